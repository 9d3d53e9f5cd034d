/*
 * Shows a location picker with cascading building, floor and unit spinners plus a work-tray
 * spinner, and opens the defect creator page for the chosen location. Two presenters feed it:
 * mBuildingListPresenter supplies buildings and, through its floor and unit sub-presenters, floors
 * and units, while mWorkTrayListPresenter supplies work trays. Each show*ListUi callback rebuilds
 * one spinner from its presenter's current list and reports spinner picks back to that presenter
 * by position. The search button reads the picks back from the presenters, launches the creator
 * page, and on an OK result returns its ids to the host activity and leaves this page.
 */
package com.welbelia.fun.prehandover.creator.defectCreator.view.page;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationDetailPresenter;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

public class PrehandoverCreatorLocationSelectFragment
        extends PrehandoverBaseFragment<MsgNotificationDetailView, MsgNotificationDetailPresenter>
        implements MsgNotificationDetailView,
        BuildingListView, WorkTrayListView {
    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = PrehandoverCreatorLocationSelectFragment.class.getSimpleName();

    // region [UI views]

    @Bind(R.id.BuildingSp_prehandover_creator_fragment_location_select)
    Spinner mBuildingSp;
    @Bind(R.id.FloorSp_prehandover_creator_fragment_location_select)
    Spinner mFloorSp;
    @Bind(R.id.UnitSp_prehandover_creator_fragment_location_select)
    Spinner mUnitSp;
    @Bind(R.id.SearchBtn_prehandover_creator_fragment_location_select)
    Button mSearchBtn;
    @Bind(R.id.PositionSp_prehandover_creator_fragment_location_select)
    Spinner mWorkTraySp;

    // endregion

    private BuildingListPresenter mBuildingListPresenter;
    /**
     * Created and attached in onViewCreated and detached in onDestroyView, so it is tied to the
     * current view.
     */
    private WorkTrayListPresenter mWorkTrayListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.prehandover_creator_fragment_location_select,
                container, false);
    }

    @Override
    public MsgNotificationDetailPresenter createPresenter() {
        // getArguments() must be non-null here, which Builder.create ensures by always setting an
        // arguments bundle.
        String msgNotificationId = getArguments().getString(Builder.ARG_MsgNotificationId);
        // The building presenter is created here rather than in onViewCreated, and onViewCreated
        // relies on it already existing.
        mBuildingListPresenter = new BuildingListPresenter();
        return new MsgNotificationDetailPresenter(msgNotificationId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh work-tray presenter is made for each view, matching its detach in onDestroyView.
        mWorkTrayListPresenter = new WorkTrayListPresenter();
        mWorkTrayListPresenter.attachView(this);
        // Views are bound before either presenter is asked for data, because the list callbacks
        // write straight into the spinners and the button.
        uiAction();
        // mBuildingListPresenter is only assigned in createPresenter, so that must have run before
        // this point or this call fails.
        mBuildingListPresenter.attachView(this);
        mBuildingListPresenter.updateBuildingList(true);
        mWorkTrayListPresenter.updateWorkTrayList();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches both presenters, mirroring the attach calls in onViewCreated.
        mBuildingListPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
    }

    private void findViews(View parentView) {
        // Runs the generated ViewBinder, filling the annotated fields and throwing if any required
        // view is absent.
        ButterKnife.bind(this, parentView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.prehandover.R.string.prehandover_pageTitle_New_Item);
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
     * Building, floor and unit must each be selected, otherwise the click does nothing; the work
     * tray may be null and is passed on unchanged. Floor and unit come from the sub-presenters
     * held by mBuildingListPresenter.
     */
    private void showStaffPreDefectCreatorPage() {
        String buildingName, floorName, unitName;

        BuildingBean selectedBuildingBean = mBuildingListPresenter.getSelectedBuildingBean();
        if (selectedBuildingBean == null) return;
        buildingName = selectedBuildingBean.getBuildingName();

        FloorBean selectedFloorBean = mBuildingListPresenter.getFloorListPresenter().getSelectedFloorBean();
        if (selectedFloorBean == null) return;
        floorName = selectedFloorBean.getFloorName();

        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        if (selectedUnitBean == null) return;
        unitName = selectedUnitBean.getUnitName();

        WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
        String initWorkIssueId = "0";
        // The returned observable emits when the launched page finishes; only RESULT_OK is acted
        // on, and any other result leaves this page open.
        getContainerView()
                .showStaffPreDefectCreatorPage(getActivity(), this,
                        buildingName, floorName, unitName, initWorkIssueId, false, selectedWorkTrayBean, getAppStaffRole(), "0")
                .subscribe(new Action1<Result<PrehandoverCreatorLocationSelectFragment>>() {
                    @Override
                    public void call(Result<PrehandoverCreatorLocationSelectFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The fragment to update is taken from result.targetUI() rather than
                            // the enclosing instance, as rx_activity_result delivers the result to
                            // its current target UI.
                            result.targetUI().afterShowStaffPreDefectCreatorPage(result.data());
                        }
                    }
                });
    }

    /**
     * Copies the three ids under the same keys they were read from, sets them as the host
     * activity's OK result and then navigates back, so whoever opened this page receives what the
     * creator page returned. An absent extra is copied as null.
     */
    private void afterShowStaffPreDefectCreatorPage(Intent data) {
        String malfunctionId = data.getStringExtra("malfunctionId");
        String malfunctionClassId = data.getStringExtra(" MalfunctionClassId");
        String malfunctionImageId = data.getStringExtra("MalfunctionImageId");

        Intent resultIntent = new Intent();
        resultIntent.putExtra("malfunctionId", malfunctionId);
        resultIntent.putExtra(" MalfunctionClassId", malfunctionClassId);
        resultIntent.putExtra("MalfunctionImageId", malfunctionImageId);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getContainerView().pageBack();
    }

    //region [Msg Notification Detail View Action]

    @Override
    public void showLoadingMsgNotificationDetailUi() {

    }

    @Override
    public void showFailMsgNotificationDetailUi() {

    }

    @Override
    public void showEmptyMsgNotificationDetailUi() {

    }

    @Override
    public void showMsgNotificationDetailUi() {

    }

    //endregion

    //region [Building List View Action]

    @Override
    public void showLoadingBuildingListUi() {

    }

    @Override
    public void showFailBuildingListUi() {

    }

    @Override
    public void showEmptyBuildingListUi() {

    }

    @Override
    public void showSelectedBuildingUiAction(BuildingBean buildingBean) {

    }

    @Override
    public void showBuildingListUi() {
        // Names are added in the presenter's list order, so a spinner position is also the index
        // into getBuildingBeanList, which selectBuilding relies on.
        List<String> buildingNameList = new ArrayList<>();
        for (BuildingBean buildingBean : mBuildingListPresenter.getBuildingBeanList()) {
            buildingNameList.add(buildingBean.getBuildingName());
        }

        // The first layout is filled by convert and the second by convert4DropDown, each on its
        // own text view id.
        SimpleArrayAdapter<String> buildingAdapter =
                new SimpleArrayAdapter<String>(getActivity(),
                        com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                        com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
                    }

                    @Override
                    protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
                    }
                };
        buildingAdapter.addAll(buildingNameList);
        mBuildingSp.setAdapter(buildingAdapter);
        // Android reports the initial selection of a non-empty spinner once it is laid out, so the
        // first building reaches the presenter without a user tap.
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

    //endregion

    //region [Floor List View Action]

    @Override
    public void showFailFloorListUi() {

    }

    @Override
    public void showEmptyFloorListUi() {

    }

    @Override
    public void showSelectedFloorUiAction(FloorBean selectedFloorBean) {

    }

    @Override
    public void showFloorListUi() {
        // Built the same way as the building list but from the floor sub-presenter, so positions
        // map one-to-one onto getFloorBeanList.
        List<String> floorNameList = new ArrayList<>();
        for (FloorBean floorBean : mBuildingListPresenter.getFloorListPresenter().getFloorBeanList()) {
            floorNameList.add(floorBean.getFloorName());
        }

        SimpleArrayAdapter<String> floorAdapter =
                new SimpleArrayAdapter<String>(getActivity(),
                        com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                        com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
                    }

                    @Override
                    protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
                    }
                };
        floorAdapter.addAll(floorNameList);
        mFloorSp.setAdapter(floorAdapter);
        mFloorSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection goes to the floor sub-presenter, the same object
                // showStaffPreDefectCreatorPage later reads the selected floor from.
                mBuildingListPresenter.getFloorListPresenter().selectFloor(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //endregion

    //region [Unit List View Action]

    @Override
    public void showFailUnitListUi() {

    }

    @Override
    public void showEmptyUnitListUi() {

    }

    @Override
    public void showSelectedUnitUiAction(UnitBean seletedUnitBean) {
        // Reads the current unit from the unit presenter. The search button is enabled only when a
        // unit exists and getUnit is not the string N/A: "N/A" gives false, "12" gives true, and a
        // null unit throws inside the try, leaving enable false.
        UnitBean selectedUnitBean = mBuildingListPresenter.getUnitListPresenter().getSelectedUnitBean();
        boolean enable = false;
        try {
            String selectedUnit = selectedUnitBean.getUnit();
            if (!"N/A".equals(selectedUnit)) {
                enable = true;
            }
        } catch (Exception e) {
        }
        mSearchBtn.setEnabled(enable);
    }

    @Override
    public void showUnitListUi() {
        List<String> unitNameList = new ArrayList<>();
        // Unit names follow getUnitBeanList order, so the position handed to selectUnit indexes
        // that list.
        for (UnitBean unitBean : mBuildingListPresenter.getUnitListPresenter().getUnitBeanList()) {
            unitNameList.add(unitBean.getUnitName());
        }

        SimpleArrayAdapter<String> unitAdapter =
                new SimpleArrayAdapter<String>(getActivity(),
                        com.welbelia.basic.fun.R.layout.location_selection_item_spinner,
                        com.welbelia.basic.fun.R.layout.location_selection_item_spinner1) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner, item);
                    }

                    @Override
                    protected void convert4DropDown(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(com.welbelia.basic.fun.R.id.tv_ot_item_spinner1, item);
                    }
                };
        unitAdapter.addAll(unitNameList);
        mUnitSp.setAdapter(unitAdapter);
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

    //endregion

    @Override
    public void showLoadingWorkTrayListUi() {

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
    public void showWorkTrayListUi(int trayPosition) {
        // Unlike the location spinners, this adapter holds the beans themselves and shows
        // getWorkTrayName, so the position passed to selectWorkTray indexes getWorkTrayBeanList
        // directly.
        List<WorkTrayBean> workTrayBeanList = mWorkTrayListPresenter.getWorkTrayBeanList();

        SimpleArrayAdapter<WorkTrayBean> workTrayAdapter =
                new SimpleArrayAdapter<WorkTrayBean>(getActivity(),
                        R.layout.prehandover_creator_item_position1,
                        R.layout.prehandover_creator_item_position) {
                    @Override
                    protected void convert4DropDown(ViewHolder viewHolder,
                                                    WorkTrayBean item, int position) {
                        viewHolder.setText(R.id.tv_prehandover_creator_item_position, item.getWorkTrayName());
                    }

                    @Override
                    protected void convert(ViewHolder viewHolder, WorkTrayBean item, int position) {
                        viewHolder.setText(R.id.tv_prehandover_creator_item_position1, item.getWorkTrayName());
                    }
                };
        workTrayAdapter.addAll(workTrayBeanList);
        mWorkTraySp.setAdapter(workTrayAdapter);
        // The first tray is selected each time the list is rebuilt.
        mWorkTraySp.setSelection(0);
        mWorkTraySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    @Override
    public void showWorkIssueListUi() {

    }

    private void initArgs() {

    }

    /**
     * Builds this fragment for the page container and can itself be parcelled; only the staff role
     * is kept across parcelling.
     */
    public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorLocationSelectFragment>
            implements Parcelable {
        public static final String ARG_MsgNotificationId = "ARG_MsgNotificationId";
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole) {
            super(context);
            mAppStaffRole = appStaffRole;
        }

        @Override
        public PrehandoverCreatorLocationSelectFragment create() {
            PrehandoverCreatorLocationSelectFragment result = new PrehandoverCreatorLocationSelectFragment();
            Bundle args = new Bundle();
            // The staff role is stored in the fragment's arguments under ARG_AppStaffRole, which
            // the framework keeps when it recreates the fragment.
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            result.setArguments(args);
            return result;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mAppStaffRole is written, and the Parcel constructor reads it back in the same
            // order.
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
        }

        /**
         * Required by Parcelable so the framework can rebuild a Builder, or an array of them, from
         * a parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
