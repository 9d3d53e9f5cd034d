/*
 * Shows a paged list of pre-defect records for one state bean, and offers a way to start a new
 * record. PreDefectMultiListPresenter owns the list and pages, and drives this fragment through
 * its view callbacks. PrehandoverNewMatterPresenter handles the new-record flow and the unsaved
 * local item. The ViewAnimator switches between four children: 0 is the list, 1 is loading, 2 is
 * empty and 3 is failure. Setup runs in a fixed order: createPresenter builds both presenters,
 * then onViewCreated binds the views, starts the first-page load and attaches the second
 * presenter. Each onResume can force one reload through a static flag that other screens set.
 */
package com.welbelia.handoverv2.creator.defect.view.page;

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
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectMultiListPresenter;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectMultiListView;
import com.welbelia.fun.handoverv2.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverNewMatterPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverNewMatterView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for both presenters. Both report back through the show* callbacks below, and
 * those callbacks also reach into the other presenter's state.
 */
public class PreDefectCreatorMultiListFragment extends PreDefectBaseFragment<PreDefectMultiListView, PreDefectMultiListPresenter> implements PreDefectMultiListView, PrehandoverNewMatterView {
    /**
     * The banner for an unsaved local item. It appears only when updateLocalMatterItemUi finds
     * cached items and the add button is also shown.
     */
    LinearLayout mUnSavedPreDefectItemLy;
    TextView mUnSavedPreDefectItemCntTv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Its visibility comes from isShowAddItemBtn. A tap starts the new-record flow through the
     * second presenter, not the list presenter.
     */
    Button mNewPreDefectBtn;
    private LayoutInflater mLayoutInflater;
    /**
     * Built lazily on the first showPreDefectListUi. It is rebuilt if the RecyclerView has lost
     * its adapter.
     */
    private PreDefectListAdapter mPreDefectListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The Bundle key that Builder.create writes and createPresenter reads back, so both sides must
     * use this same constant.
     */
    public static final String ARG_StateBean = "ARG_StateBean";
    public static final String PAGE_TAG = PreDefectCreatorMultiListFragment.class.getSimpleName();
    /**
     * Created in createPresenter, not in a field initializer. onViewCreated calls attachView on
     * it, so createPresenter must have run by then.
     */
    private PrehandoverNewMatterPresenter mPrehandoverNewMatterPresenter;
    /**
     * Kept after the first build so that later calls to showRecordOperationSelectUi can show the
     * same dialog again.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * Starts true, so the empty text is visible until updateLocalMatterItemUi finds local items.
     * showEmptyPreDefectListUi reads it to avoid showing the empty text and the banner together.
     */
    private boolean mNotShowLocalMattersLy = true;
    // 下次 onResume 时是否刷新一次列表
    private static boolean sUpdateOnceOnResume;
    /**
     * Per-instance flag. It makes showEmptyPreDefectListUi open the editor automatically at most
     * once in this fragment's life.
     */
    private boolean mAutoGo2NewMatterPage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id that findViews looks up. A missing id leaves a null
        // field that fails later in initViews or setOnInteractListener.
        View rootView = inflater.inflate(R.layout.handoverv2_creator_defect_fragment_list, container, false);
        return rootView;
    }

    /**
     * Carries the one required state bean. It can be parcelled so the page can be rebuilt later
     * with the same argument.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectCreatorMultiListFragment> implements Parcelable {

        public Builder(Context context, PreDefectStateBean mStateBean) {
            super(context);
            this.mStateBean = mStateBean;
        }

        /**
         * 必传字段
         */
        private PreDefectStateBean mStateBean;

        @Override
        public PreDefectCreatorMultiListFragment create() {
            // The state bean is passed as a serializable argument and is not set on a field. This
            // way it survives fragment recreation and reaches createPresenter.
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only mStateBean, and the Parcel constructor reads back only that one value.
            // The two must stay in step if fields are added.
            dest.writeSerializable(this.mStateBean);
        }

        protected Builder(Parcel in) {
            this.mStateBean = (PreDefectStateBean) in.readSerializable();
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
    public PreDefectMultiListPresenter createPresenter() {
        // Reads the bean stored by Builder.create. A fragment made without that Builder has no
        // arguments, and getArguments() then returns null.
        PreDefectStateBean mStateBean = (PreDefectStateBean) getArguments().getSerializable(ARG_StateBean);
        mPrehandoverNewMatterPresenter = new PrehandoverNewMatterPresenter();
        // The state bean and the fixed "-1" are the presenter's only inputs. All paging state
        // lives in the presenter.
        return new PreDefectMultiListPresenter(mStateBean, "-1");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which is empty, so nothing is loaded at attach time.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before reLoadFirstPage, because the presenter's callbacks touch the
        // ViewAnimator, the RecyclerView and the swipe layout at once.
        uiAction();
        // Attached after uiAction, so the new-record presenter only starts calling back once the
        // views exist.
        mPrehandoverNewMatterPresenter.attachView(this);
    }

    void uiAction() {
        findViews(getView());
        initUI();
        presenter.reLoadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list presenter decides whether to refresh here. The static flag below can add one
        // more forced reload.
        presenter.checkRefresh();
        // Umeng page statistics. onPause pairs this with onPageEnd under the same page name.
        MobclickAgent.onPageStart("项目跟进表记录");
        MobclickAgent.onResume(getActivity());
        // Runs after checkRefresh. When another screen has set the static flag, this forces a
        // first-page reload and clears the flag.
        callUpdateOnceOnResume();
        // Runs every resume, so the unsaved-item banner tracks the cache even when the list itself
        // did not change.
        updateLocalMatterItemUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("项目跟进表记录");
        MobclickAgent.onPause(getActivity());
    }

    private void findViews(View rootView) {
        mUnSavedPreDefectItemLy = (LinearLayout) rootView.findViewById(R.id.unSaved_defect_item_ly);
        mUnSavedPreDefectItemCntTv = (TextView) rootView.findViewById(R.id.RefSumTv_defect_list_top);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_repair_fragment_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_repair_fragment_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_repair_fragment_list);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_repair_fragment_list);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_repair_fragment_list);
        mNewPreDefectBtn = (Button) rootView.findViewById(R.id.newDefectBtn_prehandover_creator_defect_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.prehandover_defect_Ful_records);
        // Kept in a field because the scroll listener needs findFirstVisibleItemPosition and
        // getChildCount from this same manager.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The adapter's onCreateViewHolder uses this inflater. It is set here, before
        // showPreDefectListUi can create the adapter.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from the first page.
                // showLoadingPreDefectListUi later stops the spinner when notScrollLoad is false.
                presenter.reLoadFirstPage();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can ask for more, so scrolling up or a layout pass with dy
                // 0 never triggers paging.
                if (dy <= 0) return;
                // Visible count plus first visible index reaching the total means the last row is
                // on screen. For example, with 20 items, 5 visible starting at 15 gives 5 + 15 =
                // 20 ≥ 20, so the next page loads. Any guard against duplicate requests is left to
                // the presenter.
                if (mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
                    presenter.loadNextPage();
                }
            }
        });
        // Both the empty text and the failure text act as retry buttons that reload the first
        // page. The debounced listener filters repeated taps.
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
        mNewPreDefectBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mPrehandoverNewMatterPresenter.addNewRecord();
            }
        });

    }

    @Override
    public void showPreDefectListUi() {
        // Creates the adapter when none exists or the RecyclerView has none attached. Otherwise it
        // only refreshes the existing one.
        if (mPreDefectListAdapter == null || mRecyclerView.getAdapter() == null) {
            mPreDefectListAdapter = new PreDefectListAdapter();
            mRecyclerView.setAdapter(mPreDefectListAdapter);
        } else {
            mPreDefectListAdapter.notifyDataSetChanged();
        }
        boolean isShowAddItemBtn = false;
        try {
            // The add button shows when the first record's status is nonzero. If the list is
            // empty, get(0) throws and the catch sets false, but the size check on the next line
            // makes it true. So an empty list shows the button, and a list whose first status is 0
            // hides it.
            isShowAddItemBtn = presenter.getPreDefectBeanList().get(0).getStatus() != 0;
        } catch (Exception ex) {
            isShowAddItemBtn = false;
        }
        isShowAddItemBtn |= presenter.getPreDefectBeanList().size() == 0;
        SysRes.setVisibleOrGone(mNewPreDefectBtn, isShowAddItemBtn);
        // The toolbar booking icon is shown only if at least one record has submitKey 1. Its click
        // opens the malfunction to-do book list.
        boolean showBorrow = isIncludeToBeAssessed(presenter.getPreDefectBeanList());
        getToolBarManager().showRightImg(showBorrow).setRightImage(R.drawable.booking_record_ic).clickGetMalfunctionToDoBook(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().showMalfunctionToDoBookRecordListPage(getActivity());
            }
        });
        // Recomputes the same rule through isShowAddItemBtn, which gives the same result as the
        // inline check above.
        isShowAddItemBtn = isShowAddItemBtn();
        SysRes.setVisibleOrGone(mNewPreDefectBtn, isShowAddItemBtn);
        // Runs after the button decision, because the banner rule reuses isShowAddItemBtn.
        updateLocalMatterItemUi();
        // Switches the animator to the list child. This covers the case where it was still showing
        // loading, empty or failure.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Returns true for an empty list or a nonzero first status, else false. Exceptions from the
     * presenter's list also yield false before the size check.
     */
    private boolean isShowAddItemBtn() {
        boolean isShowAddItemBtn = false;
        try {
            isShowAddItemBtn = presenter.getPreDefectBeanList().get(0).getStatus() != 0;
        } catch (Exception ex) {
            isShowAddItemBtn = false;
        }
        isShowAddItemBtn |= presenter.getPreDefectBeanList().size() == 0;
        return isShowAddItemBtn;
    }

    private void updateLocalMatterItemUi() {
        try {
            // Reads the locally cached unsaved malfunction class. Any exception in this method is
            // printed and swallowed, which leaves the banner as it was.
            MalfunctionClassBean bean = HandoverV2DataManager.getCache().getLocalMalfunctionClass();
            boolean showLocalItem = isShowAddItemBtn();
            // The banner needs both conditions: the add button would be shown, and a cached bean
            // exists.
            showLocalItem = showLocalItem && bean != null;
            SysRes.setVisibleOrGone(mUnSavedPreDefectItemLy, showLocalItem);
            if (!showLocalItem) return;
            ArrayList<PrehandoverItemBean> list = bean.getPrehandoverItems();
            // This field is also read by showEmptyPreDefectListUi. It is updated only when the
            // bean check above passed, so an early return keeps the previous value.
            mNotShowLocalMattersLy = list == null || list.size() <= 0;
            if (mNotShowLocalMattersLy) {
                SysRes.setVisibleOrGone(mUnSavedPreDefectItemLy, false);
                return;
            }
            // The count comes from getItemListCount, not from the size of the list checked above.
            String showCntTemp = String.format(getString(R.string.prehandover_defect_RefSum2), bean.getItemListCount());
            mUnSavedPreDefectItemCntTv.setText(showCntTemp);
            // A new listener is set on every refresh. Tapping the banner opens the same editor as
            // the new-record path.
            mUnSavedPreDefectItemLy.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    showAddNewRecordUi();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showGetPreDefectListFirstPageSuccUi() {

    }

    /**
     * Returns true on the first record with submitKey 1. An empty list gives false.
     */
    private boolean isIncludeToBeAssessed(List<PreDefectBean> values) {
        for (PreDefectBean value : values) {
            if (value.getSubmitKey() == 1) return true;
        }
        return false;
    }

    @Override
    public void showLoadingPreDefectListUi(boolean fromCreateThread, boolean notScrollLoad, boolean notCache) {
        // The full loading child is shown only for loads flagged fromCreateThread. Other loads
        // keep the current content visible.
        if (fromCreateThread) mViewAnimator.setDisplayedChild(1);
        // When the load was not a scroll load, this clears any pull-to-refresh spinner.
        if (!notScrollLoad) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyPreDefectListUi() {
        // The first empty result in this fragment's life opens the editor, but only if the
        // presenter still reports size 0. The flag is cleared either way, so later empty results
        // never open it again.
        if (mAutoGo2NewMatterPage) {
            // 自动跳转到新增事项页面 只跳转一次
            if (presenter.getPreDefectBeanListSize() == 0) showAddNewRecordUi();
            mAutoGo2NewMatterPage = false;
        }
        mViewAnimator.setDisplayedChild(2);
        // The empty hint is hidden while the unsaved-item banner is shown, so the two never
        // compete.
        SysRes.setVisibleOrGone(mEmptyTv, mNotShowLocalMattersLy);
    }

    @Override
    public void showFailPreDefectListUi() {
        // Child 3 is the failure view. Tapping its text retries through reLoadFirstPage.
        mViewAnimator.setDisplayedChild(3);
    }

    private void act4ResultFromDetail() {
        // If the static flag is set, onResume's callUpdateOnceOnResume will reload anyway.
        // Returning here avoids loading the first page twice.
        if (sUpdateOnceOnResume) return;
        presenter.reLoadFirstPage();
    }

    @Override
    public void showSelectedPreDefectUiAction(PreDefectBean clickBean) {
        // Opens the detail page with the record's malfunction id and the staff role. The result
        // handler goes through result.targetUI(), not the enclosing instance, so it reaches the
        // fragment the result is delivered to.
        getContainerView().showPrehandoverDetailPage(getActivity(), this, clickBean.getMalfunctionId(), getAppStaffRole()).subscribe(new Action1<Result<PreDefectCreatorMultiListFragment>>() {
            @Override
            public void call(Result<PreDefectCreatorMultiListFragment> result) {
                // Only RESULT_OK leads to a reload. Cancel or other codes leave the list
                // unchanged.
                if (result.resultCode() == Activity.RESULT_OK) result.targetUI().act4ResultFromDetail();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void showAddNewRecordUi() {
        // Opens the editor with "0" and false. On RESULT_OK the delivered fragment reloads its
        // first page. Errors in the result stream are only printed.
        getContainerView().showPreDefectEditor(getActivity(), this, "0", false).subscribe(new Action1<Result<PreDefectCreatorMultiListFragment>>() {
            @Override
            public void call(Result<PreDefectCreatorMultiListFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) result.targetUI().presenter.reLoadFirstPage();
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
        // The banner is refreshed first. The flag is then forced true, so the empty text can show
        // again even if the refresh returned early with the old value.
        updateLocalMatterItemUi();
        mNotShowLocalMattersLy = true;
        presenter.reLoadFirstPage();
    }

    @Override
    public void showRecordOperationSelectUi(String title, String option1, String option2, String option3, final PrehandoverNewMatterPresenter.RecordOperationSelectListener selectListener) {
        // 清空已录入的项目 修改
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
            return;
        }

        // Only option1 and option2 become buttons. Position 0 maps to edit and any other position
        // to delete.
        String[] selectType = new String[]{option1, option2};
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), selectType, getResources().getColor(R.color.colorAccent));
        mBottomSelectorPopDialog.setTopTitle(title);
        mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
            @Override
            public void onBtnItemClick(int position) {
                if (position == 0) {
                    selectListener.selectEdit();
                } else {
                    // 删除操作
                    selectListener.selectDelete();
                    // After the delete callback the list UI is rebuilt at once, which also
                    // re-evaluates the add button and the unsaved-item banner.
                    showPreDefectListUi();
                }

            }

            @Override
            public void onCancelBtnClick() {
                selectListener.selectCancel();
            }
        }).show();
    }

    /**
     * Static, so it is shared by every instance. Any instance whose onResume runs next consumes it
     * and clears it.
     */
    public static void setUpdateOnceOnResume(boolean update) {
        sUpdateOnceOnResume = update;
    }

    private void callUpdateOnceOnResume() {
        // Clears the flag only after starting the reload, so the reload happens once per set.
        if (!sUpdateOnceOnResume) return;
        presenter.reLoadFirstPage();
        sUpdateOnceOnResume = false;
    }

    private void initArgs() {
    }

    /**
     * Holds the row views that onBindViewHolder fills. Each *Ll layout wraps a field so the whole
     * row can be hidden at once.
     */
    public static class PreDefectVh extends RecyclerView.ViewHolder {

        /**
         * 编号
         */
        TextView mRefNoTv;
        /**
         * 状态图标
         */
        ImageView mRefStateIv;
        /**
         * 状态描述
         */
        TextView mRefStateTv;
        /**
         * 最后更新时间
         */
        TextView mLastUpdateTimeTv;
        /**
         * 申报日期
         */
        TextView mRefSubmitTimeTv;
        /**
         * 事项总数
         */
        TextView mRefSumTv;
        /**
         * 剩余提报时间
         */
        TextView mRemainingSubmitDaysTv;
        /**
         * 预计完成时间
         */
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
         * Inflates with attachToRoot false, because the RecyclerView attaches the item view
         * itself.
         */
        private static PreDefectVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new PreDefectVh(layoutInflater.inflate(R.layout.handoverv2_creator_defect_item_list, parent, false));
        }

        public PreDefectVh(View itemView) {
            super(itemView);
            mRefNoTv = (TextView) itemView.findViewById(R.id.RefNoTv_defect_item_list);
            mRefStateIv = (ImageView) itemView.findViewById(R.id.RefStateIv_defect_item_list);
            mRefStateTv = (TextView) itemView.findViewById(R.id.RefStateTv_defect_item_list);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(R.id.LastUpdateTimeTv_defect_item_list);

            mRefSubmitTimeTv = (TextView) itemView.findViewById(R.id.RefSubmitTimeTv_defect_item_list);
            mRefSumTv = (TextView) itemView.findViewById(R.id.RefSumTv_defect_item_list);
            mRemainingSubmitDaysTv = (TextView) itemView.findViewById(R.id.RemainingSubmitDaysTv_defect_item_list);
            mEstimatedCompletionTimeTv = (TextView) itemView.findViewById(R.id.EstimatedCompletionTimeTv_defect_item_list);
            mRefFinishTimeTv = (TextView) itemView.findViewById(R.id.RefFinishTimeTv_defect_item_list);

            mRefNoLl = (LinearLayout) itemView.findViewById(R.id.RefNoLl_defect_item_list);
            mLastUpdateTimeLl = (LinearLayout) itemView.findViewById(R.id.LastUpdateTimeLl_defect_item_list);
            mRefSubmitTimeLl = (LinearLayout) itemView.findViewById(R.id.RefSubmitTimeLl_defect_item_list);
            mRefSumLl = (LinearLayout) itemView.findViewById(R.id.RefSumLl_defect_item_list);

            mRemainingSubmitDaysLl = (LinearLayout) itemView.findViewById(R.id.RemainingSubmitDaysLl_defect_item_list);
            mEstimatedCompletionTimeLl = (LinearLayout) itemView.findViewById(R.id.EstimatedCompletionTimeLl_defect_item_list);
            mRefFinishTimeLl = (LinearLayout) itemView.findViewById(R.id.RefFinishTimeLl_defect_item_list);
        }
    }

    /**
     * A non-static inner class, so it reads the data straight from the fragment's presenter and
     * uses mLayoutInflater, which initViews sets.
     */
    public class PreDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PreDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder objHolder, int position) {
            PreDefectVh holder = (PreDefectVh) objHolder;
            // Reads the record at the bound position from the presenter. The adapter keeps no
            // copy, so notifyDataSetChanged is enough to reflect changes.
            PreDefectBean itemData8Position = presenter.getPreDefectBean8Position(position);
            Integer ownerStateName = PreDefectBeanHelper.getOwnerStateName(itemData8Position);
            String ownerStateNameStr = getString(ownerStateName);
            holder.mRefStateTv.setText(ownerStateNameStr);
            Integer ownerStateDrawable = getOwnerStateDrawable(itemData8Position);
            holder.mRefStateIv.setImageResource(ownerStateDrawable);
            String refNoStr = itemData8Position.getUnitMalfunctionNo();
            holder.mRefNoTv.setText(refNoStr);
            // The five flags line up with the five icons that getOwnerStateDrawable passes in the
            // same order. Here only the last two are true for the reference number row.
            Boolean obj8State = PreDefectBeanHelper.getObj8State(
                    itemData8Position.getStatus(),
                    false,
                    false,
                    false,
                    true,
                    true);
            SysRes.setVisibleOrGone(holder.mRefNoLl, obj8State);
            // Times are formatted as year/month/day hours:minutes. getLastUpdateTime, getAddTime
            // and getAuditTime must be non-null, because toString is called on each of them.
            String lastUpdateTimeStr = itemData8Position.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            holder.mLastUpdateTimeTv.setText(lastUpdateTimeStr);
            obj8State = PreDefectBeanHelper.getObj8State(
                    itemData8Position.getStatus(),
                    true,
                    false,
                    false,
                    false,
                    false);
            SysRes.setVisibleOrGone(holder.mLastUpdateTimeLl, obj8State);
            String refSubmitTimeStr = itemData8Position.getAddTime().toString("yyyy/MM/dd HH:mm");
            holder.mRefSubmitTimeTv.setText(refSubmitTimeStr);
            obj8State = PreDefectBeanHelper.getObj8State(
                    itemData8Position.getStatus(),
                    false,
                    true,
                    true,
                    true,
                    true);
            SysRes.setVisibleOrGone(holder.mRefSubmitTimeLl, obj8State);
            String matterSumStr = PreDefectBeanHelper.getMatterSumStr(getContext(), itemData8Position);
            holder.mRefSumTv.setText(matterSumStr);
            int remainingSubmitDays = itemData8Position.getRemainingSubmitDays();
            String remainingSubmitDaysStr;
            // Zero or negative days show the expired text. For example, 3 is formatted into the
            // remaining-days string, while 0 or -2 gives the expired string.
            if (remainingSubmitDays <= 0) {
                remainingSubmitDaysStr = getString(R.string.prehandover_defect_Expired);
            } else {
                remainingSubmitDaysStr = String.format(getString(R.string.prehandover_defect_RemainingSubmitDays2), remainingSubmitDays);
            }
            holder.mRemainingSubmitDaysTv.setText(remainingSubmitDaysStr);
            // The remaining-days row can only be visible in the first slot, and only when the
            // malfunction phase is 1.
            boolean defPhase1 = itemData8Position.getMalfunctionPhase() == 1;
            obj8State = PreDefectBeanHelper.getObj8State(
                    itemData8Position.getStatus(),
                    defPhase1,
                    false,
                    false,
                    false,
                    false);
            SysRes.setVisibleOrGone(holder.mRemainingSubmitDaysLl, obj8State);
            String estimatedCompletionTimeStr = PreDefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), itemData8Position);
            holder.mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeStr);
            obj8State = PreDefectBeanHelper.getObj8State(
                    itemData8Position.getStatus(),
                    false,
                    false,
                    false,
                    true,
                    false);
            SysRes.setVisibleOrGone(holder.mEstimatedCompletionTimeLl, obj8State);
            String refFinishTimeStr = itemData8Position.getAuditTime().toString("yyyy/MM/dd HH:mm");
            holder.mRefFinishTimeTv.setText(refFinishTimeStr);

            obj8State = PreDefectBeanHelper.getObj8State(
                    itemData8Position.getStatus(),
                    false,
                    false,
                    false,
                    false,
                    true);
            SysRes.setVisibleOrGone(holder.mRefFinishTimeLl, obj8State);

            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Uses getAdapterPosition at click time, not the bind-time position. The
                    // presenter then gets the row's current index even after items shift.
                    presenter.selectPreDefect(holder.getAdapterPosition());
                }
            });
        }

        /**
         * Maps the record status to one of five list icons through getObj8State. The visibility
         * flags in onBindViewHolder use this same slot order.
         */
        public Integer getOwnerStateDrawable(PreDefectBean itemData8Position) {
            return PreDefectBeanHelper.getObj8State(
                    itemData8Position.getStatus(),
                    R.drawable.follow_up_list1_ic,
                    R.drawable.follow_up_list2_ic,
                    R.drawable.follow_up_list3_ic,
                    R.drawable.follow_up_list4_ic,
                    R.drawable.follow_up_list5_ic);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the presenter. New pages show up after
            // showPreDefectListUi calls notifyDataSetChanged.
            return presenter.getPreDefectBeanListSize();
        }
    }
}
