/*
 * Shows one unit info record, chosen by the id argument that Builder stores, as a header plus
 * three collapsible lists: defects, key records and remarks. The fragment asks
 * UnitInfoDetailPresenter to load the record and implements its view callbacks, each of which
 * fills bound views and switches a ViewAnimator child. Two SearchTypeListPresenters fetch the
 * choice lists for the malfunction status and key holder dialogs. UnitInfoEditorPresenter sends
 * the picked values and new remarks, and its success callbacks refresh the affected row or list.
 * The logged-in staff's permission codes decide which rows stay visible and which role a defect
 * detail opens with.
 */
package com.welbelia.basic.fun.unitInfo.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.unitInfo.UnitInfoModule;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoServerInterface;
import com.welbelia.basic.fun.unitInfo.model.bean.KeyRecordBean;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoRemarkBean;
import com.welbelia.basic.fun.unitInfo.presenter.UnitInfoDetailPresenter;
import com.welbelia.basic.fun.unitInfo.presenter.UnitInfoEditorPresenter;
import com.welbelia.basic.fun.unitInfo.searchType.model.bean.SearchTypeBean;
import com.welbelia.basic.fun.unitInfo.searchType.presenter.SearchTypeListPresenter;
import com.welbelia.basic.fun.unitInfo.searchType.view.inter.SearchTypeListView;
import com.welbelia.basic.fun.unitInfo.view.base.UnitInfoBaseFragment;
import com.welbelia.basic.fun.unitInfo.view.base.UnitInfoFragmentBuilder;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoDetailView;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoEditorView;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.fun.handover.staff.followUpList.defect.view.base.DefectActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 【房屋信息】详情 UI
 */
public class UnitInfoDetailFragment extends UnitInfoBaseFragment<UnitInfoDetailView, UnitInfoDetailPresenter>
        implements UnitInfoDetailView, SearchTypeListView, UnitInfoEditorView {

    /**
     * Returned by Builder.getPageTag. It is the simple class name, so renaming the class changes
     * the tag.
     */
    public static final String PAGE_TAG = UnitInfoDetailFragment.class.getSimpleName();

    // 【房屋信息】唯一id
    public static final String ARG_UnitInfoId = "ARG_UnitInfoId";

    // UI
    @Bind(R.id.UnitInfoEmptyTv_unit_info_fragment_detail)
    TextView mUnitInfoEmptyTv;
    /**
     * These fields stay package-private because the binder class in this package assigns them
     * directly; making them private breaks binding.
     */
    @Bind(R.id.UnitInfoFailTv_unit_info_fragment_detail)
    TextView mUnitInfoFailTv;
    /**
     * Children by index, as the show methods below set them: 0 content, 1 loading, 2 empty, 3
     * fail. Content is displayed only after the permission check in showUnitInfoDetailUi has run.
     */
    @Bind(R.id.UnitInfoViewAnimator_unit_info_fragment_detail)
    ViewAnimator mUnitInfoViewAnimator;

    // 交楼
    @Bind(R.id.HandoverStatusTv_unit_info_fragment_detail)
    TextView mHandoverStatusTv;
    @Bind(R.id.HandoverStatusLl_unit_info_fragment_detail)
    LinearLayout mHandoverStatusLl;

    // 缺陷单
    @Bind(R.id.DefectTailLl_unit_info_fragment_detail)
    LinearLayout mDefectTailLl;
    @Bind(R.id.DefectTailIv_unit_info_fragment_detail)
    ImageView mDefectTailIv;
    @Bind(R.id.DefectTailTv_unit_info_fragment_detail)
    TextView mDefectTailTv;
    @Bind(R.id.DefectEmptyTv_unit_info_fragment_detail)
    TextView mDefectEmptyTv;
    @Bind(R.id.DefectFailTv_unit_info_fragment_detail)
    TextView mDefectFailTv;
    /**
     * Whole defect section container, hidden when presenter.isShowDefect rejects the staff's
     * permissions. mDefectTailLl only folds or unfolds the list inside it.
     */
    @Bind(R.id.DefectLl_unit_info_fragment_detail)
    LinearLayout mDefectLl;

    // 维修状态
    @Bind(R.id.MalfunctionStatusTv_unit_info_fragment_detail)
    TextView mMalfunctionStatusTv;
    @Bind(R.id.MalfunctionStatusLl_unit_info_fragment_detail)
    LinearLayout mMalfunctionStatusLl;

    // 钥匙记录
    @Bind(R.id.DoorKeyTv_unit_info_fragment_detail)
    TextView mDoorKeyTv;
    @Bind(R.id.KeyRecordTailLl_unit_info_fragment_detail)
    LinearLayout mKeyRecordTailLl;
    @Bind(R.id.UnitInfoKeyRecordTailIv_unit_info_fragment_detail)
    ImageView mUnitInfoKeyRecordTailIv;
    @Bind(R.id.UnitInfoKeyRecordTailTv_unit_info_fragment_detail)
    TextView mUnitInfoKeyRecordTailTv;
    @Bind(R.id.KeyRecordEmptyTv_unit_info_fragment_detail)
    TextView mKeyRecordEmptyTv;
    @Bind(R.id.KeyRecordFailTv_unit_info_fragment_detail)
    TextView mKeyRecordFailTv;
    @Bind(R.id.KeyRecordLl_unit_info_fragment_detail)
    LinearLayout mKeyRecordLl;

    // 管钥匙
    @Bind(R.id.CurrentKeyRecordLl_unit_info_fragment_detail)
    LinearLayout mCurrentKeyRecordLl;

    // 房屋签收日期
    @Bind(R.id.AssignmentDateTv_unit_info_fragment_detail)
    TextView mAssignmentDateTv;

    // 客户电话
    @Bind(R.id.TelOfOwnerTv_unit_info_fragment_detail)
    TextView mTelOfOwnerTv;

    /**
     * setVisibleFun hides these row containers rather than the inner texts, so each whole row
     * disappears at once.
     */
    @Bind(R.id.AssignmentDateLl_unit_info_fragment_detail)
    LinearLayout mAssignmentDateLl;
    @Bind(R.id.TelOfOwnerLl_unit_info_fragment_detail)
    LinearLayout mTelOfOwnerLl;

    // 评论
    @Bind(R.id.UnitInfoRemarkTailLl_unit_info_fragment_detail)
    LinearLayout mUnitInfoRemarkTailLl;
    @Bind(R.id.UnitInfoRemarkTailIv_unit_info_fragment_detail)
    ImageView mUnitInfoRemarkTailIv;
    @Bind(R.id.UnitInfoRemarkTailTv_unit_info_fragment_detail)
    TextView mUnitInfoRemarkTailTv;
    @Bind(R.id.UnitInfoRemarkEmptyTv_unit_info_fragment_detail)
    TextView mUnitInfoRemarkEmptyTv;
    @Bind(R.id.UnitInfoRemarkFailTv_unit_info_fragment_detail)
    TextView mUnitInfoRemarkFailTv;
    @Bind(R.id.UnitInfoRemarkLl_unit_info_fragment_detail)
    LinearLayout mUnitInfoRemarkLl;
    @Bind(R.id.SendRemarkIv_unit_info_fragment_detail)
    ImageView mSendRemarkIv;
    /**
     * The limit for this input is set to 500 in initViews. Its text is cleared only in
     * showAddRemarkSuccUI, so a send that never succeeds keeps what was typed.
     */
    @Bind(R.id.RemarkEt_unit_info_fragment_detail)
    EditTextByBytes mRemarkEt;

    // Rv
    @Bind(R.id.DefectList_rv_unit_info_fragment_detail)
    RecyclerView mDefectRecyclerView;
    @Bind(R.id.DefectViewAnimator_unit_info_fragment_detail)
    ViewAnimator mDefectViewAnimator;
    @Bind(R.id.KeyRecordList_rv_unit_info_fragment_detail)
    RecyclerView mKeyRecordRecyclerView;
    @Bind(R.id.KeyRecordViewAnimator_unit_info_fragment_detail)
    ViewAnimator mKeyRecordViewAnimator;
    @Bind(R.id.UnitInfoRemarkList_rv_unit_info_fragment_detail)
    RecyclerView mUnitInfoRemarkRecyclerView;
    @Bind(R.id.UnitInfoRemarkViewAnimator_unit_info_fragment_detail)
    ViewAnimator mUnitInfoRemarkViewAnimator;

    // RvAdapter
    private LayoutInflater mLayoutInflater;
    /**
     * Each section show method builds a new adapter, so after every reload the list rebinds all
     * its rows from the presenter.
     */
    private DefectListAdapter mDefectListAdapter;
    private KeyRecordListAdapter mKeyRecordListAdapter;
    private UnitInfoRemarkListAdapter mUnitInfoRemarkListAdapter;

    // ListPresenter
    private SearchTypeListPresenter mMalfunctionStatusListPresenter;
    /**
     * Two separate instances, one per dialog, so each keeps its own fetched list. Both are
     * attached to this fragment, and showSearchTypeListUi dispatches on the same numbers, 2 and 3,
     * that the click handlers request.
     */
    private SearchTypeListPresenter mKeyRecordStatusListPresenter;
    /**
     * Built with the same unit info id as the main presenter, so edits and remarks go to the
     * record this page shows.
     */
    private UnitInfoEditorPresenter mUnitInfoEditorPresenter;

    /**
     * 制造器
     */
    public static class Builder extends UnitInfoFragmentBuilder<UnitInfoDetailFragment> implements Parcelable {

        // args
        private String mUnitInfoId;

        /**
         * Keeps only the id; create() puts it into the fragment's arguments.
         */
        public Builder(Context context, String unitInfoId) {
            super(context);
            mUnitInfoId = unitInfoId;
        }

        /**
         * Passing the id through a Bundle rather than a field means a fragment recreated by the
         * system still finds it in createPresenter.
         */
        @Override
        public UnitInfoDetailFragment create() {
            UnitInfoDetailFragment fragment = new UnitInfoDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_UnitInfoId, mUnitInfoId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Writes only the id. The Parcel constructor must read fields in the same order, so any
         * new field has to be added to both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mUnitInfoId);
        }

        /**
         * Rebuilds from a parcel without passing a Context to the parent, so only the id is
         * restored.
         */
        protected Builder(Parcel in) {
            mUnitInfoId = in.readString();
        }

        /**
         * Required by Parcelable so a Builder can be restored from a Parcel, for example after
         * being put into an Intent or a Bundle.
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
    // **
    // ** 生命周期
    // **

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化 View
        View v = inflater.inflate(R.layout.unit_info_fragment_detail, container, false);
        // 查找 UI
        findViews(v);
        return v;
    }

    /**
     * The id comes from the arguments set by Builder.create; without arguments getArguments()
     * returns null and the first line throws. The helper presenters are created here too, so they
     * exist before onViewCreated attaches them.
     */
    @Override
    public UnitInfoDetailPresenter createPresenter() {
        // args
        String unitInfoId = getArguments().getString(ARG_UnitInfoId);
        // list presenter
        mMalfunctionStatusListPresenter = new SearchTypeListPresenter();
        mKeyRecordStatusListPresenter = new SearchTypeListPresenter();
        // presenter
        mUnitInfoEditorPresenter = new UnitInfoEditorPresenter(unitInfoId);
        // presenter
        return new UnitInfoDetailPresenter(unitInfoId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 初始化数据
        dataAction();
    }

    /**
     * uiAction binds the views and sets the layout managers and click listeners before the load
     * request, because the presenter callbacks write into those views. The helper presenters are
     * attached afterwards, since they are only used once the user taps a row.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化 UI
        uiAction();
        // 获取数据
        presenter.updateUnitInfoDetail();
        mMalfunctionStatusListPresenter.attachView(this);
        mKeyRecordStatusListPresenter.attachView(this);
        mUnitInfoEditorPresenter.attachView(this);
    }

    /**
     * Detaching comes before super and ButterKnife.unbind, so the helper presenters let go of this
     * view before its fields are set to null.
     */
    @Override
    public void onDestroyView() {
        mMalfunctionStatusListPresenter.detachView(false);
        mKeyRecordStatusListPresenter.detachView(false);
        mUnitInfoEditorPresenter.detachView(false);
        super.onDestroyView();
        // ButterKnife
        ButterKnife.unbind(this);
    }

    // **
    // ** 方法
    // **

    //
    // data
    //

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    //
    // ui action
    //

    void uiAction() {
        // getView() returns the view from onCreateView, so this binds the same views a second time
        // before initUI uses them.
        findViews(getView());
        initUI();
    }

    private void findViews(View v) {
        ButterKnife.bind(this, v);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Each list gets its own LinearLayoutManager, because a layout manager can serve only one
     * RecyclerView. Nested scrolling is turned off so the lists do not scroll on their own but
     * move with any scrolling parent. mLayoutInflater must be set before any adapter creates
     * holders.
     */
    private void initViews() {
        // mDefectRecyclerView
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        mDefectRecyclerView.setLayoutManager(manager1);
        mDefectRecyclerView.setNestedScrollingEnabled(false);
        // key record
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        mKeyRecordRecyclerView.setLayoutManager(manager2);
        mKeyRecordRecyclerView.setNestedScrollingEnabled(false);
        // remark
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity());
        mUnitInfoRemarkRecyclerView.setLayoutManager(manager3);
        mUnitInfoRemarkRecyclerView.setNestedScrollingEnabled(false);
        // layout inflater
        mLayoutInflater = LayoutInflater.from(getActivity());
        mRemarkEt.setBytesLimit(500);
    }

    /**
     * Every handler is an OnDebouncedClickListener that overrides only onDebouncedClick. The two
     * status rows only request a list; the dialog opens later, from showSearchTypeListUi, once the
     * list arrives.
     */
    private void setOnInteractListener() {
        // mMalfunctionStatusLl
        mMalfunctionStatusLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // 2 asks for the malfunction status list, and showSearchTypeListUi routes the same
                // number to showMalfunctionStatusListDialog.
                mMalfunctionStatusListPresenter.updateSearchTypeList(2);
            }
        });
        // mCurrentKeyRecordLl
        mCurrentKeyRecordLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // 3 asks for the key holder list, which is routed to showKeyRecordListDialog.
                mKeyRecordStatusListPresenter.updateSearchTypeList(3);
            }
        });
        // mTelOfOwnerLl
        mTelOfOwnerLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // 获取电话
                String telOfOwner = presenter.getUnitInfoBean().getTelOfOwner();
                // Only the literal "N/A" is skipped. A null phone fails this equals check and is
                // still passed to callPhone.
                if ("N/A".equals(telOfOwner)) {
                    return;
                }
                // goto call
                callPhone(telOfOwner);
            }
        });
        // mSendRemarkIv
        mSendRemarkIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // 获取内容
                String remark = mRemarkEt.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    return;
                }
                // 发送
                mUnitInfoEditorPresenter.addRemark(remark);
            }
        });
    }

    //
    // show ui
    //

    @Override
    public void showLoadingUnitInfoDetailUi() {
        mUnitInfoViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyUnitInfoDetailUi() {
        mUnitInfoViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailUnitInfoDetailUi() {
        mUnitInfoViewAnimator.setDisplayedChild(3);
    }

    /**
     * Fills the header and all sections, but switches to the content child only once the logged-in
     * staff bean arrives and the permission checks have run, so rows the staff may not see are
     * already hidden when the page appears. If the login step errors, the fail child is shown.
     */
    @Override
    public void showUnitInfoDetailUi() {
        UnitInfoBean unitInfoBean = presenter.getUnitInfoBean();
        String addressClerkFormatString = Helper_address.getAddressClerkFormatString(unitInfoBean.getBuilding(),
                unitInfoBean.getFloor(), unitInfoBean.getUnit());
        getToolBarManager().setHotCase(unitInfoBean.getHotCase())
                .setTitle(addressClerkFormatString);
        // 交楼状况
        mHandoverStatusTv.setText(unitInfoBean.getHandoverStatusName());
        // 维修状况
        mMalfunctionStatusTv.setText(unitInfoBean.getMalfunctionStatusName());
        // 房屋签收日期
        mAssignmentDateTv.setText(unitInfoBean.getAssignmentDate());
        // 客户电话
        mTelOfOwnerTv.setText(unitInfoBean.getTelOfOwner());
        // 缺陷列表
        showUnitInfoDetailUi_Defect();
        // 收发钥匙记录
        showUnitInfoDetailUi_KeyRecord();
        // 评论
        showUnitInfoDetailUi_Remark();
        // 用户登录状态
        showUserLoginUiAction()
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        // The cast expects the login step to yield a StaffBean. Its permission
                        // codes reach setVisibleFun before child 0 is displayed, so hidden rows
                        // never flash on screen.
                        StaffBean staffBean = (StaffBean) userInterface;
                        String[] appStaffPermission = staffBean.getAppStaffPermission();
                        setVisibleFun(appStaffPermission);
                        // show ui
                        mUnitInfoViewAnimator.setDisplayedChild(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a login error the page shows the fail child instead of the content
                        // child, even though the sections were already filled.
                        throwable.printStackTrace();
                        showFailUnitInfoDetailUi();
                    }
                });
    }

    /**
     * Shows or hides six rows, one presenter check per row, each given the same permission array.
     * A row hidden here changes only when this method runs again.
     */
    private void setVisibleFun(String[] permission) {
        // 缺陷单
        boolean showDefect = presenter.isShowDefect(permission);
        SysRes.setVisibleOrGone(mDefectLl, showDefect);
        // 交楼
        boolean showHandoverStatus = presenter.isShowHandoverStatus(permission);
        SysRes.setVisibleOrGone(mHandoverStatusLl, showHandoverStatus);
        // 钥匙记录
        boolean showKeyRecord = presenter.isShowKeyRecord(permission);
        SysRes.setVisibleOrGone(mKeyRecordLl, showKeyRecord);
        // 维修状态
        boolean showMalfunctionStatus = presenter.isShowMalfunctionStatus(permission);
        SysRes.setVisibleOrGone(mMalfunctionStatusLl, showMalfunctionStatus);
        // 房屋签收日期
        boolean showAssignmentDate = presenter.isShowAssignmentDate(permission);
        SysRes.setVisibleOrGone(mAssignmentDateLl, showAssignmentDate);
        // 客户电话
        boolean showTelOfOwner = presenter.isShowTelOfOwner(permission);
        SysRes.setVisibleOrGone(mTelOfOwnerLl, showTelOfOwner);
    }

    @Override
    public void showLoadingUnitInfoDetailUi_Defect() {
        mDefectViewAnimator.setDisplayedChild(1);
    }

    /**
     * Also a view callback on its own. Each call builds a new adapter and rereads the size and the
     * expand state, so the tail's arrow and label match isDefectExpandStatus only as of this call.
     * A tap on the tail changes the presenter's state, and the view reflects it the next time this
     * method runs.
     */
    @Override
    public void showUnitInfoDetailUi_Defect() {
        // 设置Adapter
        mDefectListAdapter = new DefectListAdapter();
        mDefectRecyclerView.setAdapter(mDefectListAdapter);
        // 显示UI
        int child = (presenter.getDefectBeanListSize() == 0) ? 2 : 0;
        mDefectViewAnimator.setDisplayedChild(child);
        // 点击设置
        mDefectTailLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.switchDefectExpandStatus();
            }
        });
        // 箭头
        mDefectTailIv.setImageResource((presenter.isDefectExpandStatus()) ?
                R.drawable.units_up_ic : R.drawable.units_down_ic);
        // TextView
        mDefectTailTv.setText((presenter.isDefectExpandStatus()) ?
                R.string.unit_info_Put_away : R.string.unit_info_More_Orders);
        // mDefectTailLl
        boolean defectExpandTailVisible = presenter.isDefectExpandTailVisible();
        SysRes.setVisibleOrGone(mDefectTailLl, defectExpandTailVisible);
    }

    /**
     * Needs the staff bean first. A login error is only printed, so the tap shows nothing.
     */
    private void go2DefectDetail(final DefectBean defectBean) {
        // login
        showUserLoginUiAction()
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        go2DefectDetail(defectBean, (StaffBean) userInterface);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * chooseAppStaffRole returns null only when the staff holds no permission codes; in that case
     * a message is shown and the detail page is not opened.
     */
    private void go2DefectDetail(final DefectBean defectBean, StaffBean staffBean) {
        // 选择
        String chooseAppStaffRole = chooseAppStaffRole(defectBean, staffBean);
        if (chooseAppStaffRole == null) {
            showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
            return;
        }
        // defect id
        String defectID = defectBean.getMalfunctionId();
        // goto detail
        DefectActivity.startDetail(getActivity(), this, defectID, chooseAppStaffRole)
                .subscribe(new Action1<Result<UnitInfoDetailFragment>>() {
                    @Override
                    public void call(Result<UnitInfoDetailFragment> pageResult) {
                        // Any result other than RESULT_OK, such as the user backing out, leaves
                        // the page as it is.
                        if (pageResult.resultCode() != Activity.RESULT_OK) {
                            return;
                        }
                        Intent intent = pageResult.data();
                        // target defect list tab index
                        int tabIndex = intent.getIntExtra("EXTRA_DefectListTargetIndex", 1);
                        // after change action
                        pageResult.targetUI().afterDetailChange(tabIndex);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reloads only the defect section through the presenter, not the whole page.
     */
    private void afterDetailChange(int targetTabIndex) {
        presenter.updateUnitInfoDetail_Defect();
    }

    /**
     * Builds one candidate role per code, null where the staff lacks that code. It passes the
     * defect status and nine candidates to getObj8State: null, the "8" role twice, then "3", "4",
     * "5", "6", and the "14" role twice. A null result falls back to getFirstHoaFulAppRole.
     * Example: for permissions {"5"}, every candidate except "5" is null; if the lookup yields
     * null, the fallback checks 8, 3 and 4 and stops at "5". An empty array returns null at once.
     */
    public String chooseAppStaffRole(DefectBean defectBean, StaffBean staffBean) {
        String[] appStaffPermission = staffBean.getAppStaffPermission();
        if (appStaffPermission.length < 1) {
            return null;
        }
        String targetFollowUpAppRole = getTargetFollowUpAppRole(appStaffPermission);
        String targetToBeEvaluatedAppRole = getTargetToBeEvaluatedAppRole(appStaffPermission);
        String targetProcessingAppRole = getTargetProcessingAppRole(appStaffPermission);
        String targetToBeAcceptanceAppRole = getTargetToBeAcceptanceAppRole(appStaffPermission);
        String targetToBeCheckAppRole = getTargetToBeCheckAppRole(appStaffPermission);
        String targetAppRoleOwnerCheckTeam = getTargetAppRoleOwnerCheckTeam(appStaffPermission);
        // 根据状态匹配
        String matchTargetAppRole = DefectBeanHelper.getObj8State(defectBean.getStatus(),
                null,
                targetFollowUpAppRole,
                targetFollowUpAppRole,
                targetToBeEvaluatedAppRole,
                targetProcessingAppRole,
                targetToBeAcceptanceAppRole,
                targetToBeCheckAppRole,
                targetAppRoleOwnerCheckTeam,
                targetAppRoleOwnerCheckTeam);
        // 赋值
        return (matchTargetAppRole == null) ? getFirstHoaFulAppRole(appStaffPermission) : matchTargetAppRole;
    }

    /**
     * Fallback in fixed priority: codes "8", "3", "4", "5", "6"; if none is held, the first
     * permission is returned. Example: permissions {"6", "4"} give "4"; {"10"} gives "10". The
     * array must be non-empty or appStaffPermission[0] throws.
     */
    private String getFirstHoaFulAppRole(String[] appStaffPermission) {
        // 跟进中
        String targetFollowUpAppRole = getTargetFollowUpAppRole(appStaffPermission);
        if (targetFollowUpAppRole != null) {
            return targetFollowUpAppRole;
        }
        // 待评估
        String targetToBeEvaluatedAppRole = getTargetToBeEvaluatedAppRole(appStaffPermission);
        if (targetToBeEvaluatedAppRole != null) {
            return targetToBeEvaluatedAppRole;
        }
        // 整改中
        String targetProcessingAppRole = getTargetProcessingAppRole(appStaffPermission);
        if (targetProcessingAppRole != null) {
            return targetProcessingAppRole;
        }
        // 待验收
        String targetToBeAcceptanceAppRole = getTargetToBeAcceptanceAppRole(appStaffPermission);
        if (targetToBeAcceptanceAppRole != null) {
            return targetToBeAcceptanceAppRole;
        }
        // 待复核
        String targetToBeCheckAppRole = getTargetToBeCheckAppRole(appStaffPermission);
        if (targetToBeCheckAppRole != null) {
            return targetToBeCheckAppRole;
        }
        return appStaffPermission[0];
    }

    /**
     * Each of these six scanners returns the first element equal to its code (that is, the code
     * itself), or null. Elements are compared with string.equals, so a null element throws.
     */
    private String getTargetFollowUpAppRole(String[] appStaffPermission) {
        for (String string : appStaffPermission) {
            if (string.equals("8")) {
                return string;
            }
        }
        return null;
    }

    private String getTargetToBeEvaluatedAppRole(String[] appStaffPermission) {
        for (String string : appStaffPermission) {
            if (string.equals("3")) {
                return string;
            }
        }
        return null;
    }

    private String getTargetProcessingAppRole(String[] appStaffPermission) {
        for (String string : appStaffPermission) {
            if (string.equals("4")) {
                return string;
            }
        }
        return null;
    }

    private String getTargetToBeAcceptanceAppRole(String[] appStaffPermission) {
        for (String string : appStaffPermission) {
            if (string.equals("5")) {
                return string;
            }
        }
        return null;
    }

    private String getTargetToBeCheckAppRole(String[] appStaffPermission) {
        for (String string : appStaffPermission) {
            if (string.equals("6")) {
                return string;
            }
        }
        return null;
    }

    private String getTargetAppRoleOwnerCheckTeam(String[] appStaffPermission) {
        for (String string : appStaffPermission) {
            if (string.equals("14")) {
                return string;
            }
        }
        return null;
    }

    @Override
    public void showLoadingUnitInfoDetailUi_KeyRecord() {
        mKeyRecordViewAnimator.setDisplayedChild(1);
    }

    /**
     * The door key text uses the first key record. With no records, or a null list or bean, the
     * exception is caught and printed and the text keeps its previous value. After that the method
     * follows the defect pattern: a new adapter, child 2 for an empty list and 0 otherwise, and a
     * tail arrow and label read once from isKeyRecordExpandStatus.
     */
    @Override
    public void showUnitInfoDetailUi_KeyRecord() {
        // 交楼钥匙
        try {
            mDoorKeyTv.setText(presenter.getUnitInfoBean()
                    .getKeyRecord().get(0)
                    .getKeyHoldRoleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置Adapter
        mKeyRecordListAdapter = new KeyRecordListAdapter();
        mKeyRecordRecyclerView.setAdapter(mKeyRecordListAdapter);
        // 显示UI
        int child = (presenter.getKeyRecordBeanListSize() == 0) ? 2 : 0;
        mKeyRecordViewAnimator.setDisplayedChild(child);
        // 点击设置
        mKeyRecordTailLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.switchKeyRecordExpandStatus();
            }
        });
        // 箭头
        mUnitInfoKeyRecordTailIv.setImageResource((presenter.isKeyRecordExpandStatus()) ?
                R.drawable.units_up_ic : R.drawable.units_down_ic);
        // TextView
        mUnitInfoKeyRecordTailTv.setText((presenter.isKeyRecordExpandStatus()) ?
                R.string.unit_info_Put_away : R.string.unit_info_More_Records);
        // mKeyRecordTailLl
        boolean keyRecordExpandTailVisible = presenter.isKeyRecordExpandTailVisible();
        SysRes.setVisibleOrGone(mKeyRecordTailLl, keyRecordExpandTailVisible);
    }

    @Override
    public void showLoadingUnitInfoDetailUi_Remark() {
        mUnitInfoRemarkViewAnimator.setDisplayedChild(1);
    }

    /**
     * Same pattern for remarks: a new adapter, child 2 when getUnitInfoRemarkBeanListSize is 0 and
     * child 0 otherwise, and a tail label read once from isRemarkExpandStatus.
     */
    @Override
    public void showUnitInfoDetailUi_Remark() {
        // 设置Adapter
        mUnitInfoRemarkListAdapter = new UnitInfoRemarkListAdapter();
        mUnitInfoRemarkRecyclerView.setAdapter(mUnitInfoRemarkListAdapter);
        // 显示UI
        int child = (presenter.getUnitInfoRemarkBeanListSize() == 0) ? 2 : 0;
        mUnitInfoRemarkViewAnimator.setDisplayedChild(child);
        // 点击设置
        mUnitInfoRemarkTailLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.switchRemarkExpandStatus();
            }
        });
        // 箭头
        mUnitInfoRemarkTailIv.setImageResource((presenter.isRemarkExpandStatus()) ?
                R.drawable.units_up_ic : R.drawable.units_down_ic);
        // TextView
        mUnitInfoRemarkTailTv.setText((presenter.isRemarkExpandStatus()) ?
                R.string.unit_info_Put_away : R.string.unit_info_More_Comments);
        // mUnitInfoRemarkTailLl
        boolean remarkExpandTailVisible = presenter.isRemarkExpandTailVisible();
        SysRes.setVisibleOrGone(mUnitInfoRemarkTailLl, remarkExpandTailVisible);
    }

    /**
     * Numbers other than 2 and 3 are ignored, so a list of another type opens no dialog.
     */
    @Override
    public void showSearchTypeListUi(int searchType) {
        switch (searchType) {
            case 2:
                showMalfunctionStatusListDialog();
                break;
            case 3:
                showKeyRecordListDialog();
                break;
        }
    }

    /**
     * Items keep the presenter's order. The preselected row is the one whose key matches the
     * unit's current malfunction status; it stays 0 when nothing matches or the bean lookup
     * throws, so the first item is checked by default.
     */
    private void showMalfunctionStatusListDialog() {
        final List<SearchTypeBean> searchTypeBeanList = mMalfunctionStatusListPresenter.getSearchTypeBeanList();
        String[] items = new String[searchTypeBeanList.size()];
        int selectedItemPosition = 0;
        for (int i = 0; i < searchTypeBeanList.size(); i++) {
            SearchTypeBean searchTypeBean = searchTypeBeanList.get(i);
            items[i] = searchTypeBean.getStrValue();
            try {
                // check selected
                if (searchTypeBean.getStrKey() == presenter.getUnitInfoBean()
                        .getMalfunctionStatus()) {
                    selectedItemPosition = i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // dialog
        new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, selectedItemPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        // A null bean for the tapped position keeps the dialog open. Otherwise the
                        // dialog is dismissed before the change is sent, and the status text
                        // updates only in showChangeMalfunctionStatusSuccUI.
                        final SearchTypeBean searchTypeBean = mMalfunctionStatusListPresenter.getSearchTypeBean8Position(whichButton);
                        if (searchTypeBean == null) {
                            return;
                        }
                        // dismiss
                        dialogInterface.dismiss();
                        // change
                        mUnitInfoEditorPresenter.changeMalfunctionStatus(searchTypeBean);
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
        // The loading dialog is closed right after the choice dialog is shown.
        dismissLoadingDialog();
    }

    /**
     * Same shape as the malfunction dialog, but the preselected row matches the holder role of the
     * first key record. With no key records the lookup throws, the exception is caught, and row 0
     * stays checked.
     */
    private void showKeyRecordListDialog() {
        final List<SearchTypeBean> searchTypeBeanList = mKeyRecordStatusListPresenter.getSearchTypeBeanList();
        String[] items = new String[searchTypeBeanList.size()];
        int selectedItemPosition = 0;
        for (int i = 0; i < searchTypeBeanList.size(); i++) {
            SearchTypeBean searchTypeBean = searchTypeBeanList.get(i);
            items[i] = searchTypeBean.getStrValue();
            try {
                // check selected
                if (searchTypeBean.getStrKey() == presenter.getUnitInfoBean()
                        .getKeyRecord().get(0)
                        .getKeyHoldRole()) {
                    selectedItemPosition = i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // dialog
        new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, selectedItemPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int whichButton) {
                        // 获取 searchTypeBean
                        final SearchTypeBean searchTypeBean = mKeyRecordStatusListPresenter.getSearchTypeBean8Position(whichButton);
                        if (searchTypeBean == null) {
                            return;
                        }
                        // 如果是 other
                        if (searchTypeBean.getStrKey() == 6) {
                            showOthersDialog(searchTypeBean);
                        } else {
                            // change
                            mUnitInfoEditorPresenter.changeKeyHoldRole(searchTypeBean, "N/A");
                        }
                        // dismiss
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();
        dismissLoadingDialog();
    }

    /**
     * Confirm dismisses the dialog only when changeKeyHoldRole returns true, so rejected input
     * leaves the dialog open with its text. The dialog is built and shown first so that the button
     * handlers, set afterwards, can capture it. Input is limited to 100 by EditTextByBytes.
     */
    private void showOthersDialog(final SearchTypeBean searchTypeBean) {
        // layout
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.unit_info_layout_dialog_ops, null, false);
        // EditText
        final EditTextByBytes editText = (EditTextByBytes) view.findViewById(R.id.et_unit_info_layout_dialog_ops);
        editText.setBytesLimit(100);
        // Button
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn_unit_info_layout_dialog_ops);
        Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn_unit_info_layout_dialog_ops);
        // dialog
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.unit_info_Please_enter_content)
                .setView(view)
                .show();
        // cancel
        cancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                dialog.dismiss();
            }
        });
        // confirm
        confirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                boolean result = mUnitInfoEditorPresenter
                        .changeKeyHoldRole(searchTypeBean,
                                editText.getText().toString());
                if (result) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showEmptySearchTypeListUi() {
        showLoadingDialog(false);
    }

    @Override
    public void showFailSearchTypeListUi() {
    }

    @Override
    public void showSelectedSearchTypeUiAction(SearchTypeBean searchTypeBean) {
    }

    @Override
    public void showUnitInfoEditorUI(UnitInfoServerInterface.UploadUnitInfoArg uploadUnitInfoArg) {

    }

    /**
     * Updates only the text, from the value just sent. No reload is requested, unlike the key
     * holder and remark callbacks.
     */
    @Override
    public void showChangeMalfunctionStatusSuccUI(UnitInfoServerInterface.UploadUnitInfoArg uploadUnitInfoArg) {
        // 更新数值
        mMalfunctionStatusTv.setText(uploadUnitInfoArg.getMalfunctionStatus().getStrValue());
    }

    /**
     * Reloads the key record section so the door key text and the list show the new holder.
     */
    @Override
    public void showChangeKeyHoldRoleSuccUI(UnitInfoServerInterface.UploadUnitInfoArg uploadUnitInfoArg) {
        // 更新数值
        presenter.updateUnitInfoDetail_KeyRecord();
    }

    /**
     * Clears the input only here, after a success, and then reloads the remark list.
     */
    @Override
    public void showAddRemarkSuccUI(UnitInfoServerInterface.UploadUnitInfoArg uploadUnitInfoArg) {
        // clear
        mRemarkEt.setText("");
        // refresh
        presenter.updateUnitInfoDetail_Remark();
    }

    // **
    // ** Adapter
    // **

    public class DefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Needs mLayoutInflater, which is set in initViews.
            return DefectVh.newHolder(mLayoutInflater, parent);
        }

        /**
         * The adapter stores no rows. Each bind reads the bean for its position from the
         * presenter, and getItemCount also asks the presenter, so the two must agree.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            DefectVh vh = (DefectVh) holder;
            DefectBean defectBean = presenter.getDefectBean8Position(position);
            // A null bean returns early, so a recycled holder keeps the text of its previous row.
            if (defectBean == null) {
                return;
            }
            // 单号
            vh.mMalfunctionNoTv.setText(defectBean.getUnitMalfunctionNo());
            // 留言数
            String commentQtyStr = defectBean.getRemarkQty() + "";
            // Concatenating with "" makes a String, so the CharSequence overload of setText is
            // used.
            vh.mCommentQtyTv.setText(commentQtyStr);
            // 缺陷单状态
            Integer unitDefectStatusName = DefectBeanHelper.getUnitDefectStatusName(defectBean.getStatus());
            if (unitDefectStatusName != null) {
                // intValue() selects setText(int), so the value is read as a string resource id. A
                // null name leaves the status blank.
                vh.mUnitDefectStatusTv.setText(unitDefectStatusName.intValue());
            } else {
                vh.mUnitDefectStatusTv.setText("");
            }
            // 长项目
            String longItemStr = (defectBean.isLongItem()) ?
                    ((defectBean.isLongItemDone()) ?
                            getString(com.welbelia.greateagle.ontolo.staff.R.string.unit_info_Yes_done)
                            : getString(com.welbelia.greateagle.ontolo.staff.R.string.unit_info_Yes_undone)
                    ) : getString(com.welbelia.greateagle.ontolo.staff.R.string.unit_info_No);
            vh.mLongItemTv.setText(longItemStr);
            // 预计整改完成时间
            vh.mEstimatedDoneDaysTv.setText(DefectBeanHelper.getEstimatedCompletionTimeText(getActivity(), defectBean));
            // 实际完成时间
            String actualCompletionTimeStr = defectBean.getActualCompletionTime().toString("yyyy/MM/dd HH:mm");
            vh.mRefFinishTimeTv.setText(actualCompletionTimeStr);
            // 按状态显示时间
            SysRes.setVisibleOrGone(vh.mEstimatedDoneDaysLl, (defectBean.getStatus() > 3));
            SysRes.setVisibleOrGone(vh.mRefFinishTimeLl, (defectBean.getStatus() > 4));
            // mItemLl
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    DefectBean defectBean = presenter.getDefectBean8Position(holder.getAdapterPosition());
                    go2DefectDetail(defectBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getDefectBeanListSize();
        }
    }

    public class KeyRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return KeyRecordVh.newHolder(mLayoutInflater, parent);
        }

        /**
         * Follows the same presenter-backed pattern; the time uses the same "yyyy/MM/dd HH:mm"
         * pattern as the defect and remark rows.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            KeyRecordVh vh = (KeyRecordVh) holder;
            KeyRecordBean recordBean = presenter.getKeyRecordBean8Position(position);
            if (recordBean == null) {
                return;
            }
            // KeyHoldRoleName
            vh.mKeyHoldRoleNameTv.setText(recordBean.getKeyHoldRoleName());
            // add time
            String addTime = recordBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            vh.mAddTimeTv.setText(addTime);
        }

        @Override
        public int getItemCount() {
            return presenter.getKeyRecordBeanListSize();
        }
    }

    public class UnitInfoRemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return UnitInfoRemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UnitInfoRemarkVh vh = (UnitInfoRemarkVh) holder;
            UnitInfoRemarkBean remarkBean = presenter.getUnitInfoRemarkBean8Position(position);
            if (remarkBean == null) {
                return;
            }
            // location
            String addressClerkFormatString = Helper_address.getAddressClerkFormatString(remarkBean.getBuilding(),
                    remarkBean.getFloor(), remarkBean.getUnit());
            // Each remark shows its own building, floor and unit, formatted by the same helper as
            // the page title.
            vh.mLocationTv.setText(addressClerkFormatString);
            // add time
            String addTime = remarkBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            vh.mAddTimeTv.setText(addTime);
            // staff name
            String staffName = LanguageHelper.chooseContentAccordingToLanguageMode(UnitInfoModule.getInstance().getLanguageMode(),
                    remarkBean.getStaffNameChi(),
                    remarkBean.getStaffNameChi(),
                    remarkBean.getStaffNameEng(),
                    remarkBean.getStaffNameEng());
            // The language helper got the Chinese name in its first two slots and the English name
            // in its last two, so the name shown depends on UnitInfoModule's language mode.
            vh.mStaffNameTv.setText(staffName);
            // remark
            vh.mRemarkTv.setText(remarkBean.getRemark());
        }

        @Override
        public int getItemCount() {
            return presenter.getUnitInfoRemarkBeanListSize();
        }
    }

    // **
    // ** ViewHolder
    // **

    public static class DefectVh extends RecyclerView.ViewHolder {

        // UI
        @Bind(R.id.MalfunctionNoTv_unit_info_item_defect)
        TextView mMalfunctionNoTv;
        @Bind(R.id.CommentQtyTv_unit_info_item_defect)
        TextView mCommentQtyTv;
        @Bind(R.id.UnitDefectStatusTv_unit_info_item_defect)
        TextView mUnitDefectStatusTv;
        @Bind(R.id.LongItemTv_unit_info_item_defect)
        TextView mLongItemTv;
        @Bind(R.id.EstimatedDoneDaysTv_unit_info_item_defect)
        TextView mEstimatedDoneDaysTv;
        @Bind(R.id.RefFinishTimeTv_unit_info_item_defect)
        TextView mRefFinishTimeTv;
        @Bind(R.id.EstimatedDoneDaysLl_unit_info_item_defect)
        LinearLayout mEstimatedDoneDaysLl;
        @Bind(R.id.RefFinishTimeLl_unit_info_item_defect)
        LinearLayout mRefFinishTimeLl;

        /**
         * Inflates with the parent so the row gets proper layout params, but with attachToRoot
         * false, because RecyclerView adds holder views itself.
         */
        private static DefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new DefectVh(inflater.inflate(R.layout.unit_info_item_defect, parent, false));
        }

        /**
         * Binds through DefectVh$$ViewBinder on each new holder, so the fields are ready before
         * the adapter's first bind.
         */
        public DefectVh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTo(DefectBean defectBean) {
        }
    }

    /**
     * Holder for one key record row; KeyRecordListAdapter fills its two text fields.
     */
    public static class KeyRecordVh extends RecyclerView.ViewHolder {

        @Bind(R.id.KeyHoldRoleNameTv_unit_info_item_key_record)
        TextView mKeyHoldRoleNameTv;
        @Bind(R.id.AddTimeTv_unit_info_item_key_record)
        TextView mAddTimeTv;

        private static KeyRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new KeyRecordVh(inflater.inflate(R.layout.unit_info_item_key_record, parent, false));
        }

        public KeyRecordVh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTo(KeyRecordBean recordBean) {
        }
    }

    /**
     * Holder for one remark row with location, staff name, time and remark texts;
     * UnitInfoRemarkListAdapter fills them.
     */
    public static class UnitInfoRemarkVh extends RecyclerView.ViewHolder {

        @Bind(R.id.locationTv_unit_info_item_remark)
        TextView mLocationTv;
        @Bind(R.id.staffNameTv_unit_info_item_remark)
        TextView mStaffNameTv;
        @Bind(R.id.addTimeTv_unit_info_item_remark)
        TextView mAddTimeTv;
        @Bind(R.id.RemarkTv_unit_info_item_remark)
        TextView mRemarkTv;

        private static UnitInfoRemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new UnitInfoRemarkVh(inflater.inflate(R.layout.unit_info_item_remark, parent, false));
        }

        public UnitInfoRemarkVh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTo(UnitInfoRemarkBean remarkBean) {
        }
    }
}
