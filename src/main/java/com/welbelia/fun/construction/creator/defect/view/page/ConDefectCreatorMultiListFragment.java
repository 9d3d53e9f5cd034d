/*
 * Shows a paged, pull-to-refresh list of defect follow-up records and lets the user open a
 * record's detail page or start a new record. The fragment acts as the view for two presenters:
 * ConDefectMultiListPresenter owns the list data and drives the list states (loading, list, empty,
 * fail) through the show*Ui callbacks, and ConstructionNewMatterPresenter handles adding, editing
 * and deleting a locally cached unsaved record. Views are bound and listeners are wired in
 * onViewCreated, after which the first page loads. Detail and editor pages return through Rx
 * activity results that reload the first page on RESULT_OK. A static flag shared by all instances
 * requests one extra reload on the next resume.
 */
package com.welbelia.fun.construction.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionNewMatterPresenter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionNewMatterView;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectMultiListPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectMultiListView;
import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * The generic base class is parameterised with this view interface and its list presenter, and the
 * inherited presenter field used throughout is that list presenter.
 */
public class ConDefectCreatorMultiListFragment extends ConDefectBaseFragment<ConDefectMultiListView, ConDefectMultiListPresenter> implements ConDefectMultiListView, ConstructionNewMatterView {

    public static final String PAGE_TAG = ConDefectCreatorMultiListFragment.class.getSimpleName();

    public static final String ARG_StateBean = "ARG_StateBean";
    /**
     * These view fields stay null until findViews runs in onViewCreated, so nothing may touch them
     * before then.
     */
    LinearLayout mUnSavedConDefectItemLy;
    TextView mUnSavedConDefectItemCntTv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mNewConDefectBtn;


    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private ConDefectListAdapter mConDefectListAdapter;
    /**
     * Starts true so the empty-list hint shows until updateLocalMatterItemUi finds a non-empty
     * unsaved record; it is only recomputed when that row is allowed to show, otherwise it keeps
     * its last value.
     */
    private boolean mNotShowLocalMattersLy = true;
    /**
     * Static, so one call to setUpdateOnceOnResume affects every instance; the next onResume of
     * any instance consumes it.
     */
    private static boolean sUpdateOnceOnResume;
    /**
     * Lets showEmptyConDefectListUi open the editor automatically only on the first empty result
     * this instance gets.
     */
    private boolean mAutoGo2NewMatterPage = true;

    /**
     * Kept across calls so showRecordOperationSelectUi can reuse one dialog instead of building a
     * new one each time.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    /**
     * Created in createPresenter and attached in onViewCreated, so it depends on createPresenter
     * having run first.
     */
    private ConstructionNewMatterPresenter mConstructionNewMatterPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_defect_fragment_list, container,
                false);
    }

    /**
     * Reads the state bean that Builder.create stored under ARG_StateBean; getArguments() would be
     * null for an instance not made through the builder, and the cast expects a
     * ConDefectStateBean.
     */
    @Override
    public ConDefectMultiListPresenter createPresenter() {
        Bundle args = getArguments();
        ConDefectStateBean stateBean = (ConDefectStateBean) args.getSerializable(ARG_StateBean);
        // Built here, alongside the main presenter, so that onViewCreated can attach this fragment
        // to it as its second view.
        mConstructionNewMatterPresenter = new ConstructionNewMatterPresenter();
        return new ConDefectMultiListPresenter(stateBean, "-1");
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
        uiAction();
        mConstructionNewMatterPresenter.attachView(this);
    }

    /**
     * findViews must come first because initUI and the listeners dereference the bound views; the
     * first page is requested only after the refresh and scroll listeners exist.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkRefresh();
        // Page timing with MobclickAgent is paired with onPageEnd and onPause in onPause; the page
        // name must match in both calls.
        MobclickAgent.onPageStart("项目跟进表记录");
        MobclickAgent.onResume(getActivity());
        callUpdateOnceOnResume();
        updateLocalMatterItemUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("项目跟进表记录");
        MobclickAgent.onPause(getActivity());
    }

    private void findViews(View v) {
        mUnSavedConDefectItemLy = (LinearLayout) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.unSaved_defect_item_ly);
        mUnSavedConDefectItemCntTv = (TextView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumTv_defect_list_top);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SwipeRefreshLayout_repair_fragment_list);
        mRecyclerView = (RecyclerView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.list_rv_repair_fragment_list);
        mViewAnimator = (ViewAnimator) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.viewAnimator_repair_fragment_list);
        mEmptyTv = (TextView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.emptyTv_repair_fragment_list);
        mFailTv = (TextView) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.failTv_repair_fragment_list);
        mNewConDefectBtn =
                (Button) v.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.newDefectBtn_construction_creator_defect_fragment_list);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(com.welbelia.fun.construction.R.string.construction_defect_Ful_records);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.fun.construction.R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Requests the next page when scrolling down and the last visible row reaches the
                // end: with 5 children shown, first visible at 15 and 20 items, 5 + 15 >= 20
                // triggers loadNextPage. It can fire on every downward scroll event while at the
                // bottom.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });

        // Tapping the empty or failure text is a retry that reloads from the first page; the
        // debounced listener filters rapid repeat taps.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.reLoadFirstPage();
            }
        });

        mNewConDefectBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Adding a record goes through ConstructionNewMatterPresenter, which answers
                // through the view callbacks such as showAddNewRecordUi or
                // showRecordOperationSelectUi.
                mConstructionNewMatterPresenter.addNewRecord();
            }
        });
    }


    @Override
    public void showConDefectListUi() {
        if (mConDefectListAdapter == null || mRecyclerView.getAdapter() == null) {
            mConDefectListAdapter = new ConDefectListAdapter();
            mRecyclerView.setAdapter(mConDefectListAdapter);
        } else {
            mConDefectListAdapter.notifyDataSetChanged();
        }
        // The new-record button shows when the list is empty or its first record's status is not
        // 0; for example an empty list or first status 2 shows it, first status 0 hides it.
        boolean firstItemIsNotToSubmit =
                (presenter.getConDefectBeanList().size() == 0)//【空】
                        || (presenter.getConDefectBeanList().get(0).getStatus() != ConDefectBean.DEFECT_STATE_toBeSubmit);
        SysRes.setVisibleOrGone(mNewConDefectBtn, firstItemIsNotToSubmit);

        // The toolbar's right image appears only if some record has submit key 1, and tapping it
        // opens the malfunction to-do booking list page.
        boolean includeToBeAssessed = isIncludeToBeAssessed(presenter.getConDefectBeanList());
        getToolBarManager()
                .showRightImg(includeToBeAssessed)
                .setRightImage(com.welbelia.greateagle.ontolo.staff.R.drawable.booking_record_ic)
                .clickGetMalfunctionToDoBook(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContainerView().showMalfunctionToDoBookRecordListPage(getActivity());
                    }
                });

        SysRes.setVisibleOrGone(mNewConDefectBtn, isShowAddItemBtn());

        // The unsaved-record row depends on the same first-record check, so it is recomputed
        // whenever the list is redrawn.
        updateLocalMatterItemUi();

        // Child 0 of the animator is the list itself; 1, 2 and 3 are the loading, empty and
        // failure panes used by the other show methods.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Same rule as in showConDefectListUi: true for an empty list or a first record whose status
     * differs from 0, and false only when the first record has status 0.
     */
    private boolean isShowAddItemBtn() {
        boolean firstItemIsNotToSubmit =
                (presenter.getConDefectBeanList().size() == 0)//【空】
                        || (presenter.getConDefectBeanList().get(0).getStatus() != ConDefectBean.DEFECT_STATE_toBeSubmit);

        return firstItemIsNotToSubmit;
    }

    /**
     * Shows the unsaved-record row only when a new record may be added and the cache holds a local
     * matter with at least one item; any exception from the cache or formatting is printed and the
     * row is left as it was.
     */
    private void updateLocalMatterItemUi() {
        try {
            //检查本地是否有新单，显示有新单分类
            ConstructionMatter localMatter =
                    ConstructionDataManager.getCache().getLocalConstructionMatter();
            boolean isShowLocalMattersLy = isShowAddItemBtn() && (localMatter != null);
            SysRes.setVisibleOrGone(mUnSavedConDefectItemLy, isShowLocalMattersLy);
            if (isShowLocalMattersLy) {
                ArrayList<ConstructionItem> matterList = localMatter.getMatterList();
                // Also feeds showEmptyConDefectListUi: when the row shows, the empty hint is
                // hidden so the two do not compete.
                mNotShowLocalMattersLy = (matterList == null) || matterList.size() <= 0;
                if (mNotShowLocalMattersLy) {
                    SysRes.setVisibleOrGone(mUnSavedConDefectItemLy, false);
                } else {
                    // The count comes from getItemListCount, while the show decision uses the size
                    // of getMatterList, so the two values come from separate calls on the matter.
                    String cntText =
                            String.format(getString(com.welbelia.greateagle.ontolo.staff.R.string.construction_defect_RefSum2),
                                    localMatter.getItemListCount());
                    mUnSavedConDefectItemCntTv.setText(cntText);
                    // Tapping the row reopens the editor via showAddNewRecordUi, which reloads the
                    // list when the editor returns RESULT_OK.
                    mUnSavedConDefectItemLy.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            showAddNewRecordUi();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first record with submit key 1; an empty list gives false.
     */
    private boolean isIncludeToBeAssessed(List<ConDefectBean> conDefectBeanList) {
        boolean containsAssess = false;
        for (ConDefectBean b : conDefectBeanList) {
            if (b.getSubmitKey() == 1) {
                containsAssess = true;
                break;
            }
        }
        return containsAssess;
    }

    @Override
    public void showLoadingConDefectListUi(boolean isNotShowRefreshProgressUi, boolean isFundExpense, boolean isLaunchInspection) {
        if (isNotShowRefreshProgressUi) {
            mViewAnimator.setDisplayedChild(/*载入动画*/1);
        }
        if (!isFundExpense) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyConDefectListUi() {
        // The first empty result opens the editor once, but only if the presenter still reports
        // zero records; the flag is cleared either way, so later empty results just show the empty
        // pane.
        if (mAutoGo2NewMatterPage) {
            int conDefectBeanListSize = presenter.getConDefectBeanListSize();
            if (conDefectBeanListSize == 0) {
                showAddNewRecordUi();
            }
            mAutoGo2NewMatterPage = false;
        }
        mViewAnimator.setDisplayedChild(/*无记录提示*/2);
        // The empty hint hides while the unsaved-record row is visible.
        SysRes.setVisibleOrGone(mEmptyTv, mNotShowLocalMattersLy);
    }

    @Override
    public void showFailConDefectListUi() {
        mViewAnimator.setDisplayedChild(/*提示重新加载*/3);
    }

    @Override
    public void showSelectedConDefectUiAction(ConDefectBean conDefectBean) {
        // Opens the detail page for the record's malfunction id with the current staff role; on
        // RESULT_OK the result's target fragment, not the captured instance, handles the reload,
        // and errors are only printed.
        getContainerView()
                .showConstructionDetailPage(getActivity(), this,
                        conDefectBean.getMalfunctionId(), getAppStaffRole())
                .subscribe(new Action1<Result<ConDefectCreatorMultiListFragment>>() {
                    @Override
                    public void call(Result<ConDefectCreatorMultiListFragment> activityResult) {
                        if (activityResult.resultCode() == Activity.RESULT_OK) {
                            ConDefectCreatorMultiListFragment defectMultiListFragment =
                                    activityResult.targetUI();
                            defectMultiListFragment.act4ResultFromDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showGetConDefectListFirstPageSuccUi() {

    }

    /**
     * When the static flag is set the reload is left to callUpdateOnceOnResume, which reloads and
     * clears the flag on resume, so only one reload runs.
     */
    private void act4ResultFromDetail() {
        if (sUpdateOnceOnResume) {
            return;
        }
        presenter.reLoadFirstPage();
    }

    @Override
    public void showAddNewRecordUi() {
        // Opens the editor with the fixed "0" argument and false; a RESULT_OK result reloads the
        // first page through the result's target fragment, and a failure only prints the stack
        // trace.
        getContainerView()
                .showConDefectEditor(getActivity(), this,
                        /*传“0”*/"0", false)
                .subscribe(new Action1<Result<ConDefectCreatorMultiListFragment>>() {
                    @Override
                    public void call(Result<ConDefectCreatorMultiListFragment> activityResult) {
                        if (activityResult.resultCode() == Activity.RESULT_OK) {
                            activityResult.targetUI()
                                    .presenter
                                    .reLoadFirstPage();//刷新列表
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void showDeleteNewRecordUi() {
        updateLocalMatterItemUi();
        mNotShowLocalMattersLy = true;
        presenter.reLoadFirstPage();
    }

    @Override
    public void showRecordOperationSelectUi(String moduleName, String edit, String delete,
                                            String cancel,
                                            final ConstructionNewMatterPresenter.RecordOperationSelectListener
                                                    selectListener) {
        // A new dialog is built when there is none or when the stored one is showing; otherwise
        // the stored dialog and its listener, with the earlier selectListener, are shown again.
        if ((mBottomSelectorPopDialog == null) || mBottomSelectorPopDialog.isShowing()) {
            String[] itemStrs = new String[2];
            itemStrs[0] = edit;
            itemStrs[1] = delete;

            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), itemStrs,
                    getResources().getColor(com.welbelia.fun.construction.R.color.colorAccent));
            mBottomSelectorPopDialog.setTopTitle(moduleName);

            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int position) {
                    // Position 0 is the edit item and any other position is delete; after a delete
                    // the list UI is redrawn at once so the button and row states follow the
                    // change.
                    if (position == 0) {
                        selectListener.selectEdit();
                    } else {
                        selectListener.selectDelete();
                        showConDefectListUi();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    selectListener.selectCancel();
                }
            });
        }
        mBottomSelectorPopDialog.show();
    }

    private void initArgs() {

    }

    /**
     * Other code sets this before the list should be refreshed; the flag stays set until some
     * instance resumes and consumes it.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    /**
     * Reloads once and clears the flag, so a later resume does not reload again unless the flag is
     * set anew.
     */
    private void callUpdateOnceOnResume() {
        if (sUpdateOnceOnResume) {
            presenter.reLoadFirstPage();
            sUpdateOnceOnResume = false;
        }
    }


    /**
     * Holds the views of one list row; each text field has a matching LinearLayout wrapper that is
     * shown or hidden as a whole according to the record's status.
     */
    public static class ConDefectVh extends RecyclerView.ViewHolder {
        TextView mRefNoTv;
        ImageView mRefStateIv;
        TextView mRefStateTv;
        TextView mLastUpdateTimeTv;
        TextView mRefSubmitTimeTv;
        TextView mRefSumTv;
        TextView mRemainingSubmitDaysTv;
        TextView mEstimatedCompletionTimeTv;
        TextView mRefFinishTimeTv;

        LinearLayout mRefNoLl;
        LinearLayout mLastUpdateTimeLl;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mRefSumLl;
        LinearLayout mRemainingSubmitDaysLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mRefFinishTimeLl;

        public ConDefectVh(View itemView) {
            super(itemView);
            mRefNoTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefNoTv_defect_item_list);
            mRefStateIv = (ImageView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefStateIv_defect_item_list);
            mRefStateTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefStateTv_defect_item_list);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.LastUpdateTimeTv_defect_item_list);
            mRefSubmitTimeTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSubmitTimeTv_defect_item_list);
            mRefSumTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumTv_defect_item_list);
            mRemainingSubmitDaysTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemainingSubmitDaysTv_defect_item_list);
            mEstimatedCompletionTimeTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.EstimatedCompletionTimeTv_defect_item_list);
            mRefFinishTimeTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefFinishTimeTv_defect_item_list);
            mRefNoLl = (LinearLayout) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefNoLl_defect_item_list);
            mLastUpdateTimeLl = (LinearLayout) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.LastUpdateTimeLl_defect_item_list);
            mRefSubmitTimeLl = (LinearLayout) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSubmitTimeLl_defect_item_list);
            mRefSumLl = (LinearLayout) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumLl_defect_item_list);
            mRemainingSubmitDaysLl = (LinearLayout) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemainingSubmitDaysLl_defect_item_list);
            mEstimatedCompletionTimeLl = (LinearLayout) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.EstimatedCompletionTimeLl_defect_item_list);
            mRefFinishTimeLl = (LinearLayout) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefFinishTimeLl_defect_item_list);
        }

        /**
         * Inflates with attachToRoot false, as RecyclerView attaches item views itself.
         */
        private static ConDefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new ConDefectVh(inflater
                    .inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_defect_item_list, parent, false));
        }
    }

    /**
     * Non-static so it can read the fragment's presenter and inflater; it keeps no data and draws
     * every row from the presenter at bind time.
     */
    public class ConDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return ConDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rHolder, int position) {
            final ConDefectVh viewHolder = (ConDefectVh) rHolder;
            ConDefectBean conDefectBean = presenter.getConDefectBean8Position(position);
            // The state text and icon both come from the record's status, through
            // ConDefectBeanHelper and getOwnerStateDrawable.
            int ownerStateNameStrRes = ConDefectBeanHelper.getOwnerStateName(conDefectBean);
            String stateStr = getString(ownerStateNameStrRes);
            viewHolder.mRefStateTv.setText(stateStr);
            int stateResId = getOwnerStateDrawable(conDefectBean);
            viewHolder.mRefStateIv.setImageResource(stateResId);

            String malfunctionNo = conDefectBean.getMalfunctionNo();
            viewHolder.mRefNoTv.setText(malfunctionNo);
            int conDefectStatus = conDefectBean.getStatus();


            // Each getObj8State call passes the status together with eight flags;
            // ConDefectBeanHelper decides which flag applies, and that flag decides whether the
            // wrapper is visible.
            boolean isOfferedObj =
                    ConDefectBeanHelper.getObj8State(conDefectStatus, false, false, false, false,
                            true, true, true, true);
            SysRes.setVisibleOrGone(viewHolder.mRefNoLl, isOfferedObj);

            // The last update, add and audit times must be non-null, since toString is called on
            // them without a check.
            String lastUpdateTimeStr = conDefectBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            viewHolder.mLastUpdateTimeTv.setText(lastUpdateTimeStr);
            boolean isNeedObj =
                    ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), true, false, false,
                            false, false, false, false, false);
            SysRes.setVisibleOrGone(viewHolder.mLastUpdateTimeLl, isNeedObj);

            String submitTimeStr = conDefectBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            viewHolder.mRefSubmitTimeTv.setText(submitTimeStr);
            boolean isNeedObj2 =
                    ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, true, true,
                            true, true, true, true, true);
            SysRes.setVisibleOrGone(viewHolder.mRefSubmitTimeLl, isNeedObj2);

            String matterSumStr = ConDefectBeanHelper.getMatterSumStr(getContext(), conDefectBean);
            viewHolder.mRefSumTv.setText(matterSumStr);

            int remainingSubmitDays = conDefectBean.getRemainingSubmitDays();
            String remainingSubmitDaysStr;
            // Zero or a negative count shows the expired text; for example 3 is formatted into the
            // remaining-days string as 3.
            if (remainingSubmitDays <= 0) {
                remainingSubmitDaysStr = getString(com.welbelia.fun.construction.R.string.construction_defect_Expired);
            } else {
                remainingSubmitDaysStr = String.format(
                        getString(com.welbelia.fun.construction.R.string.construction_defect_RemainingSubmitDays2),
                        remainingSubmitDays);
            }
            viewHolder.mRemainingSubmitDaysTv.setText(remainingSubmitDaysStr); //剩余提交天数
            // Only the first flag can be true here, and it is true when the malfunction phase is
            // 1, so the wrapper depends on both status and phase.
            boolean isRemainingSubmitDaysObj =
                    ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                            conDefectBean.getMalfunctionPhase() == 1, false, false, false, false,
                            false, false, false);
            SysRes.setVisibleOrGone(viewHolder.mRemainingSubmitDaysLl,
                    isRemainingSubmitDaysObj); //剩余提交天数

            String estimatedCompletionTimeStr =
                    ConDefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), conDefectBean);
            viewHolder.mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeStr);
            boolean isEstimatedCompletionTimeObj =
                    ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, false, false,
                            false, true, true, true, false);
            SysRes.setVisibleOrGone(viewHolder.mEstimatedCompletionTimeLl,
                    isEstimatedCompletionTimeObj);


            String auditTimeStr = conDefectBean.getAuditTime().toString("yyyy/MM/dd HH:mm");
            viewHolder.mRefFinishTimeTv.setText(auditTimeStr);
            boolean isNeedObj3 =
                    ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(), false, false, false,
                            false, false, false, false, true);
            SysRes.setVisibleOrGone(viewHolder.mRefFinishTimeLl, isNeedObj3);

            //单击
            viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    presenter.selectConDefect(viewHolder.getAdapterPosition());
                }
            });
        }

        /**
         * 实际状态判断
         */
        public Integer getOwnerStateDrawable(ConDefectBean bean) {
            return ConDefectBeanHelper.getObj8State(bean.getStatus(),
                    com.welbelia.fun.lease.impl.R.drawable.follow_up_list1_ic, com.welbelia.fun.lease.impl.R.drawable.follow_up_list2_ic,
                    com.welbelia.fun.lease.impl.R.drawable.follow_up_list2_ic, com.welbelia.fun.lease.impl.R.drawable.follow_up_list3_ic,
                    com.welbelia.fun.lease.impl.R.drawable.follow_up_list4_ic, com.welbelia.fun.lease.impl.R.drawable.follow_up_list4_ic,
                    com.welbelia.fun.lease.impl.R.drawable.follow_up_list4_ic, com.welbelia.fun.lease.impl.R.drawable.follow_up_list5_ic);
        }

        @Override
        public int getItemCount() {
            return presenter.getConDefectBeanListSize();
        }

    }

    /**
     * Builds the fragment with its state bean and can itself be passed in a Parcel so the target
     * page can be rebuilt.
     */
    public static class Builder extends ConDefectFragmentBuilder<ConDefectCreatorMultiListFragment>
            implements Parcelable {

        public static final Parcelable.Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        private ConDefectStateBean mStateBean;

        public Builder(Context context, ConDefectStateBean _stateBean) {
            super(context);
            mStateBean = _stateBean;
        }

        @Override
        public ConDefectCreatorMultiListFragment create() {
            ConDefectCreatorMultiListFragment fragment = new ConDefectCreatorMultiListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_StateBean, mStateBean);
            fragment.setArguments(bundle);
            return fragment;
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
            dest.writeSerializable(mStateBean);
        }

        /**
         * Reads back the single serializable written by writeToParcel, in the same order.
         */
        protected Builder(Parcel in) {
            mStateBean = (ConDefectStateBean) in.readSerializable();
        }
    }
}
