/*
 * Shows one follow-up item's detail and lets the user reclassify it: its picture or text content,
 * long-lead status and date, work tray and work issue names, a remark list with images, and a
 * position spinner. onViewCreated builds six presenters, attaches this fragment to each as their
 * view, binds the widgets and then requests the repair detail and the remark list. The presenters
 * answer by calling the show* methods here. The repair-detail answer loads the work tray list for
 * the item's current ids and renders the item. Everything the screen draws is read back from
 * mDefectDetailPresenter through getFulItem(). The toolbar save sends the chosen tray, issues and
 * position in one request, and onDestroyView detaches all six presenters.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRoleHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.RvImageInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulClassTagListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterRemarkListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulClassTagListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterRemarkListView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.multiImageView.model.bean.ImageUrlBean;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * The fragment implements six view interfaces, so every presenter created in onViewCreated calls
 * back into this one object; many callbacks are empty and leave the screen unchanged.
 */
public class FulItemDetailFragmentV2 extends FulBaseFragment
        implements FulItemDetailView, FulClassTagListView, FulMatterRemarkListView,
        WorkTrayListView, DefectSubmitMatterRemarkOperatorView, RepairDetailView {

    /**
     * Tag returned by Builder.getPageTag(); it is the simple class name.
     */
    public static final String PAGE_TAG = FulItemDetailFragmentV2.class.getSimpleName();

    // Views

    private TextView mTitleTv;
    /**
     * Header widgets found with the remark-item ids in the fragment layout; after findViews
     * nothing else in this class reads them.
     */
    private RecyclerView mImgRv;
    private TextView mAddTimeTv, mStaffNumTv, mStaffRoleNameTv;
    ImageView mWorkIssueIv, mWorkTrayIv;
    TextView mWorkIssueTv, mWorkTrayTv;
    ImageView mLongLeadItemStatusIv, mPicIv;
    /**
     * RemarkTv shows the item's content string and is hidden when that string is empty.
     */
    TextView mLongLeadItemTv, mEmptyTv, mContentTv, mFailTv, mLLTTv, RemarkTv;
    Button mReportOwnerBtn, mAddDescriptionBtn;

    /**
     * mWorkTrayLl and mWorkIssueLl only get click listeners when the role check in
     * setOnInteractListener allows editing.
     */
    LinearLayout mWorkTrayLl, mWorkIssueLl, mLongLeadItemLl, mOwnerReportListLl;
    /**
     * Child indices used here: 0 shows the item detail, 1 is used by showTextItemUi and the
     * loading callback, 2 by the empty callback and 3 by the failure callback.
     */
    ViewAnimator mViewAnimator;
    RecyclerView mRecyclerView;
    private RecyclerView mImageRv;

    // case
    Spinner mPositionSp;

    // Presenters

    private FulClassTagListPresenter mFulClassTagListPresenter;
    private FulMatterRemarkListPresenter mFulMatterRemarkListPresenter;
    private DefectSubmitMatterRemarkOperatorPresenter mDefectSubmitMatterRemarkOperatorPresenter;
    private WorkTrayListPresenter mWorkTrayListPresenter;
    /**
     * Created with the matter id and 0; it is attached and detached, but no other call on it
     * appears here.
     */
    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailViewFulItemDetailPresenter;
    /**
     * Source of the defect bean and of the FulItem every render reads; it is null until
     * onViewCreated, so getFulItem() must not run earlier.
     */
    private DefectDetailPresenter mDefectDetailPresenter;

    // Adapters

    private RemarkListAdapter mRemarkListAdapter;

    // View Objects

    private LayoutInflater mLayoutInflater;

    // Variables

    boolean[] mCheckedIssueItems;
    /**
     * Holds the pending tray choice while the single-choice dialog is open; it reaches the
     * presenter only when Confirm is pressed.
     */
    int lCheckedTrayItem = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_fragment_item_detail_v2, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    protected FulItem getFulItem() {
     // Looks the item up through the defect presenter with the class and matter ids from the base
     // fragment; callers handle a null result, but the image adapter does not check for it.
     return mDefectDetailPresenter.getMatterBean(getMalfunctionClassId(), getMatterId());
    }

    // Init

    void dataAction() {
        // Both steps have empty bodies, so attaching does no data work; all loading starts in
        // onViewCreated.
        initArgs();
        reqDatas();
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Presenters are built here rather than in onAttach because their callbacks touch views,
        // and the views exist only after onCreateView has run.
        super.onViewCreated(view, savedInstanceState);

        mFulClassTagListPresenter = new FulClassTagListPresenter();
        mFulClassTagListPresenter.attachView(this);

        String lMatterId = getMatterId();
        mFulMatterRemarkListPresenter = new FulMatterRemarkListPresenter(lMatterId);
        mFulMatterRemarkListPresenter.attachView(this);

        // The staff role is passed to the presenter that submits position changes, so that request
        // is made for the current role.
        mDefectSubmitMatterRemarkOperatorPresenter = new DefectSubmitMatterRemarkOperatorPresenter(getAppStaffRole());
        mDefectSubmitMatterRemarkOperatorPresenter.attachView(this);

        mWorkTrayListPresenter = new WorkTrayListPresenter();
        mWorkTrayListPresenter.attachView(this);

        // The generic argument ties this presenter to the FulItemDetailView callbacks only.
        mFulItemDetailViewFulItemDetailPresenter = new FulItemDetailPresenter<FulItemDetailView>(lMatterId, 0);
        mFulItemDetailViewFulItemDetailPresenter.attachView(this);

        String lAppStaffRole = getAppStaffRole();
        mDefectDetailPresenter = new DefectDetailPresenter(getDefectId(), lAppStaffRole);
        mDefectDetailPresenter.attachView(this);

        // Widgets must be bound before the two requests below, because their callbacks write
        // straight into mViewAnimator, mRecyclerView and the text views.
        uiAction();

        // Starts the chain that matters most: success calls showRepairDetailUi, which loads the
        // work tray list and renders the item.
        mDefectDetailPresenter.updateRepairDetail();
        updateFulMatterRemarkList();
    }

    /**
     * Reloads remarks for the matter id fixed when the presenter was built; the presenter then
     * calls showFulMatterRemarkListUi or one of the empty-body remark callbacks.
     */
    private void updateFulMatterRemarkList() {
        mFulMatterRemarkListPresenter.updateFulMatterRemarkList1();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each presenter is detached with false before the fragment loses its views, so a late
        // callback is not delivered to views that no longer exist.
        mFulClassTagListPresenter.detachView(false);
        mFulMatterRemarkListPresenter.detachView(false);
        mDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
        mFulItemDetailViewFulItemDetailPresenter.detachView(false);
        mWorkTrayListPresenter.detachView(false);
        mDefectDetailPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is non-null here only because uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // head layout
        mTitleTv = (TextView) view.findViewById(R.id.title_tv_ful_defect_item_matter_remark);
        // All lookups are unchecked casts; an id missing from the inflated layout leaves the field
        // null and fails later when it is used.
        mImgRv = (RecyclerView) view.findViewById(R.id.ImgRv_ful_defect_item_matter_remark);
        mAddTimeTv = (TextView) view.findViewById(R.id.addTimeTv_ful_defect_item_matter_remark);
        mStaffRoleNameTv = (TextView) view.findViewById(R.id.staffRoleNameTv_ful_defect_item_matter_remark);
        mStaffNumTv = (TextView) view.findViewById(R.id.staffNumTv_ful_defect_item_matter_remark);

        // case
        mWorkIssueIv = (ImageView) view.findViewById(R.id.WorkIssueIv_ful_fragment_item_detail_v2);
        mWorkTrayIv = (ImageView) view.findViewById(R.id.WorkTrayIv_ful_fragment_item_detail_v2);
        mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_ful_fragment_item_detail_v2);
        mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_ful_fragment_item_detail_v2);
        mLongLeadItemLl = (LinearLayout) view.findViewById(R.id.longLeadItemLl_ful_fragment_item_detail_v2);
        mLongLeadItemStatusIv = (ImageView) view.findViewById(R.id.longLeadItemStatusIv_ful_item_defect_matter);
        mOwnerReportListLl = (LinearLayout) view.findViewById(R.id.OwnerReportListLl_ful_fragment_item_detail_v2);
        mLongLeadItemTv = (TextView) view.findViewById(R.id.longLeadItemTv_ful_fragment_item_detail_v2);
        mLLTTv = (TextView) view.findViewById(R.id.LLTTv_ful_fragment_item_detail_v2);
        mWorkIssueLl = (LinearLayout) view.findViewById(R.id.WorkIssueLl_ful_fragment_item_detail_v2);
        mWorkTrayLl = (LinearLayout) view.findViewById(R.id.WorkTrayLl_ful_fragment_item_detail_v2);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_item_detail_v2);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ful_fragment_item_detail_v2);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ful_fragment_item_detail_v2);
        mReportOwnerBtn = (Button) view.findViewById(R.id.ReportOwnerBtn_ful_fragment_item_detail_v2);
        mAddDescriptionBtn = (Button) view.findViewById(R.id.AddDescriptionBtn_ful_fragment_item_detail_v2);
        mContentTv = (TextView) view.findViewById(R.id.contentTv_ful_fragment_item_detail_v2);
        mPicIv = (ImageView) view.findViewById(R.id.picIv_ful_fragment_item_detail_v2);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ful_fragment_item_detail_v2);
        mImageRv = (RecyclerView) view.findViewById(R.id.image_rv_ful_fragment_item_detail_v2);
        mPositionSp = (Spinner) view.findViewById(R.id.positionSp_ful_fragment_item_detail_v2);
        RemarkTv = (TextView) view.findViewById(R.id.RemarkTv_ful_fragment_item_detail_v2);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar save icon is shown; its click listener is installed later in
        // setOnInteractListener.
        getToolBarManager().setTitle(R.string.handover_title_Item_Details)
                .showSave(true);

        // Saved for the adapters, which inflate their rows with this inflater instead of the
        // parent's.
        mLayoutInflater = LayoutInflater.from(getActivity());

        LinearLayoutManager lLm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lLm);

        // Item images are laid out three per row.
        mImageRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    private void setOnInteractListener() {
        // Every listener here is an OnDebouncedClickListener, so quick repeated taps trigger at
        // most one page or request.
        mReportOwnerBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                showFulReportOwner();
            }
        });

        // Opens the owner report list for the current item; it does nothing when the item is not
        // loaded yet.
        mOwnerReportListLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                showFulOwnerReportList();
            }
        });

        // Opens the remark creator for this matter and, when it returns RESULT_OK, reloads the
        // remark list.
        mAddDescriptionBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                String lMatterId = getMatterId();
                getContainerView().showMatterRemarkCreator(getActivity(), FulItemDetailFragmentV2.this, lMatterId)
                        .subscribe(new Action1<Result<FulItemDetailFragmentV2>>() {
                            @Override
                            public void call(Result<FulItemDetailFragmentV2> result) {
                                // targetUI() is the fragment instance current when the result
                                // arrives, so the reload runs on the live fragment and not on a
                                // captured stale one.
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    result.targetUI().showSubmitMatterRemarkSuccUi();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        // Saves a new position class together with the chosen tray and issues; checks run in order
        // and the first missing value stops the save.
        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                String lMatterId = getMatterId();

                WorkTrayBean lSelectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
                // With no tray chosen the user is told to pick one and nothing is sent.
                if (lSelectedWorkTrayBean == null) {
                    showInfo(R.string.batch2_Please_select_work_tray);
                    return;
                }
                // The issue selection belongs to the tray presenter's nested issue presenter; null
                // and an empty list are both rejected with a prompt.
                ArrayList<WorkIssueBean> lSelectedWorkIssueBeenList = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
                if (lSelectedWorkIssueBeenList == null || lSelectedWorkIssueBeenList.size() == 0) {
                    showInfo(R.string.batch2_Please_select_issue);
                    return;
                }
                // The chosen issues are merged into one id string, the form the submit call takes.
                String lWorkIssueIdList = WorkIssueBean.getWorkIssueIdListString(lSelectedWorkIssueBeenList);
                String lWorkTrayId = lSelectedWorkTrayBean.getWorkTrayId();

                // The spinner keeps this selection in step through selectFulClassTag; unlike the
                // two checks above, a null tag ends the save without any message.
                FulTagBean lFulTagBean = mFulClassTagListPresenter.getSelectedFulTagBean8Position();
                if (lFulTagBean == null) {
                    return;
                }
                String lMalfunctionClassId = lFulTagBean.getMalfunctionClassId();

                // On success the presenter calls showChangePositionClassSuccUi, which returns
                // RESULT_OK and leaves the page.
                mDefectSubmitMatterRemarkOperatorPresenter.changePositionClass(lMatterId, lMalfunctionClassId,
                        lWorkTrayId, lWorkIssueIdList);

            }
        });


        // show
        String lAppStaffRole = getAppStaffRole();
        // The role helper turns the staff role and this fixed set of flags into one boolean that
        // decides whether tray and issue can be edited.
        boolean lVisibility = HoaFulRoleHelper.getObj8RoleType(lAppStaffRole, false, false,
                false, true, false, true, false, false, false, false, false, false);
        // When editing is not allowed the selector icons are gone and the rows below get no click
        // listener, so the names are read-only.
        SysRes.setVisibleOrGone(mWorkTrayIv, lVisibility);
        SysRes.setVisibleOrGone(mWorkIssueIv, lVisibility);
        if (lVisibility) {
            mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Reloading the tray list makes the presenter call showWorkTrayListUi, which
                    // opens the tray picker.
                    mWorkTrayListPresenter.updateWorkTrayList();
                }
            });

            mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    showWorkIssueListUi();
                }
            });
        }

    }

    /**
     * Opens picture selection for reporting to the owner; on RESULT_OK the repair detail is
     * fetched again, which refreshes the whole screen.
     */
    private void showFulReportOwner() {
        String lMatterId = getMatterId();
        getContainerView().showFulReportOwnerPicSelect(getActivity(), this, getAppStaffRole(), lMatterId)
                .subscribe(new Action1<Result<FulItemDetailFragmentV2>>() {
                    @Override
                    public void call(Result<FulItemDetailFragmentV2> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            // The presenter is reached through targetUI() so the refresh runs on
                            // the fragment that is live when the result arrives.
                            result.targetUI().mDefectDetailPresenter.updateRepairDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showFulOwnerReportList() {
        FulItem lFulItem = getFulItem();
        // Before the repair detail has loaded there is no item, so the tap is ignored.
        if (lFulItem == null) {
            return;
        }
        // The FulItem itself is handed to the list page, not just its id.
        getContainerView().showFulOwnerReportList(getActivity(), this, getAppStaffRole(), lFulItem)
                .subscribe(new Action1<Result<FulItemDetailFragmentV2>>() {
                    @Override
                    public void call(Result<FulItemDetailFragmentV2> result) {
                        result.resultCode();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    // == Overrides ==

    @Override
    public void closePage() {

    }

    @Override
    public void showFailWorkTrayListUi() {

    }

    @Override
    public void showLoadingWorkTrayListUi() {

    }

    @Override
    public void showEmptyWorkTrayListUi() {

    }

    @Override
    public void showLoadingFulClassTagListUi() {

    }

    @Override
    public void showFailFulClassTagListUi() {

    }

    @Override
    public void showEmptyFulClassTagListUi() {

    }

    @Override
    public void showSelectedFulClassTagUiAction(FulTagBean vFulTagBean) {

    }

    @Override
    public void showFulClassTagListUi4DefectClass() {

    }

    @Override
    public void showFulClassTagListUi4LongItem() {

    }

    @Override
    public void showLoadingFulMatterRemarkListUi() {

    }

    @Override
    public void showFailFulMatterRemarkListUi() {

    }

    @Override
    public void showEmptyFulMatterRemarkListUi() {

    }

    /**
     * The host activity gets RESULT_OK before the page is popped, so whoever opened it knows the
     * classification changed.
     */
    @Override
    public void showChangePositionClassSuccUi() {
        Activity lActivity = getActivity();
        lActivity.setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showChangeLongLeadItemSuccUi() {
    }

    /**
     * Both this callback and the remark-creator result reload remarks for the same matter id.
     */
    @Override
    public void showSubmitMatterRemarkSuccUi() {
        mFulMatterRemarkListPresenter.updateFulMatterRemarkList1();
    }

    @Override
    public void showSubmitMatterRemarkFailUi() {

    }

    @Override
    public void showPictureItemUi(FulItem vFulItem) {
        showPictureItemUi();
    }

    /**
     * Fills the detail child of the animator from the current FulItem; it is safe to call again,
     * because every field is reset except the two names below that are only set when non-empty.
     */
    private void showPictureItemUi() {
        FulItem lFulItem = getFulItem();
        if (lFulItem == null) {
            return;
        }

        mViewAnimator.setDisplayedChild(0);

        // 图片
        final String lImageUrl = lFulItem.getImageUrl();

        // Only item type 1 shows the main picture, which displays a loading image until the URL
        // resolves.
        boolean lPicItem = lFulItem.getItemType() == FulItem.INT_ITEM_TYPE_PICTURE ? true : false;
        SysRes.setVisibleOrGone(mPicIv, lPicItem);
        if (lPicItem) {
            new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                    .display(mPicIv, lImageUrl);
        }

        String lContentStr = lFulItem.getContentStr();
        RemarkTv.setText(lContentStr);
        // The content text is hidden when empty instead of showing an empty row.
        boolean lNotEmpty = !TextUtils.isEmpty(lContentStr);
        SysRes.setVisibleOrGone(RemarkTv, lNotEmpty);

        // 图片预览
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The preview always gets a one-element list holding the URL captured at render
                // time, and it opens at index 0.
                ArrayList<String> lImageList = new ArrayList<>();
                lImageList.add(lImageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImageList, 0);
            }
        });

        String lLILMalfunctionClassName = lFulItem.getLongLeadItemMalfunctionClassName();
        mLongLeadItemTv.setText(lLILMalfunctionClassName);

        // The label is the LLT string, a colon and the arrival time as yyyy/MM/dd, for example a
        // label followed by 2020/03/15; getLLTArrivalTime is passed straight to the DateTime
        // constructor.
        String lLLTSTr = getResourceString(R.string.batch2_lli_llt)
                + getResourceString(R.string.utils_Colon)
                + new DateTime(lFulItem.getLLTArrivalTime()).toString("yyyy/MM/dd");
        mLLTTv.setText(lLLTSTr);
        // The LLT date line is visible only for long-lead status 3.
        SysRes.setVisibleOrGone(mLLTTv, lFulItem.getLongLeadItemStatus() == 3);

        // Only status 3 turns the long-lead row on; statuses 2, 4 and 5 set an icon on a row that
        // stays hidden, and any other status sets a plain white colour resource.
        boolean lLLIVisibiliity = false;
        int lLongLeadItemStatusIvId;
        switch (lFulItem.getLongLeadItemStatus()) {
            default:
                lLongLeadItemStatusIvId = android.R.color.white;
                break;
            case 3:
                lLLIVisibiliity = true;
                lLongLeadItemStatusIvId = R.mipmap.pe_long_lead_item_ic;
                break;
            case 5:
                lLongLeadItemStatusIvId = R.mipmap.pe_long_lead_item_green_ic;
                break;
            case 2:
                lLongLeadItemStatusIvId = R.mipmap.pe_long_lead_item_dot_ic;
                break;
            case 4:
                lLongLeadItemStatusIvId = R.mipmap.pe_long_lead_item_green_dot_ic;
                break;
        }
        mLongLeadItemStatusIv.setImageResource(lLongLeadItemStatusIvId);
        // Because visibility is decided apart from the icon, status 5 sets the green icon but
        // mLongLeadItemLl stays gone.
        SysRes.setVisibleOrGone(mLongLeadItemLl, lLLIVisibiliity);

        // 总属类
        String lWorkTrayMalfunctionClassName = lFulItem.getWorkTrayMalfunctionClassName();
        // The tray name is always overwritten here; showSelectedWorkTrayUiAction later replaces it
        // with the picked tray's name.
        mWorkTrayTv.setText(lWorkTrayMalfunctionClassName);

        String lTypeMalfunctionClassName = lFulItem.getTypeMalfunctionClassName();
        // An empty type name keeps whatever mContentTv showed before.
        if (!TextUtils.isEmpty(lTypeMalfunctionClassName)) {
            mContentTv.setText(lTypeMalfunctionClassName);
        }

        // 工作分类
        String lMIMalfunctionClassNamelist = lFulItem.getIssueMalfunctionClassNameList();
        // An empty issue name list keeps the previous text, which a selection made through
        // showSelectedWorkIssueUiAction may have set.
        if (!TextUtils.isEmpty(lMIMalfunctionClassNamelist)) {
            mWorkIssueTv.setText(lMIMalfunctionClassNamelist);
        }

        // A fresh adapter is made on every render; its size and items are read from getFulItem()
        // each time it is asked.
        mImageRv.setAdapter(new ImageListAdapter());
    }

    @Override
    public void showTextItemUi(String vContentStr) {
        // Switches to child 1, the same index the repair-detail loading callback uses; the content
        // string is not shown.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showMatterListUi8Position() {

    }

    /**
     * Fills the position spinner with the tag names in the presenter's list order, so a spinner
     * index is also an index into getFulTagBeanList().
     */
    @Override
    public void showFulClassTagListUi4PositionClass() {
        ArrayList<String> vList = new ArrayList<>();
        List<FulTagBean> lFulTagBeanList = mFulClassTagListPresenter.getFulTagBeanList();
        for (FulTagBean lFulTagBean : lFulTagBeanList) {
            vList.add(lFulTagBean.getName());
        }

        // Two row layouts are used, one for the closed spinner and one for its drop-down rows.
        SimpleArrayAdapter<String> vSimpleArrayAdapter = new SimpleArrayAdapter<String>(
                getActivity(),
                R.layout.ful_defect_item_spinner,
                R.layout.ful_defect_item_spinner1) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_defect_item_spinner, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_defect_item_spinner1, item);
            }
        };

        vSimpleArrayAdapter.addAll(vList);
        mPositionSp.setAdapter(vSimpleArrayAdapter);
        // Every spinner change, including the one caused by setSelection below, is passed to the
        // presenter by index.
        mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mFulClassTagListPresenter.selectFulClassTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects the item's current position so the presenter's selected tag matches it before
        // the user touches the spinner.
        int lPosition = getSelectedPosition();
        mPositionSp.setSelection(lPosition);
    }

    /**
     * Returns the index of the tag whose class id equals the item's place id, or 0 when there is
     * no item, no list or no match; for tags with ids A, B and C and place id B it returns 1.
     */
    private int getSelectedPosition() {
        FulItem lFulItem = getFulItem();
        if (lFulItem == null) {
            return 0;
        }
        String lMatterPlaceId = lFulItem.getMatterPlaceId();

        List<FulTagBean> lFulTagBeanList = mFulClassTagListPresenter.getFulTagBeanList();
        if (lFulTagBeanList == null) {
            return 0;
        }
        for (int i = 0; i < lFulTagBeanList.size(); i++) {
            // The tag's class id is the receiver of equals, so a null place id just fails to
            // match.
            if (lFulTagBeanList.get(i).getMalfunctionClassId().equals(lMatterPlaceId)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showSelectedDefectUiAction(FulMatter vFulMatter) {

    }

    @Override
    public void showFulMatterRemarkListUi() {
        // The adapter is created once and then only notified; a new adapter is also made if the
        // RecyclerView has none, for example after the views were recreated.
        if (mRemarkListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter();
            mRecyclerView.setAdapter(mRemarkListAdapter);
        }
    }

    @Override
    public void showUpdateMatterRemarkSuccUi() {

    }

    @Override
    public void showSelectedFulMatterRemarkUiAction(FulMatterRemarkBean vFulMatterRemarkBean) {

    }

    /**
     * Opens a single-choice tray dialog starting from the presenter's checked index; taps only
     * change lCheckedTrayItem, and Cancel leaves the presenter unchanged.
     */
    @Override
    public void showWorkTrayListUi() {
        // Resetting from the presenter on every opening drops a choice left over from a cancelled
        // dialog: presenter at 2, user taps 0 and cancels, and the next dialog starts at 2 again.
        lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(),
                        lCheckedTrayItem, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lCheckedTrayItem = which;
                            }
                        })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Confirm commits; the presenter then calls
                        // showSelectedWorkTrayUiAction with the chosen tray.
                        mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    /**
     * Opens a multi-choice dialog of issues for the selected tray; a null checked array means no
     * tray is chosen, so the user is asked to pick one first.
     */
    @Override
    public void showWorkIssueListUi() {
        WorkIssueListPresenter lWorkIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
        mCheckedIssueItems = lWorkIssueListPresenter.getCheckedIssueItems();
        if (mCheckedIssueItems == null) {
            showInfo(R.string.batch2_Please_select_work_tray_first);
            return;
        }
        // The item strings and mCheckedIssueItems must have the same length, since the dialog
        // indexes both by position.
        String[] lIssueStrItems = lWorkIssueListPresenter.getIssueStrItems();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.batch2_Please_select_issue)
                .setMultiChoiceItems(lIssueStrItems, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
                    // The dialog already writes each toggle into the array it was given; storing
                    // isChecked here as well keeps mCheckedIssueItems in line with what is shown.
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // note:自动会赋值
                        mCheckedIssueItems[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The whole boolean array goes to the issue presenter on Confirm; Cancel
                        // sends nothing.
                        mWorkTrayListPresenter.getWorkIssueListPresenter()
                                .selectMultiWorkIssue(mCheckedIssueItems);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    /**
     * The argument is not used; the names are read back from the presenter's current selection, so
     * the text always matches what a later save would submit.
     */
    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> vWorkIssueBeanList) {
        ArrayList<WorkIssueBean> lWorkIssueBeanList = mWorkTrayListPresenter
                .getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
        String lWorkIssueNameListString = WorkIssueBean
                .getWorkIssueNameListString(getContext(), lWorkIssueBeanList);
        mWorkIssueTv.setText(lWorkIssueNameListString);
    }

    @Override
    public void showEmptyUI() {
    }

    /**
     * Replaces the tray name drawn from the item with the name of the tray the user picked.
     */
    @Override
    public void showSelectedWorkTrayUiAction(WorkTrayBean vWorkTrayBean) {
        mWorkTrayTv.setText(
                vWorkTrayBean.getName()
        );
    }

    /**
     * Runs when the repair detail arrives: it loads trays for the item's current tray and issue
     * ids, sets the report-owner button, and renders the item.
     */
    @Override
    public void showRepairDetailUi() {
        FulItem lFulItem = getFulItem();
        if (lFulItem == null) {
            return;
        }
        // The issue ids come as one list string, matching the string form the save sends.
        String lWorkTrayId = lFulItem.getWorkTrayMalfunctionClassId();
        String lWorkIssuesId = lFulItem.getIssueMalfunctionClassIdList();
        // Passing false and the current ids lets the presenter preselect the item's tray and
        // issues; the tray dialog is opened only by a tap that calls updateWorkTrayList().
        mWorkTrayListPresenter.updateWorkTrayList(false, lWorkTrayId, lWorkIssuesId);

        // Assumes getDefectBean() is non-null once this success callback runs.
        int lStatus = mDefectDetailPresenter.getDefectBean().getStatus();

        // The button shows only for role "6" with defect status 6 or 7; role "6" with status 7
        // shows it, and role "6" with status 5 hides it.
        boolean lBtnVisibility = "6".equals(getAppStaffRole())
                && (6 == lStatus || 7 == lStatus);
        SysRes.setVisibleOrGone(mReportOwnerBtn, lBtnVisibility);

        // showPictureItemUi already selects child 0; the next line selects it again even when the
        // item is null and showPictureItemUi returned early.
        showPictureItemUi();
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Loading shares child 1 with showTextItemUi.
     */
    @Override
    public void showLoadingRepairDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRepairDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRepairDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Parcelable so a fragment can be described and passed around before it is built; create()
     * turns the four strings into fragment arguments.
     */
    public static class Builder extends FulFragmentBuilder<FulItemDetailFragmentV2> implements Parcelable {

        /**
         * All four values may be null; Bundle and Parcel carry null strings as null.
         */
        private String mAppStaffRole;
        private String mDefectId;
        private String mMatterId;
        private String mMalfunctionClassId;

        public Builder(Context vContext, String vAppStaffRole, String vDefectId, String vMalfunctionClassId
                , String vMatterId) {
            super(vContext);

            mAppStaffRole = vAppStaffRole;
            mDefectId = vDefectId;
            mMalfunctionClassId = vMalfunctionClassId;
            mMatterId = vMatterId;
        }

        @Override
        public FulItemDetailFragmentV2 create() {
            FulItemDetailFragmentV2 vFulItemDetailFragment = new FulItemDetailFragmentV2();

            // The keys are the contract with whatever reads the arguments; the matter id is stored
            // under ARG_MalfunctionImageId.
            Bundle lBundle = new Bundle();
            lBundle.putString("ARG_AppStaffRole", mAppStaffRole);
            lBundle.putString("ARG_DefectId", mDefectId);
            lBundle.putString("ARG_MalfunctionImageId", mMatterId);
            lBundle.putString("ARG_MalfunctionClassId", mMalfunctionClassId);
            vFulItemDetailFragment.setArguments(lBundle);

            return vFulItemDetailFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is role, defect, class, matter, and the Parcel constructor must read in
         * exactly this order or the values end up in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mAppStaffRole);
            dest.writeString(this.mDefectId);
            dest.writeString(this.mMalfunctionClassId);
            dest.writeString(this.mMatterId);
        }

        /**
         * This constructor does not take a Context, so a builder rebuilt from a Parcel has only
         * the four strings.
         */
        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
            this.mDefectId = in.readString();
            this.mMalfunctionClassId = in.readString();
            this.mMatterId = in.readString();
        }

        /**
         * Standard Parcelable creator; both methods delegate to the Parcel constructor and a sized
         * array.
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

    /**
     * Shows the presenter's remark list; rows, count and click lookups all go through
     * mFulMatterRemarkListPresenter, so the presenter's list is the only data source.
     */
    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            RemarkVh lHolder = (RemarkVh) holder;

            // Looked up by bound position; the image click below looks it up again by the holder's
            // current position.
            FulMatterRemarkBean lFulMatterRemarkBean = mFulMatterRemarkListPresenter.getFulMatterRemarkBean8Position(position);

            lHolder.mTitleTv.setText(lFulMatterRemarkBean.getRemark());
            String lStaffNameChi = lFulMatterRemarkBean.getStaffNameChi();
            String lStaffNameEng = lFulMatterRemarkBean.getStaffNameEng();
            // Chinese and English names are joined with "/", for example a Chinese name with a
            // null English name gives that name followed by "/null".
            String lStaffName = lStaffNameChi + "/" + lStaffNameEng;
            lHolder.mStaffRoleNameTv.setText(lStaffName);
            lHolder.mStaffNumTv.setText(lStaffName);
            // getAddTime() must not be null, since toString is called on it directly with the
            // pattern yyyy/MM/dd HH:mm.
            lHolder.mAddTimeTv.setText(lFulMatterRemarkBean.getAddTime().toString("yyyy/MM/dd HH:mm"));

            ArrayList<RvImageInterface> lRvImageBeenList = lFulMatterRemarkBean.getRvImageList();
            // Nested scrolling is off so the inner image grid scrolls with the outer list.
            lHolder.mImgRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            lHolder.mImgRv.setNestedScrollingEnabled(false);
            // Each bind makes a new listener; it reads the holder's position only when tapped, so
            // a row that has moved still opens its own remark.
            onImageListRvItemClickListener vOnImageListRvItemClickListener = new onImageListRvItemClickListener() {
                @Override
                public void onImageItemClick(RvImageInterface rvImageBean, int itemPosition) {
                    int lAdapterPosition = holder.getAdapterPosition();
                    FulMatterRemarkBean lFulMatterRemarkBean = mFulMatterRemarkListPresenter.getFulMatterRemarkBean8Position(lAdapterPosition);
                    ArrayList<String> lImageStrList = new ArrayList<>();
                    // The preview list is built from this remark's image entries, and itemPosition
                    // picks the starting image, assumed to follow the same order as
                    // getRvImageList().
                    for (FulMatterRemarkBean.MalfunctionImageRemarkImage lMalfunctionImageRemarkImage : lFulMatterRemarkBean.getMalfunctionImageRemarkImage()) {
                        String lImageUrl = lMalfunctionImageRemarkImage.getImageUrl();
                        lImageStrList.add(lImageUrl);
                    }
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImageStrList, itemPosition);
                }
            };
            // A new image adapter is set on every bind, so a recycled row always shows the images
            // of the remark now bound to it.
            ScImgRvAdapter lScImgRvAdapter = new ScImgRvAdapter(getActivity(), lRvImageBeenList, vOnImageListRvItemClickListener);
            lHolder.mImgRv.setAdapter(lScImgRvAdapter);
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged in
            // showFulMatterRemarkListUi picks up a reloaded list.
            return mFulMatterRemarkListPresenter.getFulMatterRemarkListSize();
        }
    }

    /**
     * Holds one image cell of the item image grid.
     */
    static class ImageVh extends RecyclerView.ViewHolder {
        ImageView mIv;

        ImageVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iconIv_ful_fragment_item_detail_v2_item_image);
        }

        /**
         * Inflates the cell with parent and false, so the RecyclerView supplies the layout params
         * and does the attaching.
         */
        private static ImageVh newHolder(LayoutInflater lInflater, ViewGroup parent) {
            return new ImageVh(lInflater.inflate(R.layout.ful_fragment_item_detail_v2_item_image, parent, false));
        }
    }

    /**
     * Holds one remark row; its four text views and image grid are filled by RemarkListAdapter.
     */
    static class RemarkVh extends RecyclerView.ViewHolder {

        TextView mTitleTv, mStaffNumTv, mStaffRoleNameTv, mAddTimeTv;
        RecyclerView mImgRv;

        /**
         * Inflated without attaching, like ImageVh.
         */
        private static RemarkVh newHolder(LayoutInflater lInflater, ViewGroup parent) {
            return new RemarkVh(lInflater.inflate(R.layout.ful_defect_item_matter_remark, parent, false));
        }

        public RemarkVh(View itemView) {
            super(itemView);

            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_ful_defect_item_matter_remark);
            mStaffNumTv = (TextView) itemView.findViewById(R.id.staffNumTv_ful_defect_item_matter_remark);
            mStaffRoleNameTv = (TextView) itemView.findViewById(R.id.staffRoleNameTv_ful_defect_item_matter_remark);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.addTimeTv_ful_defect_item_matter_remark);
            mImgRv = (RecyclerView) itemView.findViewById(R.id.ImgRv_ful_defect_item_matter_remark);

        }

        public void bindTo(RemarkBean vRemarkBean) {
        }
    }

    /**
     * Shows the current item's image list as a grid; each call goes back to getFulItem(), so the
     * grid follows whatever the defect presenter now holds.
     */
    public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ImageVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ImageVh lHolder = (ImageVh) holder;
            // The URL is loaded center-cropped, so images of any shape fill the square cell.
            final ImageUrlBean lImageUrlBean = getImageUrlBean(position);
            ImageBuilder lImageBuilder = new ImageBuilder();
            lImageBuilder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            lImageBuilder.display(lHolder.mIv, lImageUrlBean.getImageUrl());
            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // The position and bean are read again at tap time so the preview uses the
                    // image now at this row.
                    int lAdapterPosition = lHolder.getAdapterPosition();
                    ImageUrlBean lImageUrlBean = getImageUrlBean(lAdapterPosition);
                    String lImageUrl = lImageUrlBean.getImageUrl();
                    // A tap on an image with an empty URL opens nothing.
                    if (TextUtils.isEmpty(lImageUrl)) {
                        return;
                    }
                    ArrayList<String> lImageList = new ArrayList<>();
                    lImageList.add(lImageUrl);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImageList, 0);
                }
            });
        }

        /**
         * Casts each image entry to ImageUrlBean, so every element of getImageList() must be that
         * type; unlike the fragment's other readers it does not check for a null item.
         */
        public ImageUrlBean getImageUrlBean(int lAdapterPosition) {
            FulItem lFulItem = getFulItem();
            return lFulItem.getImageList().get(lAdapterPosition);
        }

        /**
         * Counts the live item's images each time, which stays correct after the item is reloaded.
         */
        @Override
        public int getItemCount() {
            FulItem lFulItem = getFulItem();
            return lFulItem.getImageList().size();
        }
    }
}
