/*
 * Shows a pull-to-refresh, paged list of defect follow-up records for the state bean passed in its
 * arguments. PreDefectMultiListPresenter loads the pages and calls back the show*Ui methods, which
 * switch the ViewAnimator between list (0), loading (1), empty (2) and fail (3). A second
 * presenter, PrehandoverNewMatterPresenter, drives creating a new record and shows a banner for an
 * unsaved record held in the PrehandoverDataManager cache. The detail and editor pages are opened
 * through the container view, and an OK result triggers a reload of the first page. A static flag
 * set from elsewhere asks for exactly one reload on the next resume.
 */
package com.welbelia.prehandover.creator.defect.view.page;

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
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectMultiListPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectMultiListView;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.PrehandoverNewMatterPresenter;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverNewMatterView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

public class PreDefectCreatorMultiListFragment extends PreDefectBaseFragment<PreDefectMultiListView, PreDefectMultiListPresenter> implements PreDefectMultiListView, PrehandoverNewMatterView {
    /**
     * Bundle key for the state bean: Builder.create writes it and createPresenter reads it back,
     * so both sides must use this same constant.
     */
    public final static String ARG_StateBean = "ARG_StateBean";
    public final static String PAGE_TAG = PreDefectCreatorMultiListFragment.class.getSimpleName();

    /**
     * Banner for an unsaved local record; updateLocalMatterItemUi alone decides whether it is
     * visible.
     */
    LinearLayout mUnSavedPreDefectItemLy;

    TextView mUnSavedPreDefectItemCntTv;

    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    ViewAnimator mViewAnimator;

    TextView mEmptyTv;

    TextView mFailTv;

    Button mNewPreDefectBtn;

    private LayoutInflater mLayoutInflater;
    private PreDefectListAdapter mPreDefectListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    /**
     * Starts true, so the empty text is visible until a cached local matter with at least one item
     * is found. Only updateLocalMatterItemUi sets it false, and showEmptyPreDefectListUi reads it.
     */
    private boolean mNotShowLocalMattersLy = true;
    /**
     * One-shot switch: the first empty result for this fragment instance may open the editor
     * automatically, and after that it never does.
     */
    private boolean mAutoGo2NewMatterPage = true;
    /**
     * Assigned in createPresenter and attached to this fragment in onViewCreated; the new-record
     * button and the banner route their actions through it.
     */
    private PrehandoverNewMatterPresenter mPrehandoverNewMatterPresenter;

    /**
     * Carries the state bean until create() builds the fragment. It is Parcelable so the builder
     * itself can be passed around; only mStateBean goes into the parcel, and the Context given to
     * the public constructor is not written.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectCreatorMultiListFragment> implements Parcelable {
        private PreDefectStateBean mStateBean;

        public Builder(Context context, PreDefectStateBean stateBean) {
            super(context);
            mStateBean = stateBean;
        }

        /**
         * Stores the state bean under ARG_StateBean in a fresh argument Bundle; createPresenter
         * depends on these arguments being present.
         */
        @Override
        public PreDefectCreatorMultiListFragment create() {
            PreDefectCreatorMultiListFragment fragment = new PreDefectCreatorMultiListFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_StateBean, mStateBean);
            fragment.setArguments(args);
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

        /**
         * Writes a single Serializable. The Parcel constructor below must read fields back in the
         * same order if more are added.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.mStateBean);
        }

        protected Builder(Parcel in) {
            mStateBean = (PreDefectStateBean) in.readSerializable();
        }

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prehandover_creator_defect_fragment_list, container, false);
    }

    /**
     * Pulls the state bean out of the arguments set by Builder.create and also builds the
     * new-matter presenter. onViewCreated dereferences mPrehandoverNewMatterPresenter, so it has
     * to be assigned here first.
     */
    @Override
    public PreDefectMultiListPresenter createPresenter() {
        PreDefectStateBean stateBean = (PreDefectStateBean) getArguments().getSerializable(ARG_StateBean);
        mPrehandoverNewMatterPresenter = new PrehandoverNewMatterPresenter();
        return new PreDefectMultiListPresenter(stateBean, "-1");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void initArgs() {

    }

    void dataAction() {
        initArgs();
    }

    /**
     * uiAction already asks for the first page; the new-matter presenter is attached afterwards,
     * once every view field has been found.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        mPrehandoverNewMatterPresenter.attachView(this);
    }

    /**
     * Order matters: findViews fills the fields that initUI and the listeners use, and the
     * first-page load comes last so its callbacks land on views that are ready.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    /**
     * Runs on every return to the page. The presenter may refresh, any pending one-shot reload is
     * carried out, and the unsaved banner is re-evaluated because the cached local matter may have
     * changed while another page was open.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.checkRefresh();
        MobclickAgent.onPageStart("项目跟进表记录");
        MobclickAgent.onResume(getActivity());

        callUpdateOnceOnResume();
        updateLocalMatterItemUi();
    }

    /**
     * Ends the analytics page started in onResume, using the same page-name string so the two
     * calls pair up.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("项目跟进表记录");
        MobclickAgent.onPause(getActivity());
    }

    private void findViews(View view) {
        mUnSavedPreDefectItemLy = view.findViewById(R.id.unSaved_defect_item_ly);
        mUnSavedPreDefectItemCntTv = view.findViewById(R.id.RefSumTv_defect_list_top);
        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout_repair_fragment_list);
        mRecyclerView = view.findViewById(R.id.list_rv_repair_fragment_list);
        mViewAnimator = view.findViewById(R.id.viewAnimator_repair_fragment_list);
        mEmptyTv = view.findViewById(R.id.emptyTv_repair_fragment_list);
        mFailTv = view.findViewById(R.id.failTv_repair_fragment_list);
        mNewPreDefectBtn = view.findViewById(R.id.newDefectBtn_prehandover_creator_defect_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * mLinearLayoutManager is also read by the scroll listener, and mLayoutInflater by the
     * adapter's onCreateViewHolder, so this must run before either one is used.
     */
    private void initViews() {
        mToolBarManager.setTitle(R.string.prehandover_defect_Ful_records);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reLoadFirstPage();
            }
        });

        // Example: childCount 5 plus first visible position 15 gives 20, which reaches itemCount
        // 20, so the next page is requested. Scrolling up (dy <= 0) never triggers a load.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrolling down and the last item is visible: load the next page
                if ((dy > 0) && (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()) >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });

        // The empty and fail texts both act as retry buttons that reload from the first page.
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

        // Creating a record goes through the new-matter presenter, not the list presenter; it
        // answers through PrehandoverNewMatterView callbacks such as showAddNewRecordUi.
        mNewPreDefectBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mPrehandoverNewMatterPresenter.addNewRecord();
            }
        });
    }

    @Override
    public void showGetPreDefectListFirstPageSuccUi() {

    }

    /**
     * Called after each load. The adapter is created only once, but it is reattached whenever the
     * RecyclerView has none, for example after the view was rebuilt. Otherwise the existing
     * adapter is simply notified.
     */
    @Override
    public void showPreDefectListUi() {
        if (mPreDefectListAdapter != null && mRecyclerView.getAdapter() != null) {
            mPreDefectListAdapter.notifyDataSetChanged();
        } else {
            mPreDefectListAdapter = new PreDefectListAdapter();
            mRecyclerView.setAdapter(mPreDefectListAdapter);
        }

        // Example: if the first bean has status 0, the flag stays false and the button is hidden.
        // If the list is empty, get(0) throws, the flag stays false, and size()==0 then makes the
        // button visible.
        boolean lastPreDefectStatusNotZero = false;
        //第一个状态不是0，则表示当前列表没有草稿，需要显示新预约按钮,
        try {
            lastPreDefectStatusNotZero = (presenter.getPreDefectBeanList().get(0).getStatus() != 0);
        } catch (Exception e) {
            // empty list: keep false
        }
        boolean canCreatePreDefectBean = presenter.getPreDefectBeanList().size() == 0 | lastPreDefectStatusNotZero;
        SysRes.setVisibleOrGone(mNewPreDefectBtn, canCreatePreDefectBean);

        //待评估报修单检查、显示
        List<PreDefectBean> preDefectBeanList = presenter.getPreDefectBeanList();
        // The toolbar's right image appears only while some bean has submit key 1; tapping it
        // opens the malfunction to-do booking record list.
        boolean enableToBeAssessed = isIncludeToBeAssessed(preDefectBeanList);
        getToolBarManager().showRightImg(enableToBeAssessed).setRightImage(R.drawable.booking_record_ic).clickGetMalfunctionToDoBook(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().showMalfunctionToDoBookRecordListPage(getActivity());
            }
        });

        //新增按钮是否显示由 上次预约单 确定, 未提交草稿数不为0
        boolean showAddItemBtn = isShowAddItemBtn();
        SysRes.setVisibleOrGone(mNewPreDefectBtn, showAddItemBtn);
        updateLocalMatterItemUi();

        //显示recyclerView
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Same rule as in showPreDefectListUi: the add button is allowed when the list is empty or its
     * first bean's status is not 0. It is also the first gate for the unsaved-record banner.
     */
    private boolean isShowAddItemBtn() {
        //是否需要显示新增按钮
        boolean lastPreDefectStatusNotZero = false;
        try {
            lastPreDefectStatusNotZero = (presenter.getPreDefectBeanList().get(0).getStatus() != 0);
        } catch (Exception e) {
            // empty list: keep false
        }
        return presenter.getPreDefectBeanList().size() == 0 | lastPreDefectStatusNotZero;
    }

    /**
     * The banner is shown only when adding is allowed and a local matter is cached; it is then
     * hidden again if that matter has no items. Any exception is printed and swallowed, which
     * leaves the visibility as it was set up to that point.
     */
    private void updateLocalMatterItemUi() {
        try {
            PrehandoverMatter localPrehandoverMatter = PrehandoverDataManager.getCache().getLocalPrehandoverMatter();
            //本地新增预约单判断，是否显示local信息？
            boolean showLocalMattersLy = isShowAddItemBtn() && (localPrehandoverMatter != null);
            SysRes.setVisibleOrGone(mUnSavedPreDefectItemLy, showLocalMattersLy);

            if (showLocalMattersLy) {//显示local信息,则更新ui
                ArrayList<PrehandoverItemBean> itemBeanList = localPrehandoverMatter.getPrehandoverItems();
                // Example: a cached matter with 3 items sets the flag false and shows the count. A
                // null or empty item list sets it true, which also lets the empty text show. When
                // the banner is off at the first check, the flag keeps its earlier value.
                mNotShowLocalMattersLy = (itemBeanList == null) || itemBeanList.size() <= 0;
                if (mNotShowLocalMattersLy)
                    SysRes.setVisibleOrGone(mUnSavedPreDefectItemLy, false);
                else {
                    // The count comes from getItemListCount and fills the format string; tapping
                    // the banner reopens the editor for the local record.
                    String refSum = String.format(getString(R.string.prehandover_defect_RefSum2), localPrehandoverMatter.getItemListCount());
                    mUnSavedPreDefectItemCntTv.setText(refSum);
                    mUnSavedPreDefectItemLy.setOnClickListener(new OnDebouncedClickListener() {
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

    //检查是否有 待评估报修单，从而决定是否需要 显示
    private boolean isIncludeToBeAssessed(List<PreDefectBean> preDefectBeanList) {
        // Returns on the first bean with submit key 1. An empty list returns false, so the toolbar
        // image stays hidden.
        for (PreDefectBean preDefectBean : preDefectBeanList) {
            if (preDefectBean.getSubmitKey() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * showLoadingPage switches to the loading child (1). keepRefreshing false stops the swipe
     * spinner. clearData is accepted but not read here.
     */
    @Override
    public void showLoadingPreDefectListUi(boolean showLoadingPage, boolean keepRefreshing, boolean clearData) {
        if (showLoadingPage)
            mViewAnimator.setDisplayedChild(1);
        if (!keepRefreshing)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * On the first empty result, and only when the presenter's list really has size 0, the editor
     * opens automatically. The switch is cleared either way, so later empty results just show the
     * empty child (2).
     */
    @Override
    public void showEmptyPreDefectListUi() {
        if (mAutoGo2NewMatterPage) {
            if (presenter.getPreDefectBeanListSize() == 0) {
                showAddNewRecordUi();
            }
            mAutoGo2NewMatterPage = false;
        }

        mViewAnimator.setDisplayedChild(2);

        //当本地没有需要显示的local信息时显示，“没有创建任何跟进表记录”
        SysRes.setVisibleOrGone(mEmptyTv, mNotShowLocalMattersLy);
    }

    /**
     * Child 3 holds mFailTv, whose click retries from the first page.
     */
    @Override
    public void showFailPreDefectListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    //进行跳转 详情页跳转
    @Override
    public void showSelectedPreDefectUiAction(PreDefectBean preDefectBean) {
        // Opens the detail page for the bean's malfunction id. On RESULT_OK the follow-up goes
        // through targetUI(), the fragment instance the result library hands back, rather than a
        // captured reference. Errors are only printed.
        getContainerView().showPrehandoverDetailPage(getActivity(), this, preDefectBean.getMalfunctionId(), getAppStaffRole()).subscribe(new Action1<Result<PreDefectCreatorMultiListFragment>>() {
            @Override
            public void call(Result<PreDefectCreatorMultiListFragment> repairCreatorMultiListFragmentResult) {
                if (repairCreatorMultiListFragmentResult.resultCode() == Activity.RESULT_OK)
                    repairCreatorMultiListFragmentResult.targetUI().act4ResultFromDetail();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            } });
    }

    /**
     * Skips the reload when a one-shot update is already pending, so the list is not reloaded
     * twice for the same change.
     */
    private void act4ResultFromDetail() {
        if (sUpdateOnceOnResume) return;// the pending reload in onResume will refresh the list

        presenter.reLoadFirstPage();
    }

    @Override
    public void showAddNewRecordUi() {
        // Opens the editor. On RESULT_OK the first page is reloaded on the fragment instance
        // returned by targetUI(); any other result code changes nothing.
        getContainerView().showPreDefectEditor(getActivity(), this, "0", false).subscribe(new Action1<Result<PreDefectCreatorMultiListFragment>>() {
            @Override
            public void call(Result<PreDefectCreatorMultiListFragment> repairCreatorMultiListFragmentResult) {
                if (repairCreatorMultiListFragmentResult.resultCode() == Activity.RESULT_OK)
                    repairCreatorMultiListFragmentResult.targetUI().presenter.reLoadFirstPage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) { throwable.printStackTrace(); }
        });
    }

    /**
     * updateLocalMatterItemUi re-checks the cache first, and only then is the empty-text flag
     * forced true, so an empty list shows its text again before the reload.
     */
    @Override
    public void showDeleteNewRecordUi() {
        //由于添加的原因，这时 （mUnSavedPreDefectItemLy）不一定是隐藏的
        updateLocalMatterItemUi();
        mNotShowLocalMattersLy = true;
        presenter.reLoadFirstPage();

    }

    /**
     * Builds the dialog when none exists or when the existing one is currently showing; otherwise
     * it reuses the old one. A reused dialog keeps the title, options and selectListener from when
     * it was built, and cancelStr is not used.
     */
    @Override
    public void showRecordOperationSelectUi(String title, String editStr, String deleteStr, String cancelStr
            , final PrehandoverNewMatterPresenter.RecordOperationSelectListener selectListener) {
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
        } else {
            int colorId = getResources().getColor(R.color.colorAccent);
            final String [] dialogStringArray = {editStr,deleteStr};
            mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), dialogStringArray, colorId);
            mBottomSelectorPopDialog.setTopTitle(title);
            mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
                @Override
                public void onBtnItemClick(int index) {
                    // Index 0 is the edit option and any other index means delete. After a delete
                    // the list UI is redrawn so the add button and banner reflect the change.
                    if (index == 0)
                        selectListener.selectEdit();
                    else {
                        selectListener.selectDelete();
                        showPreDefectListUi();
                    }
                }

                @Override
                public void onCancelBtnClick() {
                    selectListener.selectCancel();
                }
            }).show();
        }
    }

    /********************** SignalFlag ======  Start *******************/
    private static boolean sUpdateOnceOnResume = false;

    /**
     * Static, so it is shared by every instance of this fragment. Setting it true makes the next
     * onResume reload the first page once, and act4ResultFromDetail skips its own reload while it
     * is set.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    /**
     * Consumes the flag: reloads once and resets it, so later resumes do not reload again until
     * someone sets it.
     */
    private void callUpdateOnceOnResume() {
        if (sUpdateOnceOnResume) {//刷新一次列表
            presenter.reLoadFirstPage();
            sUpdateOnceOnResume = false;
        }
    }
    /********************** SignalFlag ======  End *******************/

    public class PreDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Depends on mLayoutInflater from initViews; there is only one view type, so viewType is
         * ignored.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final PreDefectVh vh = (PreDefectVh) holder;
            PreDefectBean preDefectBean8Position = presenter.getPreDefectBean8Position(position);
            int ownerStateName = PreDefectBeanHelper.getOwnerStateName(preDefectBean8Position);
            String ownerStateNameStr = getString(ownerStateName);
            vh.mRefStateTv.setText(ownerStateNameStr);

            int ownerStateResDrawable = getOwnerStateDrawable(preDefectBean8Position);
            vh.mRefStateIv.setImageResource(ownerStateResDrawable);

            String malfunctionNo = preDefectBean8Position.getMalfunctionNo();
            vh.mRefNoTv.setText(malfunctionNo);
            // The five booleans go to PreDefectBeanHelper.getObj8State together with the status,
            // and its result decides whether that row is visible. Here only the last two positions
            // are true, the same five-value pattern getOwnerStateDrawable uses for icons.
            Boolean aBoolean8State = PreDefectBeanHelper.getObj8State(preDefectBean8Position.getStatus(), false, false, false, true, true);
            SysRes.setVisibleOrGone(vh.mRefNoLl, aBoolean8State);

            String lastUpdateTimeStr = preDefectBean8Position.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            vh.mLastUpdateTimeTv.setText(lastUpdateTimeStr);
            aBoolean8State = PreDefectBeanHelper.getObj8State(preDefectBean8Position.getStatus(), true, false, false, false, false);
            SysRes.setVisibleOrGone(vh.mLastUpdateTimeLl, aBoolean8State);

            String refSubmitTimeStr = preDefectBean8Position.getAddTime().toString("yyyy/MM/dd HH:mm");
            vh.mRefSubmitTimeTv.setText(refSubmitTimeStr);
            aBoolean8State = PreDefectBeanHelper.getObj8State(preDefectBean8Position.getStatus(), false, true, true, true, true);
            SysRes.setVisibleOrGone(vh.mRefSubmitTimeLl, aBoolean8State);

            Context context = getContext();
            String matterSumStr = PreDefectBeanHelper.getMatterSumStr(context, preDefectBean8Position);
            vh.mRefSumTv.setText(matterSumStr);

            // Example: 0 or -2 shows the expired text, while 3 fills the remaining-days format
            // with 3.
            int remainingSubmitDays = preDefectBean8Position.getRemainingSubmitDays();
            String remainingSubmitDaysStr = remainingSubmitDays <= 0 ? getString(R.string.prehandover_defect_Expired) : String.format(getString(R.string.prehandover_defect_RemainingSubmitDays2), remainingSubmitDays);
            vh.mRemainingSubmitDaysTv.setText(remainingSubmitDaysStr);
            // The first position is true only when the malfunction phase is 1, so the
            // remaining-days row can appear only in that phase.
            aBoolean8State = PreDefectBeanHelper.getObj8State(preDefectBean8Position.getStatus(), (1 == preDefectBean8Position.getMalfunctionPhase()), false, false, false, false);
            SysRes.setVisibleOrGone(vh.mRemainingSubmitDaysLl, aBoolean8State);

            String estimatedCompletionTimeTextForOwner = PreDefectBeanHelper.getEstimatedCompletionTimeTextForOwner(PreDefectCreatorMultiListFragment.this.getContext(), preDefectBean8Position);
            vh.mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeTextForOwner);
            aBoolean8State = PreDefectBeanHelper.getObj8State(preDefectBean8Position.getStatus(), false, false, false, true, false);
            SysRes.setVisibleOrGone(vh.mEstimatedCompletionTimeLl, aBoolean8State);

            String auditTimeStr = preDefectBean8Position.getAuditTime().toString("yyyy/MM/dd HH:mm");
            vh.mRefFinishTimeTv.setText(auditTimeStr);
            aBoolean8State = PreDefectBeanHelper.getObj8State(preDefectBean8Position.getStatus(), false, false, false, false, true);
            SysRes.setVisibleOrGone(vh.mRefFinishTimeLl, aBoolean8State);

            // The click reads getAdapterPosition at tap time, not the bound position, so it
            // follows the row if items shift after binding. The presenter then calls back
            // showSelectedPreDefectUiAction.
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    //进行跳转 详情页跳转
                    presenter.selectPreDefect(vh.getAdapterPosition());
                }
            });
        }

        /**
         * Passes the status with five drawables, one for each of the five positions, in the same
         * pattern as the visibility flags above.
         */
        public Integer getOwnerStateDrawable(PreDefectBean preDefectBean) {
            return PreDefectBeanHelper.getObj8State(
                    preDefectBean.getStatus(),
                    R.drawable.follow_up_list1_ic,
                    R.drawable.follow_up_list2_ic,
                    R.drawable.follow_up_list3_ic,
                    R.drawable.follow_up_list4_ic,
                    R.drawable.follow_up_list5_ic);
        }

        /**
         * Counts straight from the presenter, so notifyDataSetChanged in showPreDefectListUi picks
         * up new or cleared pages.
         */
        @Override
        public int getItemCount() {
            return presenter.getPreDefectBeanListSize();
        }
    }

    /**
     * Holds the text views and their wrapping rows; onBindViewHolder sets text on the Tv fields
     * and visibility on the Ll fields.
     */
    public static class PreDefectVh extends RecyclerView.ViewHolder {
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

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
         */
        private static PreDefectVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new PreDefectVh(layoutInflater.inflate(R.layout.prehandover_creator_defect_item_list, parent, false));
        }

        public PreDefectVh(View itemView) {
            super(itemView);
            mRefNoTv = itemView.findViewById(R.id.RefNoTv_defect_item_list);

            mRefStateIv = itemView.findViewById(R.id.RefStateIv_defect_item_list);
            mRefStateTv = itemView.findViewById(R.id.RefStateTv_defect_item_list);

            mLastUpdateTimeTv = itemView.findViewById(R.id.LastUpdateTimeTv_defect_item_list);
            mRefSubmitTimeTv = itemView.findViewById(R.id.RefSubmitTimeTv_defect_item_list);
            mRefSumTv = itemView.findViewById(R.id.RefSumTv_defect_item_list);
            mRemainingSubmitDaysTv = itemView.findViewById(R.id.RemainingSubmitDaysTv_defect_item_list);
            mEstimatedCompletionTimeTv = itemView.findViewById(R.id.EstimatedCompletionTimeTv_defect_item_list);
            mRefFinishTimeTv = itemView.findViewById(R.id.RefFinishTimeTv_defect_item_list);

            mRefNoLl = itemView.findViewById(R.id.RefNoLl_defect_item_list);
            mLastUpdateTimeLl = itemView.findViewById(R.id.LastUpdateTimeLl_defect_item_list);
            mRefSubmitTimeLl = itemView.findViewById(R.id.RefSubmitTimeLl_defect_item_list);
            mRefSumLl = itemView.findViewById(R.id.RefSumLl_defect_item_list);
            mRemainingSubmitDaysLl = itemView.findViewById(R.id.RemainingSubmitDaysLl_defect_item_list);
            mEstimatedCompletionTimeLl = itemView.findViewById(R.id.EstimatedCompletionTimeLl_defect_item_list);
            mRefFinishTimeLl = itemView.findViewById(R.id.RefFinishTimeLl_defect_item_list);
        }
    }
}
