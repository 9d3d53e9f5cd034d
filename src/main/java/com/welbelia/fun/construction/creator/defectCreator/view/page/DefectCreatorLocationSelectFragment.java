/*
 * A page where the user picks a building, floor, unit and work tray from four spinners, then opens
 * the defect creator page with those choices. A BuildingListPresenter, which also exposes floor
 * and unit presenters, and a WorkTrayListPresenter load the lists. Each show*ListUi callback fills
 * its spinner, and spinner selections go back to the presenter by position, so spinner order must
 * match presenter list order. The search button reads all four selections back from the presenters
 * and does nothing unless every one is set. When the opened page returns RESULT_OK, its data
 * becomes this activity's result and this page closes.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationDetailView;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * The main presenter is the notification-detail presenter; its view callbacks below are empty, and
 * the location and work-tray lists come from two separate presenters held in fields.
 */
public class DefectCreatorLocationSelectFragment extends ConstructionBaseFragment<MsgNotificationDetailView, MsgNotificationDetailPresenter>
        implements MsgNotificationDetailView, BuildingListView , WorkTrayListView{

    ///////////////////////////////////////////////////////////////////////////
    // const
    ///////////////////////////////////////////////////////////////////////////
    /** 页面 tag,建议使用 class name */
    public static final String PAGE_TAG = DefectCreatorLocationSelectFragment.class.getSimpleName();

    ///////////////////////////////////////////////////////////////////////////
    // widget
    ///////////////////////////////////////////////////////////////////////////
    Spinner mBuildingSp;

    /**
     * The spinners and button are assigned by the generated view binder when findViews runs, so
     * they are null before onViewCreated.
     */
    Spinner mFloorSp;

    Spinner mUnitSp;

    Button mSearchBtn;

    Spinner mWorkTraySp;

    /**
     * Created in createPresenter and reused across view re-creation. It also owns the floor and
     * unit presenters whose selections go2MsgNotificationListPage reads.
     */
    private BuildingListPresenter mBuildingListPresenter;

    ///////////////////////////////////////////////////////////////////////////
    // fragment life cycle
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.construction_creator_fragment_location_select, container, false);
    }

    /**
     * Besides building the main presenter, this creates mBuildingListPresenter. It must run before
     * onViewCreated, or attachView there hits a null field. getArguments() must be non-null here.
     */
    @Override
    public MsgNotificationDetailPresenter createPresenter() {
        String msgNotificationId = getArguments().getString(Builder.ARG_MsgNotificationId);
        mBuildingListPresenter = new BuildingListPresenter();
        return new MsgNotificationDetailPresenter(msgNotificationId);
    }

    /**
     * dataAction runs at attach time, before onCreateView, so no views exist yet.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }


    /**
     * Order matters. Views are bound in uiAction before either list is requested, so the show*Ui
     * callbacks find non-null spinners. Both presenters are attached before their update calls, so
     * results reach this fragment. The work-tray presenter is rebuilt on each new view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWorkTrayListPresenter = new WorkTrayListPresenter(6);
        mWorkTrayListPresenter.attachView(this);
        uiAction();
        mBuildingListPresenter.attachView(this);
        mBuildingListPresenter.updateBuildingList(false);
        mWorkTrayListPresenter.updateWorkTrayList();
    }

    /**
     * getView() is the view returned by onCreateView, available once onViewCreated is reached.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both list presenters are detached here; onViewCreated attaches them again for the
        // next view.
        mBuildingListPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }

    /////////////////////////////////////////////////////////////////
    // inner methods
    /////////////////////////////////////////////////////////////////
    private void initArgs() {
    }

    /**
     * Delegates to the generated ViewBinder, which fills the five widget fields from this layout.
     */
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title string comes from the construction module's resources, not the app R imported
        // above.
        getToolBarManager().setTitle(com.welbelia.fun.construction.R.string.construction_pageTitle_New_Item);
    }

    /**
     * The search button is the only user action that leaves this page.
     */
    private void setOnInteractListener() {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2MsgNotificationListPage();
            }
        });
    }


    /**
     * Reads each selection in turn and returns silently at the first null. For example, with a
     * building and floor chosen but no unit selected, nothing opens and no message is shown.
     */
    private void go2MsgNotificationListPage() {
        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if (selectedBuildingBean == null) {
            return;
        }
        String buildingName = selectedBuildingBean.getBuildingName();

        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (selectedFloorBean == null) {
            return;
        }
        String floorName = selectedFloorBean.getFloorName();

        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (selectedUnitBean == null) {
            return;
        }
        String unitName = selectedUnitBean.getUnitName();

        WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        if (selectedWorkTrayBean == null){
            return;
        }
        // Fixed values: this page always opens the creator as not coming from a previous page,
        // with notification id "0".
        final boolean isFromPreviousPage = false;
        final String msgNotificationId = "0";
        // The page result is delivered later through the subscription; only RESULT_OK is handled,
        // so a cancelled creator leaves this page open.
        getContainerView()
                .showStaffConDefectCreatorPage(
                        getActivity(),
                        this,
                        buildingName, floorName, unitName, msgNotificationId,
                        isFromPreviousPage,
                        selectedWorkTrayBean, getAppStaffRole())
                .subscribe(new Action1<Result<DefectCreatorLocationSelectFragment>>() {
                    @Override
                    public void call(Result<DefectCreatorLocationSelectFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // Goes through result.targetUI() to reach the fragment instance the
                            // result library delivers to, instead of the one captured when the
                            // page was opened.
                            result.targetUI().afterShowStaffConDefectCreatorPage(result.data());
                        }
                    }
                });
    }

    /**
     * Passes the creator's data up as the hosting activity's result, then pops this page, so the
     * caller receives the creator's output directly.
     */
    private void afterShowStaffConDefectCreatorPage(Intent data) {
        getActivity().setResult(Activity.RESULT_OK, data);
        getContainerView().pageBack();
    }

    /////////////////////////////////////////////////////////////////
    // implement methods
    /////////////////////////////////////////////////////////////////
    @Override
    public void showLoadingMsgNotificationDetailUi() {

    }

    /**
     * The loading, failure and empty callbacks for the notification detail have empty bodies and
     * leave the screen unchanged.
     */
    @Override
    public void showFailMsgNotificationDetailUi() {

    }

    @Override
    public void showEmptyMsgNotificationDetailUi() {

    }

    @Override
    public void showMsgNotificationDetailUi() {

    }

    /**
     * Names are added in presenter list order, so a spinner position is also an index into
     * getBuildingBeanList(). A new adapter replaces the previous one on each call.
     */
    @Override
    public void showBuildingListUi() {
        List<String> buildingNameList = new ArrayList<>();
        for (BuildingBean buildingBean : mBuildingListPresenter.getBuildingBeanList()) {
            buildingNameList.add(buildingBean.getBuildingName());
        }

        SimpleArrayAdapter<String> buildingArrayAdapter = new SimpleArrayAdapter<String>(
                getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String buildingName, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, buildingName);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String buildingName, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, buildingName);
            }
        };
        buildingArrayAdapter.addAll(buildingNameList);
        mBuildingSp.setAdapter(buildingArrayAdapter);

        // Android spinners report a selection when a new adapter is first shown, so position 0
        // usually reaches selectBuilding without a user tap, which lets the presenter move on to
        // floors and units.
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
    public void showFailBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    /**
     * Same pattern as the building list: unit names in presenter order, and the selected position
     * is passed to the unit presenter's selectUnit.
     */
    @Override
    public void showUnitListUi() {

        List<String> unitNameList = new ArrayList<>();
        for (UnitBean unitBean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitNameList.add(unitBean.getUnitName());
        }

        SimpleArrayAdapter<String> floorArrayAdapter = new SimpleArrayAdapter<String>(
                getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String floorName, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, floorName);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String floorName, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, floorName);
            }
        };
        floorArrayAdapter.addAll(unitNameList);
        mUnitSp.setAdapter(floorArrayAdapter);

        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index is into getUnitListPresenter().getUnitBeanList(), matching the order
                // used to fill the adapter.
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showEmptyUnitListUi() {

    }



    /**
     * Fills the floor spinner from the floor presenter's list; a selected position maps back to
     * selectFloor by the same index.
     */
    @Override
    public void showFloorListUi() {

        List<String> floorNameList = new ArrayList<>();
        for (FloorBean floorBean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorNameList.add(floorBean.getFloorName());
        }

        SimpleArrayAdapter<String> floorArrayAdapter = new SimpleArrayAdapter<String>(
                getActivity(),
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder viewHolder, String floorName, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, floorName);
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, String floorName, int position) {
                viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, floorName);
            }
        };
        floorArrayAdapter.addAll(floorNameList);
        mFloorSp.setAdapter(floorArrayAdapter);

        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showEmptyFloorListUi() {

    }

    /**
     * Selection confirmations from the building presenter need no UI change here; the spinners
     * already show the chosen item.
     */
    @Override
    public void showSelectedBuildingUiAction(BuildingBean buildingBean) {

    }

    @Override
    public void showSelectedFloorUiAction(FloorBean floorBean) {

    }

    @Override
    public void showSelectedUnitUiAction(UnitBean unitBean) {

    }

    /**
     * These work-issue callbacks have empty bodies; this page shows work trays, not work issues.
     */
    @Override
    public void showWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    /**
     * Unlike the location lists, the adapter holds WorkTrayBean objects and renders
     * getWorkTrayName(). Selection is reset to the first item whatever selectedPosition is passed.
     */
    @Override
    public void showWorkTrayListUi(int selectedPosition) {

        List<WorkTrayBean> workTrayBeanList =  mWorkTrayListPresenter.getWorkTrayBeanList();

        // The position item layouts swap roles compared with the location spinners:
        // construction_creator_item_position1 is the closed view and
        // construction_creator_item_position the dropdown row.
        SimpleArrayAdapter<WorkTrayBean> workTrayArrayAdapter = new SimpleArrayAdapter<WorkTrayBean>(
                getActivity(),
                R.layout.construction_creator_item_position1,
                R.layout.construction_creator_item_position) {
            @Override
            protected void convert(ViewHolder viewHolder, WorkTrayBean workTrayBean, int position) {
                viewHolder.setText(R.id.tv_construction_creator_item_position1, workTrayBean.getWorkTrayName());
            }

            @Override
            protected void convert4DropDown(ViewHolder viewHolder, WorkTrayBean workTrayBean, int position) {
                viewHolder.setText(R.id.tv_construction_creator_item_position, workTrayBean.getWorkTrayName());
            }
        };
        workTrayArrayAdapter.addAll(workTrayBeanList);
        mWorkTraySp.setAdapter(workTrayArrayAdapter);
        mWorkTraySp.setSelection(0);

        mWorkTraySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes getWorkTrayBeanList(), which later supplies
                // getSelectedWorkTrayBean for the search action.
                mWorkTrayListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction() {

    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    /**
     * Assigned in onViewCreated and detached in onDestroyView, so it is null before the first view
     * is created.
     */
    private WorkTrayListPresenter mWorkTrayListPresenter;

    /////////////////////////////////////////////////////////////////
    // class builder
    /////////////////////////////////////////////////////////////////

    public static class Builder extends ConstructionFragmentBuilder<DefectCreatorLocationSelectFragment>
            implements Parcelable {

        // params
        public static final String ARG_MsgNotificationId = "ARG_MsgNotificationId";

        /**
         * The only state the builder carries and parcels.
         */
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole) {
            super(context);
            mAppStaffRole = appStaffRole;
        }

        @Override
        public DefectCreatorLocationSelectFragment create() {
            DefectCreatorLocationSelectFragment fragment = new DefectCreatorLocationSelectFragment();

            Bundle args = new Bundle();

            args.putString("ARG_AppStaffRole", mAppStaffRole);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Restores mAppStaffRole from a parcel; the context passed to the public constructor is
         * not parcelled.
         */
        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
        }

        /**
         * Required by Parcelable so Android can rebuild a Builder from a Parcel.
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

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
