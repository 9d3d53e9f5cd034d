/*
 * Shows a page where staff choose a building, floor, unit and work tray from spinners, then open
 * the defect creator page for that location. When the creator page returns OK, its three defect
 * ids are copied into this activity's result and the page goes back. `mBuildingListPresenter` is
 * created in `createPresenter`, so that must run before `onViewCreated` attaches it. The building
 * presenter also holds the floor and unit presenters that the spinner callbacks read. Each
 * `show*ListUi` callback rebuilds one spinner's adapter from its presenter's list. Each spinner
 * selection is passed back to that presenter by position.
 */
package com.welbelia.fun.handoverv2.creator.defectCreator.view.page;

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
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * The base fragment is typed on the message notification detail view and presenter. Also
 * implementing the building and work tray view interfaces lets this fragment attach itself to
 * those presenters too.
 */
public class PrehandoverCreatorLocationSelectFragment extends PrehandoverBaseFragment<MsgNotificationDetailView, MsgNotificationDetailPresenter> implements MsgNotificationDetailView, BuildingListView, WorkTrayListView {
    /**
     * The simple class name, returned by `Builder.getPageTag` to identify this page.
     */
    public static final String PAGE_TAG = PrehandoverCreatorLocationSelectFragment.class.getSimpleName();

    /******************View****************************/
    Spinner mBuildingSp;
    /**
     * The view fields are package-private so the generated ViewBinder can assign them. They stay
     * null until `findViews` runs from `onViewCreated`.
     */
    Spinner mFloorSp;
    Spinner mUnitSp;
    Button mSearchBtn;
    /**
     * Bound to the layout's Position spinner; it lists work tray beans.
     */
    Spinner mWorkTraySp;
    /*******************End Of View****************************/

    /*****************Factory**********************/
    private BuildingListPresenter mBuildingListPresenter;
    /**
     * Built anew in every `onViewCreated`, unlike `mBuildingListPresenter`, which
     * `createPresenter` builds.
     */
    private WorkTrayListPresenter mWorkTrayListPresenter;

    /****************End Of Factory********************/

    /**********************Fragment Cycle***************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.prehandover_creator_fragment_location_select, container, false);
        return rootView;
    }

    /**
     * Besides returning the base presenter, this builds `mBuildingListPresenter`, which
     * `onViewCreated` and the click handler later depend on.
     */
    @Override
    public MsgNotificationDetailPresenter createPresenter() {
        /*********init Arguments**********/
        Bundle args = getArguments();
        // Reads the id with the key constant declared on `Builder`.
        String msgNotificationId = args.getString(Builder.ARG_MsgNotificationId);
        /**********End Of Init Arguments*******/

        /**********New Jobs********/
        // Create Factory
        mBuildingListPresenter = new BuildingListPresenter();
        // Create Presenter
        MsgNotificationDetailPresenter msgNotificationDetailPresenter = new MsgNotificationDetailPresenter(msgNotificationId);
        /**********End Of New Jobs***********/


        /********Return*******/
        return msgNotificationDetailPresenter;
        /********End Of Return*******/
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so it must not touch view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before `uiAction` so the presenter has its view before any list request.
        mWorkTrayListPresenter = new WorkTrayListPresenter("0", "0");
        mWorkTrayListPresenter.attachView(this);

        // Views are bound before the lists are requested, so list callbacks that fill spinners
        // find the fields set.
        uiAction();

        mBuildingListPresenter.attachView(this);
        // The building list is requested only after `attachView`, so results have a view to report
        // to.
        mBuildingListPresenter.updateBuildingList(true);
        mWorkTrayListPresenter.updateWorkTrayList();
    }

    /**
     * Needs `getView()` to be non-null, which holds here because it is only called from
     * `onViewCreated`.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the building and the work tray presenters are detached here.
        mBuildingListPresenter.detachView(false);
        // Attach in `onViewCreated` and detach here pair up once per view lifetime.
        mWorkTrayListPresenter.detachView(false);
    }

    /**********************End Of Fragment Cycle**********/

    /************************Init Data************************/

    private void initArgs() {
    }

    /************************End Of Init Data******************/

    /***************************Init View*********************/
    private void findViews(View rootView) {
        // Uses the generated ViewBinder to fill the five view fields from the inflated layout.
        ButterKnife.bind(this, rootView);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();

    }

    private void initViews() {
        // The title string comes from the handoverv2 module's R, not the staff app's R.
        getToolBarManager().setTitle(com.welbelia.fun.handoverv2.R.string.prehandover_pageTitle_New_Item);
    }

    private void setOnInteractListener() {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStaffPreDefectCreatorPage();
            }
        });
    }

    /**
     * Reads the current building, floor and unit selections, each from its own presenter. It
     * returns silently at the first null, so nothing opens until all three are chosen. For
     * example, with a building chosen but no floor it stops at the floor check. Only the names are
     * passed on to the creator page.
     */
    private void showStaffPreDefectCreatorPage() {
        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if (selectedBuildingBean == null) return;
        String buildingName = selectedBuildingBean.getBuildingName();

        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (selectedFloorBean == null) return;
        String floorName = selectedFloorBean.getFloorName();

        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (selectedUnitBean == null) return;
        String unit = selectedUnitBean.getUnitName();

        mWorkTrayListPresenter.getSelectedWorkTrayBean();
        // Only RESULT_OK is handled; other result codes are ignored. The handler reaches the
        // fragment through `result.targetUI()`, which RxActivityResult supplies as the UI instance
        // current when the result arrives.
        getContainerView().showStaffPreDefectCreatorPage(getActivity(), this, "0", buildingName, floorName, unit, false, getAppStaffRole(), getMalfunctionId())
                .subscribe(new Action1<Result<PrehandoverCreatorLocationSelectFragment>>() {
                    @Override
                    public void call(Result<PrehandoverCreatorLocationSelectFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().afterShowStaffPreDefectCreatorPage(result.data());
                        }
                    }
                });
    }

    /**
     * Copies the three ids from the creator page's result into a fresh Intent under the same keys.
     * A missing extra is passed on as null. The class id key begins with a space, and any reader
     * must use that exact string.
     */
    private void afterShowStaffPreDefectCreatorPage(Intent data) {
        //let result including the info to identify the new DefectItem
        String malfunctionId = data.getStringExtra("malfunctionId");
        String malfunctionClassId = data.getStringExtra(" MalfunctionClassId");
        String malfunctionImageId = data.getStringExtra("MalfunctionImageId");

        Intent retData = new Intent();
        retData.putExtra("malfunctionId", malfunctionId);
        retData.putExtra(" MalfunctionClassId", malfunctionClassId);
        retData.putExtra("MalfunctionImageId", malfunctionImageId);

        // The activity result is set before `pageBack`, so it is in place whatever `pageBack` then
        // does.
        getActivity().setResult(Activity.RESULT_OK, retData);

        getContainerView().pageBack();
    }

    /***************************End Of Init View*************/

    /******************************Model/View Interface***********************/

    @Override
    public void showEmptyMsgNotificationDetailUi() {

    }

    /**
     * The message notification detail callbacks leave the UI unchanged.
     */
    @Override
    public void showLoadingMsgNotificationDetailUi() {

    }

    @Override
    public void showMsgNotificationDetailUi() {

    }

    @Override
    public void showFailMsgNotificationDetailUi() {

    }

    /**
     * Building list empty, loading and fail states leave the spinner as it was.
     */
    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    /**
     * Names are added in the presenter's list order, so a spinner position is also an index into
     * `getBuildingBeanList`. For example, with buildings [A, B, C], picking B calls
     * `selectBuilding(1)`. Each call builds a new adapter and replaces the listener.
     */
    @Override
    public void showBuildingListUi() {
        List<String> buildingNameList = new ArrayList<>();
        for (BuildingBean buildingBean : mBuildingListPresenter.getBuildingBeanList()) {
            buildingNameList.add(buildingBean.getBuildingName());
        }
        // The first layout renders the closed spinner via `convert`; the second renders dropdown
        // rows via `convert4DropDown`.
        SimpleArrayAdapter<String> objectSimpleArrayAdapter = new SimpleArrayAdapter<String>(getActivity(), com.welbelia.fun.handoverv2.R.layout.location_selection_item_spinner, com.welbelia.fun.handoverv2.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(com.welbelia.fun.handoverv2.R.id.tv_ot_item_spinner, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(com.welbelia.fun.handoverv2.R.id.tv_ot_item_spinner1, data);
            }
        };
        objectSimpleArrayAdapter.addAll(buildingNameList);
        mBuildingSp.setAdapter(objectSimpleArrayAdapter);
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
    public void showEmptyFloorListUi() {

    }

    /**
     * Same pattern as the building spinner, but for the floor presenter held by the building
     * presenter. Floor positions map to indexes in that presenter's floor list.
     */
    @Override
    public void showFloorListUi() {
        List<String> floorNameList = new ArrayList<>();
        for (FloorBean floorBean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorNameList.add(floorBean.getFloorName());
        }
        SimpleArrayAdapter<String> objectSimpleArrayAdapter = new SimpleArrayAdapter<String>(getActivity(), com.welbelia.fun.handoverv2.R.layout.location_selection_item_spinner, com.welbelia.fun.handoverv2.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(com.welbelia.fun.handoverv2.R.id.tv_ot_item_spinner, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(com.welbelia.fun.handoverv2.R.id.tv_ot_item_spinner1, data);
            }
        };
        objectSimpleArrayAdapter.addAll(floorNameList);
        mFloorSp.setAdapter(objectSimpleArrayAdapter);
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
    public void showEmptyUnitListUi() {

    }

    /**
     * Same pattern for units; the position chosen goes to the unit presenter's `selectUnit`.
     */
    @Override
    public void showUnitListUi() {
        List<String> unitNameList = new ArrayList<>();
        for (UnitBean unitBean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitNameList.add(unitBean.getUnitName());
        }
        SimpleArrayAdapter<String> objectSimpleArrayAdapter = new SimpleArrayAdapter<String>(getActivity(), com.welbelia.fun.handoverv2.R.layout.location_selection_item_spinner, com.welbelia.fun.handoverv2.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                holder.setText(com.welbelia.fun.handoverv2.R.id.tv_ot_item_spinner, data);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String data, int position) {
                holder.setText(com.welbelia.fun.handoverv2.R.id.tv_ot_item_spinner1, data);
            }
        };
        objectSimpleArrayAdapter.addAll(unitNameList);
        mUnitSp.setAdapter(objectSimpleArrayAdapter);
        mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    /**
     * The adapter holds the work tray beans themselves and shows each bean's `getWorkTrayName()`.
     * It uses this app's layouts rather than the handoverv2 module's.
     */
    @Override
    public void showWorkTrayListUi(int defaultSelectPos4InCompletedTab) {
        List<WorkTrayBean> workTrayBeanList = mWorkTrayListPresenter.getWorkTrayBeanList();
        SimpleArrayAdapter<WorkTrayBean> objectSimpleArrayAdapter = new SimpleArrayAdapter<WorkTrayBean>(getActivity(), R.layout.prehandover_creator_item_position1
                , R.layout.handoverv2_creator_item_position) {
            @Override
            protected void convert(ViewHolder holder, WorkTrayBean data, int position) {

                holder.setText(R.id.tv_prehandover_creator_item_position1, data.getWorkTrayName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, WorkTrayBean data, int position) {
                holder.setText(R.id.tv_prehandover_creator_item_position, data.getWorkTrayName());
            }
        };
        objectSimpleArrayAdapter.addAll(workTrayBeanList);
        mWorkTraySp.setAdapter(objectSimpleArrayAdapter);
        // Selects the first tray before the listener is set.
        mWorkTraySp.setSelection(0);
        mWorkTraySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes `getWorkTrayBeanList`, since the adapter was filled from
                // that list in order.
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
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean data) {

    }

    @Override
    public void showSelectedFloorUiAction(FloorBean data) {

    }

    /**
     * Ignores `data` and re-reads the unit presenter's current selection. The search button is
     * enabled only when that unit's `getUnit()` is not the text N/A. For example, a unit of N/A
     * disables it and 12A enables it. The check reads `getUnit()`, while the search click passes
     * `getUnitName()` on.
     */
    @Override
    public void showSelectedUnitUiAction(UnitBean data) {
        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        boolean isOk = false;
        try {
            isOk = !"N/A".equals(selectedUnitBean.getUnit());
        } catch (Exception e) {
            // no selected unit: keep the search button disabled
        }
        mSearchBtn.setEnabled(isOk);
    }

    @Override
    public void showSelectedWorkTrayUiAction(boolean isDefaultSelectInCompletedTab) {
        // do nothing
    }

    @Override
    public void showSelectedWorkIssueUiAction() {
        // do nothing
    }

    /******************************End Of Model/View Interface*****************/


    /***************************Parcelable For View**********************************/
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorLocationSelectFragment> implements Parcelable {
        /**
         * `createPresenter` reads the message notification id from the fragment arguments under
         * this key.
         */
        public static final String ARG_MsgNotificationId = "ARG_MsgNotificationId";
        /**
         * Passed to each fragment as the ARG_AppStaffRole argument; it is also the only state
         * written to a Parcel.
         */
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole) {
            super(context);
            mAppStaffRole = appStaffRole;
        }

        /**
         * Each call returns a new fragment whose arguments hold only the staff role.
         */
        @Override
        public PrehandoverCreatorLocationSelectFragment create() {
            PrehandoverCreatorLocationSelectFragment prehandoverCreatorDefectMatterCreatorFragment
                    = new PrehandoverCreatorLocationSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_AppStaffRole", mAppStaffRole);
            prehandoverCreatorDefectMatterCreatorFragment.setArguments(bundle);
            return prehandoverCreatorDefectMatterCreatorFragment;
        }

        /**
         * Uses the fragment's simple class name as the page tag.
         */
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only the role; `Builder(Parcel)` reads it back. The context passed to the public
         * constructor is not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mAppStaffRole);
        }

        protected Builder(Parcel in) {
            mAppStaffRole = in.readString();
        }

        /**
         * Parcelable requires a public static CREATOR. `createFromParcel` delegates to the Parcel
         * constructor, so a restored builder carries just the role.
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
    /***************************End Of Parcelable For View**********************************/


}
