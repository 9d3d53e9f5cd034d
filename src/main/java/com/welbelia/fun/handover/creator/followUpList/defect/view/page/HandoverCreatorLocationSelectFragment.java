/*
 * Lets staff pick a building, floor and unit, plus a work tray, from spinners, then opens the
 * defect editor for that location and hands its result back to the hosting activity. onViewCreated
 * creates a building-list presenter and a work-tray presenter, attaches the fragment as their view
 * and asks both to load. Their callbacks (showBuildingListUi, showFloorListUi, showUnitListUi,
 * showWorkTrayListUi) fill the spinners, and each spinner passes its selected index back to the
 * matching presenter. Choosing a unit also reloads a unit-info list whose first entry supplies
 * mHouseFloorInfoId. The search button, enabled only for a real unit, stores the chosen names in
 * HandoverV2DataManager and starts the editor; on RESULT_OK the malfunction extras are copied into
 * the activity result and the page closes.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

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
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationDetailView;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoServerInterface;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.basic.fun.unitInfo.presenter.UnitInfoMultiListPresenterV2;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoMultiListView;
import com.welbelia.fun.handoverv2.creator.defectCreator.impl.HandoverV2DefectCreatorActivity;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 选择楼栋、楼层、单位后进入缺陷申报页面
 */
public class HandoverCreatorLocationSelectFragment extends FulBaseFragment
        implements MsgNotificationDetailView, BuildingListView
        , WorkTrayListView
        , UnitInfoMultiListView {
    public static final String PAGE_TAG = HandoverCreatorLocationSelectFragment.class.getSimpleName();
    /**
     * Package-private so the ViewBinder in this package can assign them; they stay null until
     * uiAction binds the layout.
     */
    Spinner mBuildingSp;
    Spinner mFloorSp;
    Spinner mUnitSp;
    Button mSearchBtn;
    Spinner mWorkTraySp;
    /**
     * Holds the building list and also exposes the floor and unit presenters, so all three
     * location spinners read and write their selection through it.
     */
    private BuildingListPresenter mBuildingListPresenter;
    /**
     * Loads unit info for the chosen building, floor and unit; its list argument is rewritten by
     * the unit spinner listener before every reload.
     */
    private UnitInfoMultiListPresenterV2 mUnitInfoMultiListPresenterV2;
    /**
     * Stays 0 until a unit-info list loads, and goes back to 0 when another unit is selected, so a
     * stale id of an earlier unit is never passed to the defect editor.
     */
    private int mHouseFloorInfoId;

    @Override
    public void showUnitInfoListUi() {
        // Only position 0 of the freshly loaded list is read; if that yields null, the id keeps
        // the 0 set by the unit listener.
        UnitInfoBean firstUnitInfoBean = this.mUnitInfoMultiListPresenterV2.getUnitInfoBean8Position(0);
        if (firstUnitInfoBean != null) {
            this.mHouseFloorInfoId = firstUnitInfoBean.getHouseFloorInfoId();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handover_creator_fragment_location_select, container, false);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * 数据初始化
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //数据初始化
        getArguments().getString(Builder.ARG_MsgNotificationId);
        // The presenters are created before uiAction because the listeners it installs call into
        // mBuildingListPresenter.
        this.mBuildingListPresenter = new BuildingListPresenter();
        this.mWorkTrayListPresenter = new WorkTrayListPresenter();
        //添加监听
        this.mWorkTrayListPresenter.attachView(this);
        //UI初始化
        uiAction();
        // The fragment is attached as the view before the loads are requested, so the list
        // callbacks can reach it.
        this.mBuildingListPresenter.attachView(this);
        this.mBuildingListPresenter.updateBuildingList(true);
        this.mWorkTrayListPresenter.updateWorkTrayList();
        // Starts with empty building, floor and unit and 0; the unit spinner listener writes the
        // chosen location into its list argument before each reload.
        this.mUnitInfoMultiListPresenterV2 = new UnitInfoMultiListPresenterV2("","","",0);
        this.mUnitInfoMultiListPresenterV2.attachView(this);
    }

    void uiAction() {
        //查找控件并绑定
        findViews(getView());
        //初始化界面
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches all three presenters, matching the three attachView calls in onViewCreated.
        this.mBuildingListPresenter.detachView(false);
        this.mWorkTrayListPresenter.detachView(false);
        this.mUnitInfoMultiListPresenterV2.detachView(false);
    }

    @SuppressWarnings("SpellCheckingInspection")
    private void findViews(final View view) {
        // Fills the five view fields through the ViewBinder; this must happen before initUI, which
        // sets a listener on mSearchBtn.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title string comes from the construction module's resources, not this module's R.
        getToolBarManager().setTitle(com.welbelia.fun.construction.R.string.construction_pageTitle_New_Item);
    }

    private void setOnInteractListener() {
        // The owner-report toolbar action opens the creator defect list page, passing three empty
        // strings instead of a chosen location.
        getToolBarManager().showOwnerReportList(true).clickOwnerReportList(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                getContainerView().showCreatorDefectListPage(getActivity()
                        , HandoverCreatorLocationSelectFragment.this
                        , "", "", "");
            }
        });
        // No check is needed here: showSelectedUnitUiAction disables the button for an N/A or
        // missing unit, and a disabled Android button does not deliver clicks.
        this.mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2MsgNotificationListPage();
            }
        });
    }

    /**
     * Reads building, floor and unit from the presenter chain and returns silently if any is null.
     * For example, with a building chosen but no floor selected yet, the floor is null and the
     * click does nothing.
     */
    private void go2MsgNotificationListPage() {
        final BuildingBean selectedBuildingBean = this.mBuildingListPresenter.getSelectedBuildingBean();
        if (selectedBuildingBean == null) {
            return;
        }
        final String building = selectedBuildingBean.getBuildingName();
        FloorBean selectedFloorBean = this.mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (selectedFloorBean == null) {
            return;
        }
        final String floor = selectedFloorBean.getFloorName();
        UnitBean mSelectedUnitBean = this.mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (mSelectedUnitBean == null) {
            return;
        }
        final String unit = mSelectedUnitBean.getUnitName();
        // The names are stored in HandoverV2DataManager as well as passed to the editor below.
        HandoverV2DataManager.setTempleBuilding(building);
        HandoverV2DataManager.setTempleFloor(floor);
        HandoverV2DataManager.setTempleUnit(unit);
        // mHouseFloorInfoId is 0 if the unit-info load for the current unit has not finished or
        // returned no first entry.
        HandoverV2DefectCreatorActivity.startPreDefectEditor(getActivity(), this
                , "0", false, building, floor, unit
                , null, "13", "", mHouseFloorInfoId)
                .subscribe(new Action1<Result<HandoverCreatorLocationSelectFragment>>() {
                    @Override
                    public void call(Result<HandoverCreatorLocationSelectFragment> fragmentResult) {
                        // Only RESULT_OK is forwarded; any other result code leaves this page
                        // open. targetUI() sends the data to the fragment instance the Result
                        // carries rather than the captured this.
                        if (fragmentResult.resultCode() == Activity.RESULT_OK) {
                            Intent data = fragmentResult.data();
                            fragmentResult.targetUI().afterShowStaffPreDefectCreatorPage(data);
                        }
                    }
                });
    }

    /**
     * Copies the three malfunction extras, under the same keys they were read with, into the
     * activity's result and then leaves the page; an extra that is absent is copied as null.
     */
    private void afterShowStaffPreDefectCreatorPage(Intent data) {
        String malfunctionId = data.getStringExtra("malfunctionId");
        String malfunctionClassId = data.getStringExtra(" MalfunctionClassId");
        String malfunctionImageId = data.getStringExtra("MalfunctionImageId");
        Intent backIntent = new Intent();
        backIntent.putExtra("malfunctionId", malfunctionId);
        backIntent.putExtra(" MalfunctionClassId", malfunctionClassId);
        backIntent.putExtra("MalfunctionImageId", malfunctionImageId);
        getActivity().setResult(Activity.RESULT_OK, backIntent);
        getContainerView().pageBack();
    }

    @Override
    public void showBuildingListUi() {
        // Names are added in list order, so a spinner position equals the index in
        // getBuildingBeanList and can be passed straight to selectBuilding.
        final ArrayList<String> buildingNameList = new ArrayList<>();
        for (BuildingBean buildingBean : this.mBuildingListPresenter.getBuildingBeanList()) {
            buildingNameList.add(buildingBean.getBuildingName());
        }
        // convert writes the name into the closed spinner's text id, and convert4DropDown writes
        // it into the drop-down row's text id.
        final SimpleArrayAdapter<String> buildingNameAdapter = new SimpleArrayAdapter<String>(
                getActivity()
                , R.layout.location_selection_item_spinner2
                , com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String buildingName, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, buildingName);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String buildingName, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, buildingName);
            }
        };
        buildingNameAdapter.addAll(buildingNameList);
        this.mBuildingSp.setAdapter(buildingNameAdapter);
        this.mBuildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is passed; the presenter keeps the selected building that
                // go2MsgNotificationListPage later reads.
                mBuildingListPresenter.selectBuilding(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * This and the other empty callbacks below leave the spinners and button as they were.
     */
    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showUnitListUi() {
        final ArrayList<String> unitNameList = new ArrayList<>();
        // Built like the building list, so a unit spinner position indexes getUnitBeanList
        // directly.
        for (UnitBean unitBean : this.mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitNameList.add(unitBean.getUnitName());
        }
        final SimpleArrayAdapter<String> unitNameAdapter = new SimpleArrayAdapter<String>(
                getActivity()
                , R.layout.location_selection_item_spinner2
                , com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String unitName, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, unitName);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String unitName, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, unitName);
            }
        };
        unitNameAdapter.addAll(unitNameList);
        this.mUnitSp.setAdapter(unitNameAdapter);
        this.mUnitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectUnit must run first so that getSelectedUnitBean below returns the unit
                // just chosen.
                mBuildingListPresenter.getUnitListPresenter().selectUnit(position);
                mHouseFloorInfoId = 0;
                // The shared list argument is overwritten with the current building, floor and
                // unit names before the first page is reloaded; the loaded list arrives in
                // showUnitInfoListUi.
                UnitInfoServerInterface.GetUnitInfoMultiListArg mListArg = mUnitInfoMultiListPresenterV2.getListArg();
                mListArg.setBuilding(mBuildingListPresenter.getSelectedBuildingBean().getBuildingName());
                UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
                String selectedUnitStr = selectedUnitBean.getUnitName();
                mListArg.setFloor(mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean().getFloorName());
                mListArg.setUnit(selectedUnitStr);
                mUnitInfoMultiListPresenterV2.reLoadFirstPage();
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
    public void showLoadingUnitInfoListUi(boolean isFirstPage, boolean isRefreshing, boolean isLoadingMore) {

    }

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showEmptyUnitInfoListUi() {

    }

    @Override
    public void showFailUnitInfoListUi() {

    }

    @Override
    public void showSelectedUnitInfoUiAction(UnitInfoBean unitInfoBean) {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean buildingBean) {

    }

    @Override
    public void showSelectedUnitUiAction(UnitBean unitBean) {
        UnitBean mSelectedUnitBean = this.mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        boolean searchBtnEnable = false;
        // If no unit is selected, the call throws inside the try and the catch keeps false, so the
        // button stays disabled; a unit whose getUnit() equals "N/A" also disables it.
        try {
            searchBtnEnable = !"N/A".equals(mSelectedUnitBean.getUnit());
        } catch (Exception e) {

        }
        this.mSearchBtn.setEnabled(searchBtnEnable);
    }

    @Override
    public void showFloorListUi() {
        final ArrayList<String> floorNameList = new ArrayList<>();
        // Same pattern again: floor names in list order, with the position passed to selectFloor.
        for (FloorBean floorBean : this.mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorNameList.add(floorBean.getFloorName());
        }
        final SimpleArrayAdapter<String> floorNameAdapter = new SimpleArrayAdapter<String>(
                getActivity()
                , R.layout.location_selection_item_spinner2
                , com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String floorName, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, floorName);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String floorName, int position) {
                holder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, floorName);
            }
        };
        floorNameAdapter.addAll(floorNameList);
        this.mFloorSp.setAdapter(floorNameAdapter);
        this.mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showSelectedFloorUiAction(FloorBean floorBean) {

    }

    @Override
    public void showMsgNotificationDetailUi() {

    }

    @Override
    public void showEmptyMsgNotificationDetailUi() {

    }

    @Override
    public void showLoadingMsgNotificationDetailUi() {

    }

    @Override
    public void showFailMsgNotificationDetailUi() {

    }

    private WorkTrayListPresenter mWorkTrayListPresenter;

    @Override
    public void showWorkTrayListUi(int selectedPosition) {
        List<WorkTrayBean> workTrayBeanList = this.mWorkTrayListPresenter.getWorkTrayBeanList();
        // This adapter holds WorkTrayBean objects rather than name strings and shows
        // getWorkTrayName in both views.
        SimpleArrayAdapter<WorkTrayBean> workTrayNameAdapter = new SimpleArrayAdapter<WorkTrayBean>(
                getActivity()
                , R.layout.construction_creator_item_position1
                , R.layout.construction_creator_item_position) {
            @Override
            protected void convert(ViewHolder holder, WorkTrayBean workTrayBean, int position) {
                holder.setText(R.id.tv_construction_creator_item_position1, workTrayBean.getWorkTrayName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, WorkTrayBean workTrayBean, int position) {
                holder.setText(R.id.tv_construction_creator_item_position, workTrayBean.getWorkTrayName());
            }
        };
        workTrayNameAdapter.addAll(workTrayBeanList);
        this.mWorkTraySp.setAdapter(workTrayNameAdapter);
        // Index 0 is selected before the listener is attached; positions line up with
        // getWorkTrayBeanList because the list is added as is.
        this.mWorkTraySp.setSelection(0);
        this.mWorkTraySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mWorkTrayListPresenter.selectWorkTray(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showSelectedWorkTrayUiAction() {

    }

    @Override
    public void showWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    private void initArgs() {

    }

    /**
     * Creates the fragment for the follow-up-list container and can be written to and rebuilt from
     * a Parcel; only mAppStaffRole survives that round trip.
     */
    public static class Builder extends FulFragmentBuilder<HandoverCreatorLocationSelectFragment> implements Parcelable {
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
        private String mAppStaffRole;
        public static final String ARG_MsgNotificationId = "ARG_MsgNotificationId";

        public Builder(final Context context, final String mAppStaffRole) {
            super(context);
            this.mAppStaffRole = mAppStaffRole;
        }

        @Override
        public HandoverCreatorLocationSelectFragment create() {
            final HandoverCreatorLocationSelectFragment mFragment = new HandoverCreatorLocationSelectFragment();
            //执行数据配置
            final Bundle mArgs = new Bundle();
            // The role is stored under the literal key ARG_AppStaffRole; each call to create
            // produces a new fragment with its own Bundle.
            mArgs.putString("ARG_AppStaffRole", this.mAppStaffRole);
            mFragment.setArguments(mArgs);
            return mFragment;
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
            // Writes the single string field; the Parcel constructor must read fields back in this
            // same order.
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
        }
    }
}
