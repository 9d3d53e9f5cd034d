/*
 * Shows the staff home page as a three-column grid of function tiles built from the current staff
 * member's permissions, and opens the matching screen when a tile is tapped. On every resume a new
 * user-info presenter is attached and asked to refresh. It answers through showUserInfoDetailUi,
 * which turns permission codes and malfunction-class entries into FunItem objects for
 * FunRvAdapter. clickFunItem switches on each FunItem's function id, so the ids written by the two
 * add methods must match its cases. The RecyclerView is bound in onViewCreated and released in
 * onDestroyView.
 */
package com.welbelia.basic.fun.main.view.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainBaseFragment;
import com.welbelia.basic.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.base.MalfunctionToDoBookActivity;
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationActivity;
import com.welbelia.basic.fun.unitInfo.view.base.UnitInfoActivity;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.presenter.AppUpdateUserInfoPresenter;
import com.welbelia.basic.pub.view.inter.AppUpdateUserInfoView;
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.construction.ConstructionAppPage;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRoleHelper;
import com.welbelia.fun.equipmentcheck.checkitem.impl.CheckItemActivity;
import com.welbelia.fun.equipmentinspection.equipmenttask.impl.EquipmentTaskActivity;
import com.welbelia.fun.equipmentinspection.publisheqtask.impl.PublishEQTaskActivity;
import com.welbelia.fun.handover.HoaFulAppPage;
import com.welbelia.fun.handoverv2.HandoverV2AppPage;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordAppPage;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.patrolTaskImpl.PatrolNfcActivity;
import com.welbelia.fun.patrolTaskImpl.PatrolTaskActivity;
import com.welbelia.fun.prehandover.PrehandoverAppPage;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;
import com.welbelia.fun.visitorregisterontolostaff.registerrecord.impl.OntoloRegisterRecordStaffActivity;
import com.welbelia.fun.weburl.weburl.presenter.WebUrlDetailPresenter;
import com.welbelia.fun.weburl.weburl.view.inter.WebUrlDetailView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.workercardrole.WorkerPassCardrRoleHelper;
import com.welbelia.fun.workerpasscard.workerpassrecord.impl.WorkerPassRecordActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements both view interfaces so each presenter can call back into the fragment; the loading,
 * fail and empty callbacks of both do nothing.
 */
public class HomeFragmentV2 extends MainBaseFragment implements AppUpdateUserInfoView,WebUrlDetailView {
    /**
     * Equals the simple class name, "HomeFragmentV2"; Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = HomeFragmentV2.class.getSimpleName();
    /**
     * Not private because the ViewBinder in this package assigns it; it is null before binding and
     * again after onDestroyView.
     */
    RecyclerView mRecyclerView;
    /**
     * Set in initViews and used by the adapter to inflate every tile.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Outlives onDestroyView, which is why showFun also checks the RecyclerView's own adapter.
     */
    private FunRvAdapter mFunRvAdapter;
    /**
     * Replaced by a new instance on every onResume.
     */
    private AppUpdateUserInfoPresenter mAppUpdateUserInfoPresenter;
    /**
     * Created with an empty argument on each resume; it fetches only when the dashboard tile is
     * tapped.
     */
    private WebUrlDetailPresenter webUrlDetailPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.main_fragment_home_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("test", "onViewCreated");
        // Runs here because initViews binds against getView(), which is only non-null once
        // onCreateView has returned.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mRecyclerView to null through the ViewBinder; showFun needs it bound, so it must
        // not run until the next onViewCreated binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets ImageBuilder's global default image each time the page resumes, before tile icons
        // are displayed through ImageBuilder.
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.basic.fun.R.drawable.loading_bg_cn_1_1);
        // A new presenter on every resume means the tiles are rebuilt from fresh user data each
        // time the page returns; the answer arrives in showUserInfoDetailUi.
        mAppUpdateUserInfoPresenter = new AppUpdateUserInfoPresenter();
        mAppUpdateUserInfoPresenter.attachView(this);
        mAppUpdateUserInfoPresenter.updateUserInfo();

        // Only attached here; nothing is requested until clickFunItem handles id "3001".
        webUrlDetailPresenter = new WebUrlDetailPresenter("");
        webUrlDetailPresenter.attachView(this);
    }


    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // getView() is non-null because this runs from onViewCreated.
        ButterKnife.bind(this, getView());
        // Span count 3: seven tiles, for example, fill rows of 3, 3 and 1.
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layout);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Builds a new tile list on every call: permission tiles first, in the order of
     * appStaffPermission, then role tiles in the order of the class entities. appStaffPermission
     * must not be null, since the for-each over it would throw; a null or empty entity list just
     * adds no role tiles.
     */
    private void showFun(String[] appStaffPermission, List<StaffBean.AppStaffMalfunctionClassEntityBean> appStaffMalfunctionClassEntity) {
        ArrayList<FunItem> funItems = new ArrayList<>();
        addAppStaffPermissionFun(appStaffPermission, funItems);
        if (appStaffMalfunctionClassEntity != null && appStaffMalfunctionClassEntity.size() > 0) {
            addAppStaffMalfunctionClassEntityBeanFun(appStaffMalfunctionClassEntity, funItems);
        }

        // After the view is recreated, mFunRvAdapter still exists but the new RecyclerView has
        // none. The second check makes sure a new adapter is created and attached, rather than
        // updating one that no view shows.
        if (mFunRvAdapter == null ||  mRecyclerView.getAdapter() == null) {
            mFunRvAdapter = new FunRvAdapter(funItems);
            mRecyclerView.setAdapter(mFunRvAdapter);
        } else {
            // The adapter only swaps its list reference, so the notifyDataSetChanged call that
            // follows is what redraws the grid.
            mFunRvAdapter.setFunItems(funItems);
            mFunRvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Each bean yields at most one tile. The first role check that matches picks its function id
     * and icon, and a bean that matches no check is dropped. The bean is stored on the tile so the
     * click handler can pass its class id on.
     */
    private void addAppStaffMalfunctionClassEntityBeanFun(List<StaffBean.AppStaffMalfunctionClassEntityBean> appStaffMalfunctionClassEntity, ArrayList<FunItem> funItems) {
        for (StaffBean.AppStaffMalfunctionClassEntityBean bean : appStaffMalfunctionClassEntity) {
            String malfunctionClassId = bean.getMalfunctionClassId();
            // All three construction roles use the id "/Construction/ConDefectList" and differ
            // only in icon; clickFunItem sends each of them to showConstructionDefectList.
            if (ConstructionRoleHelper.isRoleConstruction1Inspector(malfunctionClassId)) {
                funItems.add(new FunItem("/Construction/ConDefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_defect, bean));
            } else if (ConstructionRoleHelper.isRoleConstruction1Check(malfunctionClassId)) {
                funItems.add(new FunItem("/Construction/ConDefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_check, bean));
            } else if (ConstructionRoleHelper.isRoleConstruction1Subcontractor(malfunctionClassId)) {
                funItems.add(new FunItem("/Construction/ConDefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_followup, bean));
            } else if (PrehandoverRoleHelper.isRolePrehandover2FollowUp(malfunctionClassId)) {
                funItems.add(new FunItem("/Prehandover/PreDefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_followup, bean));
            } else if (PrehandoverRoleHelper.isRolePrehandover2MonitoringGroup(malfunctionClassId)) {
                funItems.add(new FunItem("/Prehandover/PreDefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_followup, bean));
            } else if (PrehandoverRoleHelper.isRolePrehandover2Check(malfunctionClassId)) {
                funItems.add(new FunItem("/Prehandover/PreDefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_followup, bean));
            } else if (PrehandoverRoleHelper.isRolePrehandover2FollowUp(malfunctionClassId)) {
                funItems.add(new FunItem("/Prehandover/DefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_followup, bean));
            } else if (PrehandoverRoleHelper.isRolePrehandover2MonitoringGroup(malfunctionClassId)) {
                funItems.add(new FunItem("/Prehandover/DefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_followup, bean));
            } else if (PrehandoverRoleHelper.isRolePrehandover2Check(malfunctionClassId)) {
                funItems.add(new FunItem("/Prehandover/DefectList", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_followup, bean));
            } else if (WorkerPassCardrRoleHelper.isRoleWorkerPassCardDetial(malfunctionClassId)) {
                funItems.add(new FunItem("/WorkerPassCard/GetWorkerPassCardDetails", bean.getName(), com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_outin, bean));
            }
        }
    }

    /**
     * Turns each permission code into at most one tile. Codes without a case are skipped, and a
     * repeated code adds a repeated tile. The code and the tile's id can differ: "5" becomes tile
     * "3", and clickFunItem maps "3" back to showFulMalfunctionList("5", name).
     */
    private void addAppStaffPermissionFun(String[] appStaffPermission, ArrayList<FunItem> funItems) {
        for (String item : appStaffPermission) {
            switch (item) {
                case "5":
                    // name is declared in this case, but a switch body is one block, so later
                    // cases reuse it by assignment.
                    String name = getString(com.welbelia.fun.lease.impl.R.string.home_AcceptanceTeam);// 进场验收
                    funItems.add(new FunItem("3", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_check));
                    break;
                case "4":
                    name = getString(com.welbelia.fun.lease.impl.R.string.home_Contrator_staff_home);
                    funItems.add(new FunItem("2", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_followup));
                    break;
                case "6":
                    name = getString(com.welbelia.fun.lease.impl.R.string.home_CheckTeam);
                    funItems.add(new FunItem("4", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_review));
                    break;
                case "7":
                    name = getString(com.welbelia.fun.lease.impl.R.string.hoa_record_title_string);
                    funItems.add(new FunItem("5", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_record));
                    break;
                case "8":
                    name = getString(com.welbelia.fun.lease.impl.R.string.home_HoaFollowUp);
                    funItems.add(new FunItem("6", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_defect));
                    break;

                case "9":
                    name = getString(com.welbelia.fun.lease.impl.R.string.malfunction_to_do_book_title);
                    funItems.add(new FunItem("8", name, com.welbelia.fun.lease.impl.R.drawable.homepage_ic_booking));
                    break;

                case "91":
                    // The patrol codes keep the same value as their tile id and get their titles
                    // through getResourceString.
                    name = getResourceString(com.welbelia.fun.patrolTaskImpl.R.string.patrol_title);
                    funItems.add(new FunItem("91", name, com.welbelia.fun.patrolTask.R.drawable.homepage_ic_p1));
                    break;

                case "92":
                    name = getResourceString(com.welbelia.fun.patrolTaskImpl.R.string.patrol_update_point);
                    funItems.add(new FunItem("92", name, com.welbelia.fun.patrolTask.R.drawable.homepage_ic_p2));
                    break;
                case "93":
                    name = getResourceString(com.welbelia.fun.patrolTaskImpl.R.string.patrol_monitor);
                    funItems.add(new FunItem("93", name, com.welbelia.fun.patrolTask.R.drawable.homepage_ic_p3));
                    break;
                // "10" becomes tile id "9" and "11" becomes "10"; clickFunItem switches on these
                // tile ids, not on the permission codes.
                case "10":
                    name = getString(com.welbelia.fun.lease.impl.R.string.malfunction_to_do_book_record_fragment_title);
                    funItems.add(new FunItem("9", name, com.welbelia.fun.lease.impl.R.drawable.homepage_ic_booked));
                    break;
                case "11":
                        name = getString(com.welbelia.fun.repairreport.R.string.msg_notification_title);
                        funItems.add(new FunItem("10", name, com.welbelia.fun.lease.impl.R.drawable.homepage_ic_info));
                    break;
                case "15":
                    name = getString(com.welbelia.fun.lease.impl.R.string.ful_confirm_booking);
                    funItems.add(new FunItem("15", name, com.welbelia.fun.lease.impl.R.drawable.homepage_ic_booking));
                    break;
                case "14":
                    name = getString(com.welbelia.fun.lease.impl.R.string.ful_owner_review);
                    funItems.add(new FunItem("14", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_owner));
                    break;
                // "2" and "3" become tile ids "0" and "1". Those open the appointment list with
                // identity "2" and the malfunction list with identity "3".
                case "2":
                    name = getString(com.welbelia.fun.lease.impl.R.string.home_handover_appointment_staff);
                    funItems.add(new FunItem("0", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_deliver));
                    break;
                case "3":
                    name = getString(com.welbelia.fun.lease.impl.R.string.home_AssessmentTeam);
                    funItems.add(new FunItem("1", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_evaluate));
                    break;
                // "12" becomes tile id "7", which opens the unit info list.
                case "12":
                    name = getString(com.welbelia.greateagle.ontolo.staff.R.string.unit_info_title);
                    funItems.add(new FunItem("7", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_units));
                    break;
                // From here on, every code is reused unchanged as the tile id.
                case "3001":
                    name = getString(com.welbelia.greateagle.ontolo.staff.R.string.Dash_Board);
                    funItems.add(new FunItem("3001", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_dahsboard));
                    break;
                case "1001":
                    name = getString(com.welbelia.greateagle.ontolo.staff.R.string.visitor_record_main_register);
                    funItems.add(new FunItem("1001", name, com.welbelia.fun.lease.impl.R.drawable.homepage_ic_visitor));
                    break;
                case "1002":
                    name = getString(com.welbelia.greateagle.ontolo.staff.R.string.lease_staff_Borrow_and_Return);
                    funItems.add(new FunItem("1002", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_lease));
                    break;
                case "1003":
                    name = getString(com.welbelia.greateagle.ontolo.staff.R.string.equipment_check);
                    funItems.add(new FunItem("1003", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_8));
                    break;
                case "1013":
                    name = getString(com.welbelia.greateagle.ontolo.staff.R.string.equipmenttask_title_list_home);
                    funItems.add(new FunItem("1013", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_8));
                    break;
                case "1014":
                    name = getString(com.welbelia.greateagle.ontolo.staff.R.string.publisheqtask_title_list);
                    funItems.add(new FunItem("1014", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_12));
                    break;
                case "2001":
                    name = getString( com.welbelia.fun.repairreport.R.string.malfunction_repair_report);
                    funItems.add(new FunItem("2001", name, com.welbelia.fun.malfunction.impl.R.drawable.homepage_ic_rr));
                    break;
                case "2002":
                    name = getString(com.welbelia.fun.repairreport.R.string.malfunction_sanitation);
                    funItems.add(new FunItem("2002", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_4));
                    break;
                case "2003":
                    name = getString( com.welbelia.fun.repairreport.R.string.malfunction_security);
                    funItems.add(new FunItem("2003", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_5));
                    break;
                case "2004":
                    name = getString(com.welbelia.fun.repairreport.R.string.malfucntion_customer_service);
                    funItems.add(new FunItem("2004", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_6));
                    break;
                case "2005":
                    name = getString(com.welbelia.fun.repairreport.R.string.malfunction_Construction_follow_up);
                    funItems.add(new FunItem("2005", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_3));
                    break;
                case "2006":
                    name = getString(com.welbelia.fun.repairreport.R.string.malfunction_check3);
                    funItems.add(new FunItem("2006", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_2));
                    break;
                case "2007":
                    name = getString(com.welbelia.fun.repairreport.R.string.malfunction_sign);
                    funItems.add(new FunItem("2007", name, com.welbelia.greateagle.ontolo.staff.R.drawable.homepage_ic_7));
                    break;
                // Unknown codes add nothing and raise no error, so a new code shows no tile until
                // it has a case here and in clickFunItem.
                default:
                    break;
            }
        }
    }

    /**
     * The user-info loading, fail and empty callbacks leave the UI unchanged. After a failed
     * refresh the grid keeps the tiles from the last successful answer, or stays empty on first
     * load.
     */
    @Override
    public void showLoadingUserInfoDetailUi() {

    }

    @Override
    public void showFailUserInfoDetailUi() {

    }

    @Override
    public void showEmptyUserInfoDetailUi() {

    }

    /**
     * A failed or empty dashboard fetch likewise shows nothing and opens no page.
     */
    @Override
    public void showLoadingWebUrlDetailUi() {

    }

    @Override
    public void showFailWebUrlDetailUi() {

    }

    @Override
    public void showEmptyWebUrlDetailUi() {
    }

    @Override
    public void showUserInfoDetailUi(StaffBean staffBean) {
        // Called by the presenter started in onResume; rebuilds the grid from this staffBean's
        // class entities and permission codes.
        List<StaffBean.AppStaffMalfunctionClassEntityBean> appStaffMalfunctionClassEntity = staffBean.getAppStaffMalfunctionClassEntity();
        String[] appStaffPermission = staffBean.getAppStaffPermission();
        showFun(appStaffPermission, appStaffMalfunctionClassEntity);
    }

    @Override
    public void showWebUrlDetailUi() {
        // Runs after the fetch started from tile "3001" has answered. It reads the bean held by
        // the presenter, not a parameter, and passes the bean's web URL and name to
        // WebViewActivity.start.
        String url = webUrlDetailPresenter.getWebUrlBean().getName();
        String webUrl = webUrlDetailPresenter.getWebUrlBean().getWebUrl();
        WebViewActivity.start(getContext(), webUrl, null,  url, true);
    }

    /**
     * One grid tile: a function id used for routing, a title, an icon resource, and for role tiles
     * only, the malfunction class bean.
     */
    private class FunItem {
        /**
         * Read directly by clickFunItem. Every constructor call passes a string literal, so its
         * switch never receives null.
         */
        private final String mFunId;
        private String mName;
        private int mImageResId;
        /**
         * Null for permission tiles built with the three-argument constructor.
         */
        private StaffBean.AppStaffMalfunctionClassEntityBean mAppStaffMalfunctionClassEntityBean;

        private FunItem(String funId, String name, int imageResId) {
            this.mFunId = funId;
            this.mName = name;
            this.mImageResId = imageResId;
        }

        /**
         * Used for role tiles: it chains to the three-argument constructor, then stores the bean.
         */
        public FunItem(String funId, String name, int imageResId, StaffBean.AppStaffMalfunctionClassEntityBean bean) {
            this(funId, name, imageResId);
            this.mAppStaffMalfunctionClassEntityBean = bean;
        }

        public String getName() {
            return mName;
        }

        public int getImageResId() {
            return mImageResId;
        }

        public StaffBean.AppStaffMalfunctionClassEntityBean getAppStaffMalfunctionClassEntityBean() {
            return mAppStaffMalfunctionClassEntityBean;
        }
    }

    /**
     * Looks up the icon and title views once per holder, so binding does no lookups.
     */
    public static class DefectVh extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mNameTv;

        /**
         * attachToRoot is false because RecyclerView attaches holder views itself; parent still
         * provides the layout params.
         */
        private static DefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.main_home_item_fun, parent, false);
            DefectVh defectVh = new DefectVh(view);
            return defectVh;
        }

        public DefectVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Iv_main_home_item_fun);
            mNameTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.NameTv_main_home_item_fun);
        }
    }

    /**
     * Inner, not static, so it can use the fragment's mLayoutInflater and clickFunItem. It keeps
     * the caller's list by reference.
     */
    public class FunRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<FunItem> mFunItems;

        public FunRvAdapter(ArrayList<FunItem> funItems) {
            mFunItems = funItems;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // mLayoutInflater is set in initViews, which runs before showFun can create an
            // adapter, so it is non-null here.
            return DefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final DefectVh defectVh = (DefectVh) holder;
            final FunItem defectItem = mFunItems.get(position);
            String name = defectItem.getName();
            defectVh.mNameTv.setText(name);
            // Icons are drawable resource ids shown through ImageBuilder.
            new ImageBuilder().display(defectVh.mIv, defectItem.getImageResId());
            // Every bind sets a new listener, replacing the one left from the holder's previous
            // item.
            defectVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read again at click time rather than taken from
                    // onBindViewHolder, because the list may have been swapped since binding.
                    // NO_POSITION means the holder no longer stands for an item, so the click is
                    // ignored.
                    int adapterPosition = defectVh.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // This lookup, not the bind-time defectItem, decides which tile's action runs.
                    final FunItem defectItem = mFunItems.get(adapterPosition);
                    clickFunItem(defectItem);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mFunItems.size();
        }

        /**
         * Only replaces the reference; the caller must then call notifyDataSetChanged, as showFun
         * does.
         */
        public void setFunItems(ArrayList<FunItem> funItems) {
            mFunItems = funItems;
        }
    }

    /**
     * Routes a tapped tile by its function id. Most ids open an activity or app page at once. Ids
     * 91 to 93 first check a permission on the current user, 3001 starts a fetch whose answer
     * opens a web page, and ids without a case do nothing.
     */
    private void clickFunItem(FunItem funItem) {
        String  name = funItem.getName();
        switch (funItem.mFunId) {
            case "-1":
                WebViewActivity.start(getActivity(), "file:///android_asset/appPageDemo_WheelockTerrace ConcertoClerk.html");
                break;
            case "0":
                showHoaAppointmentList("2");
                break;
            // Tiles "0" to "6" pass an identity equal to the permission code that produced them.
            // For example, tile "3" came from "5" and passes "5", and tile "5" came from "7" and
            // opens the appointment list with "7".
            case "1":
                showFulMalfunctionList("3", name);
                break;
            case "2":
                showFulMalfunctionList("4", name);
                break;
            case "3":
                showFulMalfunctionList("5", name);
                break;
            case "4":
                showFulMalfunctionList("6", name);
                break;
            case "5":
                showHoaAppointmentList("7");
                break;
            case "6":
                showFulMalfunctionList("8", name);
                break;
            case "7":
                // 单位信息页面
                UnitInfoActivity.startUnitInfoListPage(getActivity());
                break;
            case "8":
                // 预约查询页面
                MalfunctionToDoBookActivity.startMalfunctionToDoBookQueryPage(getActivity());
                break;
            case "9":
                // 预约记录页面
                MalfunctionToDoBookActivity.startMalfunctionToDoBookRecordListPage(getActivity());
                break;
            case "10":
                MsgNotificationActivity.startMsgNotificationLocationSelectPage(getActivity());
                break;
            case "14":
                // 业主审核
                showFulMalfunctionList("14", name);
                break;
            case "15":
                // 确认预约
                showFulMalfunctionList("15", name);
                break;
            // Role tiles pass their stored bean. It is non-null for these ids because only the
            // four-argument constructor produces them.
            case "/Construction/ConDefectList":
                showConstructionDefectList(funItem.getAppStaffMalfunctionClassEntityBean());
                break;
            case "/Prehandover/PreDefectList":
                showPrehandoverDefectList(funItem.getAppStaffMalfunctionClassEntityBean());
                break;
            case "/Prehandover/DefectList":
                showHandoverV2DefectList(funItem.getAppStaffMalfunctionClassEntityBean());
                break;

            case "1001":
                // 访客登记
                OntoloRegisterRecordStaffActivity.startRegisterRecordListPage(getActivity(), 0);
                break;
            // Opens the editor, whereas 2002 to 2007 open lists with their own code.
            case "2001":
                //报事维修
                MalfunctionActivity.startMalfunctionEditor3(getActivity(), "2001", 0, 0);
                break;
            case "2002":
                //环境卫生
                MalfunctionActivity.startMalfunctionList(getActivity(), "2002");
                break;
            case "2003":
                //保安投诉
                MalfunctionActivity.startMalfunctionList(getActivity(), "2003");
                break;
            case "2004":
                //客诉
                MalfunctionActivity.startMalfunctionList(getActivity(), "2004");
                break;
            case "2005":
                MalfunctionActivity.startMalfunctionList(getActivity(), "2005");
                break;
            case "2006":
                MalfunctionActivity.startMalfunctionList(getActivity(), "2006");
                break;
            case "2007":
                MalfunctionActivity.startMalfunctionList(getActivity(), "2007");
                break;
            // Reaches the page starter through getContainerView, while the show helpers cast
            // getActivity(); both paths need a MainActivity host.
            case "1002":
                // 领用与归还
                getContainerView().getAppPageStarterPresenter().startAppPage(LeaseRecordAppPage.LeaseHome.newAppLocalInstance());
                break;
            case "3001":
                // Only starts the request; the page opens later in showWebUrlDetailUi, or not at
                // all if the fetch fails.
                webUrlDetailPresenter.updateWebUrlDetail();
                break;

            // Fetches the current user at tap time and observes on the main thread, because the
            // result either starts an activity or shows a message. The emitted user is cast to
            // StaffBean, and a null user gets the no-permission message. Errors are only printed.
            case "91":
                // 巡查任务
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        if (userInterface != null && ((StaffBean) userInterface).hasPatrolTaskPermission()) {
                            PatrolTaskActivity.showPatrolTaskList(getActivity());
                        } else {
                            showInfo(com.welbelia.basic.fun.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

                break;

            // Same flow as "91", checking the patrol point setting permission.
            case "92":
                // 巡更点设置
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        if (userInterface != null && ((StaffBean) userInterface).hasPatrolPointSettingPermission()) {
                            PatrolNfcActivity.startPatrolPointSetting(getActivity());
                        } else {
                            showInfo(com.welbelia.basic.fun.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                break;
            // Same flow as "91", checking the patrol monitor permission.
            case "93":
                // 巡更监察
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        if (userInterface != null && ((StaffBean) userInterface).hasPatrolMonitorPermission()) {
                            PatrolTaskActivity.showPatrolMonitorList(getActivity());
                        } else {
                            showInfo(com.welbelia.basic.fun.R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

                break;
            case "1014":
                // 任务发布
                PublishEQTaskActivity.startPublishEQTaskListPage(getActivity());
                break;
            case "1013":
                // 任务列表
                EquipmentTaskActivity.startEquipmentTaskListPage(getActivity(),"");
                break;
            case "1003":
                CheckItemActivity.startCheckItemListPage(getActivity(),"1003");
                break;

            // Opens the worker pass record list with fixed arguments; the tile's bean is not
            // passed.
            case "/WorkerPassCard/GetWorkerPassCardDetails":
                WorkerPassRecordActivity.startWorkerPassRecordListPage(getContext(),"",1);
                break;

        }
    }

    /**
     * Each show helper casts the host activity to MainActivity, so any other host would throw
     * ClassCastException. The bean's class id, as a string, becomes the app page's argument.
     */
    private void showConstructionDefectList(StaffBean.AppStaffMalfunctionClassEntityBean appStaffMalfunctionClassEntityBean) {
        ((MainActivity) getActivity()).getAppPageStarterPresenter().startAppPage(ConstructionAppPage.ConDefectList.newAppLocalInstance(String.valueOf(appStaffMalfunctionClassEntityBean.getMalfunctionClassId())));
    }


    private void showPrehandoverDefectList(StaffBean.AppStaffMalfunctionClassEntityBean appStaffMalfunctionClassEntityBean) {
        ((MainActivity) getActivity()).getAppPageStarterPresenter().startAppPage(PrehandoverAppPage.PreDefectList.newAppLocalInstance(String.valueOf(appStaffMalfunctionClassEntityBean.getMalfunctionClassId())));
    }

    private void showHandoverV2DefectList(StaffBean.AppStaffMalfunctionClassEntityBean appStaffMalfunctionClassEntityBean) {
        ((MainActivity) getActivity()).getAppPageStarterPresenter().startAppPage(HandoverV2AppPage.PreDefectList.newAppLocalInstance(String.valueOf(appStaffMalfunctionClassEntityBean.getMalfunctionClassId())));
    }

    /**
     * userIdentity is the identity string chosen in clickFunItem, and name is the tapped tile's
     * title.
     */
    private void showFulMalfunctionList(String userIdentity, String name) {
        ((MainActivity) getActivity()).getAppPageStarterPresenter().startAppPage(HoaFulAppPage.FulHandlerAppPage.MalfunctionList.newAppLocalInstance(userIdentity,name));
    }

    private void showHoaAppointmentList(String userIdentity) {
        ((MainActivity) getActivity()).getAppPageStarterPresenter().startAppPage(HoaFulAppPage.HoaHandlerAppPage.AppointmentList.newAppLocalInstance(userIdentity));
    }

    /**
     * Returns mActivity, inherited from MainBaseFragment.
     */
    public MainActivity getContainerView() {
        return mActivity;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void setOnInteractListener() {

    }

    /**
     * onDestroy, onDetach and onBackPressed only delegate to MainBaseFragment, so back handling is
     * decided by the base class.
     */
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Lets MainFragmentBuilder create this page and look it up by tag.
     */
    public static class Builder extends MainFragmentBuilder<HomeFragmentV2> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public HomeFragmentV2 create() {
            HomeFragmentV2 fragmentV2 = new HomeFragmentV2();
            // An empty Bundle is set so getArguments() is non-null, although nothing is put in it.
            fragmentV2.setArguments(new Bundle());
            return fragmentV2;
        }

        @Override
        public String getPageTag() {
            // The tag is the class's simple name, so every instance built here shares it.
            return PAGE_TAG;
        }
    }
}
