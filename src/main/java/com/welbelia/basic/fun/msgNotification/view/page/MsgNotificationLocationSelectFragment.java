/*
 * Lets the user narrow message notifications by picking a building, then a floor, then a unit from
 * three spinners, and opens the notification list page for those names when search is pressed. A
 * BuildingListPresenter drives the choices: onViewCreated attaches it and asks for buildings, and
 * it calls back the show*ListUi methods, each of which fills one spinner. Spinner selections go
 * back to that presenter or to the floor and unit presenters it exposes, and the search handler
 * reads the three selections from them. createPresenter builds both presenters, so it must have
 * run before onViewCreated. The nested Builder creates the fragment with an arguments Bundle and
 * supplies its page tag.
 */
package com.welbelia.basic.fun.msgNotification.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationDetailPresenter;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationBaseFragment;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationFragmentBuilder;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationDetailView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgNotificationLocationSelectFragment extends MsgNotificationBaseFragment<MsgNotificationDetailView, MsgNotificationDetailPresenter> implements MsgNotificationDetailView, BuildingListView {
    /**
     * Package-private so the binder in this package can assign them; they stay null until
     * findViews runs.
     */
    Spinner mBuildingSp;
    Spinner mFloorSp;
    Spinner mUnitSp;
    Button mSearchBtn;


    public static final String PAGE_TAG = MsgNotificationLocationSelectFragment.class.getSimpleName();
    /**
     * Holds the whole building, floor and unit selection state; floor and unit choices are reached
     * through its getFloorListPresenter and getUnitListPresenter.
     */
    private BuildingListPresenter mBuildingListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.msg_notification_fragment_location_select, container, false);
    }

    @Override
    public MsgNotificationDetailPresenter createPresenter() {
        // Fragments made by Builder.create always carry a Bundle; one made any other way without
        // arguments would throw here.
        Bundle args = getArguments();
        String msgNotificationId = args.getString(Builder.ARG_MsgNotificationId);

        // Created here rather than in onViewCreated, which already expects it to exist.
        mBuildingListPresenter = new BuildingListPresenter();

        return new MsgNotificationDetailPresenter(msgNotificationId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before any view exists, so nothing it does may touch the spinners.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the presenter is attached, so callbacks fired by
        // updateBuildingList find non-null spinners.
        uiAction();
        mBuildingListPresenter.attachView(this);
        mBuildingListPresenter.updateBuildingList(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached once the views are gone, so later callbacks are no longer delivered to spinners
        // that no longer exist.
        mBuildingListPresenter.detachView(false);

    }

    private void findViews(View rootView) {
        // Assigns mBuildingSp, mFloorSp, mUnitSp and mSearchBtn from rootView, failing if the
        // layout lacks any of their ids.
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    //  fill views with data & style views
    private void initViews() {
        // set ToolBar title
        getToolBarManager().setTitle(com.welbelia.fun.repairreport.R.string.msg_notification_title);
    }

    private void setOnInteractListener() {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                go2MsgNotificationListPage();
            }
        });
    }


    private void go2MsgNotificationListPage() {
        // Checks building, then floor, then unit; if any has no selection the tap does nothing and
        // no message is shown. For example, with a building chosen but no floor selected, it
        // returns at the floor check.
        BuildingBean buildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if (buildingBean == null)
            return;
        String buildingName = buildingBean.getBuildingName();

        FloorBean floorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (floorBean == null)
            return;
        String floorName = floorBean.getFloorName();

        UnitBean unitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (unitBean == null)
            return;
        String unitName = unitBean.getUnitName();

        // Only the three names are passed on, not the beans, to the inherited page opener along
        // with this fragment.
        showMsgNotificationListPage(getActivity(), this, buildingName, floorName, unitName);
    }


    /**
     * The notification detail callbacks are accepted but left empty, so detail state changes have
     * no effect here.
     */
    @Override
    public void showEmptyMsgNotificationDetailUi() {

    }

    @Override
    public void showMsgNotificationDetailUi() {

    }

    @Override
    public void showLoadingMsgNotificationDetailUi() {

    }

    @Override
    public void showFailMsgNotificationDetailUi() {

    }


    /**
     * Currently reads no arguments; the id is read in createPresenter instead.
     */
    private void initArgs() {

    }

    /**
     * Loading, empty and failed building states change nothing, so the spinner keeps whatever
     * adapter it had.
     */
    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showBuildingListUi() {
        // Names are copied in list order so spinner position i matches bean index i, which
        // selectBuilding(position) relies on.
        List<String> nameList = new ArrayList<String>();
        List<BuildingBean> beans = mBuildingListPresenter.getBuildingBeanList();
        for (BuildingBean bean : beans) {
            nameList.add(bean.getBuildingName());
        }

        // The first layout is used for the closed spinner and the second for drop-down rows; each
        // convert method sets the text of its own layout's TextView.
        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int pos) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int pos) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };
        adapter.addAll(nameList);
        // A fresh adapter replaces the previous one on every call, so a reloaded list fully
        // replaces the old entries.
        mBuildingSp.setAdapter(adapter);

        /*setting 选择监听*/
        mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.selectBuilding(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean buildingBean) {

    }

    @Override
    public void showUnitListUi() {
        // Same pattern as the building list, using the unit presenter so positions match its bean
        // list.
        List<String> nameList = new ArrayList<String>();
        List<UnitBean> beans = mBuildingListPresenter.getUnitListPresenter().getUnitBeanList();
        for (UnitBean bean : beans) {
            nameList.add(bean.getUnitName());
        }

        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int pos) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int pos) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };
        adapter.addAll(nameList);
        mUnitSp.setAdapter(adapter);

        /*setting 选择监听*/
        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection is recorded in the unit presenter, where the search handler reads it
                // back.
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showFailUnitListUi() {

    }


    @Override
    public void showSelectedUnitUiAction(UnitBean unitBean) {

    }

    @Override
    public void showFloorListUi() {
        // Same pattern again for floors; positions match the floor presenter's bean list.
        List<String> nameList = new ArrayList<String>();
        List<FloorBean> beans = mBuildingListPresenter.getFloorListPresenter().getFloorBeanList();
        for (FloorBean bean : beans) {
            nameList.add(bean.getFloorName());
        }

        SimpleArrayAdapter<String> adapter = new SimpleArrayAdapter<String>(getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int pos) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int pos) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
            }
        };
        adapter.addAll(nameList);
        mFloorSp.setAdapter(adapter);

        /*setting 选择监听*/
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the floor choice; the search handler needs it to be non-null before
                // opening the list page.
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showSelectedFloorUiAction(FloorBean floorBean) {

    }

    /**
     * Builds the fragment and reports PAGE_TAG. It is Parcelable but holds no state: writeToParcel
     * writes nothing and the Parcel constructor reads nothing.
     */
    public static class Builder extends MsgNotificationFragmentBuilder<MsgNotificationLocationSelectFragment>
            implements Parcelable {

        /**
         * Key that createPresenter reads the notification id under.
         */
        public static final String ARG_MsgNotificationId = "ARG_MsgNotificationId";


        public Builder(Context context) {
            super(context);
        }

        @Override
        public MsgNotificationLocationSelectFragment create() {
            MsgNotificationLocationSelectFragment msgNotificationFragment = new MsgNotificationLocationSelectFragment();

            Bundle args = new Bundle();
            // Arguments are set before the fragment is returned, so getArguments in
            // createPresenter is non-null.
            msgNotificationFragment.setArguments(args);
            return msgNotificationFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {

        }

        /**
         * Rebuilds a Builder through the Parcel constructor, which reads no fields.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
