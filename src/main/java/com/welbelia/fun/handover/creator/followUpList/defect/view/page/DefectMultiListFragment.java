/*
 * Shows a paged, pull-to-refresh list of defect records for one building, floor and unit, and the
 * screens reached from it. RepairMultiListPresenter loads the pages and calls back into the
 * RepairMultiListView methods, which switch a ViewAnimator between list, loading, empty and fail
 * children. FulNewMatterPresenter drives adding a record and the banner for a locally cached,
 * unsaved matter, which this class reads from FulDataManager's cache. Editor and detail pages are
 * opened through the container view and return results whose RESULT_OK triggers a reload. A static
 * flag shared by all instances can request a single reload on the next onResume.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectBeanHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.RepairMultiListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairMultiListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulNewMatterView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

public class DefectMultiListFragment
        extends RepairBaseFragment<RepairMultiListView, RepairMultiListPresenter>
        implements RepairMultiListView, FulNewMatterView {

    /**
     * Returned by Builder.getPageTag, so it is the tag under which the builder identifies this
     * page.
     */
    public static final String PAGE_TAG = DefectMultiListFragment.class.getSimpleName();
    /**
     * Bundle key shared by Builder.create, which stores the state bean, and createPresenter, which
     * reads it back.
     */
    public static final String ARG_StateBean = "ARG_StateBean";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_defect_fragment_list, container, false);
    }

    private void initArgs() {
    }

    /**
     * Builds the list presenter from the serialized state bean and the location values, and also
     * creates mFulNewMatterPresenter, which is assigned nowhere else; onViewCreated attaches it,
     * so this method must have run before the view is created.
     */
    @Override
    public RepairMultiListPresenter createPresenter() {
        final RepairStateBean stateBean = (RepairStateBean) getArguments().getSerializable(ARG_StateBean);
        // The same literal is passed to both detail pages in showSelectedRepairUiAction, so a
        // change here should be matched there.
        final String tag = "13";
        final String building = getBuilding();
        final String floor = getFloor();
        final String unit = getUnit();
        mFulNewMatterPresenter = new FulNewMatterPresenter();
        return new RepairMultiListPresenter(stateBean, tag, building, floor, unit);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        mFulNewMatterPresenter.attachView(this);
    }

    /**
     * findViews must run before initUI, because initViews and the listeners dereference the fields
     * it fills; the first page load comes last so the callbacks find a ready RecyclerView.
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
        // The page name must match the one passed to onPageEnd in onPause so the analytics pair
        // the start and end of the visit.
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

    LinearLayout mUnSavedDefectItemLy;
    TextView mUnSavedDefectItemCntTv;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    Button mNewDefectBtn;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private FulNewMatterPresenter mFulNewMatterPresenter;
    private BottomSelectorPopDialog mBottomSelectorPopDialog;
    /**
     * True while no unsaved local items are shown; showEmptyRepairListUi uses it to show the empty
     * text only when the unsaved banner is hidden. updateLocalMatterItemUi and
     * showDeleteNewRecordUi keep it current.
     */
    private boolean mNotShowLocalMattersLy = true;
    private boolean mAutoGo2NewMatterPage = true;

    private void findViews(View view) {
        mUnSavedDefectItemLy = view.findViewById(R.id.unSaved_defect_item_ly);
        mUnSavedDefectItemCntTv = view.findViewById(R.id.RefSumTv_defect_list_top);
        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout_repair_fragment_list);
        mRecyclerView = view.findViewById(R.id.list_rv_repair_fragment_list);
        mViewAnimator = view.findViewById(R.id.viewAnimator_repair_fragment_list);
        mEmptyTv = view.findViewById(R.id.emptyTv_repair_fragment_list);
        mFailTv = view.findViewById(R.id.failTv_repair_fragment_list);
        mNewDefectBtn = view.findViewById(R.id.newDefectBtn_ful_defect_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.ful_defect_Ful_records)
                .showRightImg(false);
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
        // Loads the next page once the user scrolls down to the end of the list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, so scrolling back up or the layout pass never
                // requests more data.
                if (dy > 0) {
                    // Visible child count plus the first visible position gives one past the last
                    // visible row; e.g. first visible 15 with 5 children gives 20, and with 20
                    // items in total 20 >= 20 triggers loadNextPage. This can fire on every scroll
                    // event at the end, so the presenter receives repeated calls.
                    int lastPosition = mLinearLayoutManager.getChildCount() +
                            mLinearLayoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = mLinearLayoutManager.getItemCount();
                    if (lastPosition >= totalItemCount) {
                        presenter.loadNextPage();
                    }
                }
            }
        });
        // The empty and fail texts both act as retry buttons and reload from the first page.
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
        mNewDefectBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mFulNewMatterPresenter.addNewRecord();
            }
        });
    }

    @Override
    public void showGetRepairListFirstPageSuccUi() {
    }

    private RepairListAdapter mRepairListAdapter;

    /**
     * Called whenever the presenter's list changes: it creates the adapter on the first call, or
     * when the RecyclerView has lost it, and otherwise only notifies a full data change, since the
     * adapter reads straight from the presenter.
     */
    @Override
    public void showRepairListUi() {
        if (mRepairListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRepairListAdapter = new RepairListAdapter();
            mRecyclerView.setAdapter(mRepairListAdapter);
        } else {
            mRepairListAdapter.notifyDataSetChanged();
        }
        isIncludeToBeAssessed(presenter.getRepairBeanList());
        // The right toolbar image is hidden here, yet its click handler is still set to open the
        // booking record list for this activity.
        getToolBarManager()
                .showRightImg(false)
                .setRightImage(R.mipmap.booking_record_ic)
                .clickGetMalfunctionToDoBook(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DefectMultiListFragment.this.getContainerView().showMalfunctionToDoBookRecordListPage(getActivity());
                    }
                });
        if (isShowAddItemBtn()) {
            SysRes.setVisibleOrGone(mNewDefectBtn, true);
        } else {
            SysRes.setVisibleOrGone(mNewDefectBtn, false);
        }
        updateLocalMatterItemUi();
        // Child 0 of the ViewAnimator is the list; the other view callbacks use 1 for loading, 2
        // for empty and 3 for failure.
        mViewAnimator.setDisplayedChild(0);
    }

    private boolean isShowAddItemBtn() {
        return true;
    }

    /**
     * Shows the unsaved-items banner only when a cached local matter exists and its item list is
     * non-empty; e.g. a matter with 3 items sets the flag false, shows the banner and formats the
     * count 3 into the text. When no matter is cached the banner is hidden but
     * mNotShowLocalMattersLy keeps its last value.
     */
    private void updateLocalMatterItemUi() {
        try {
            final FulMatter fulMatter = FulDataManager.sCache.getLocalFulMatter();
            final boolean notNull = isShowAddItemBtn() && fulMatter != null;
            SysRes.setVisibleOrGone(mUnSavedDefectItemLy, notNull);
            if (notNull) {
                ArrayList<FulItem> itemList = fulMatter.getMatterList();
                mNotShowLocalMattersLy = itemList == null || itemList.size() <= 0;
                if (mNotShowLocalMattersLy) {
                    SysRes.setVisibleOrGone(mUnSavedDefectItemLy, false);
                    return;
                }
                String sRefSumTvDefectList = String.format(getString(R.string.ful_defect_RefSum2),
                        fulMatter.getItemListCount());
                mUnSavedDefectItemCntTv.setText(sRefSumTvDefectList);
                // Tapping the banner opens the same new-record editor as showAddNewRecordUi, so
                // the user can continue the unsaved matter.
                mUnSavedDefectItemLy.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        showAddNewRecordUi();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first bean whose submit key is 1; an empty list returns false.
     */
    private boolean isIncludeToBeAssessed(List<DefectBean> repairBeanList) {
        for (DefectBean defectBean : repairBeanList) {
            if (defectBean.getSubmitKey() == 1) return true;
        }
        return false;
    }

    @Override
    public void showLoadingRepairListUi(boolean pullToRefresh, boolean showXrList, boolean stopLoadMore) {
        if (pullToRefresh) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!showXrList) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyRepairListUi() {
        mViewAnimator.setDisplayedChild(2);
        // The empty text, which doubles as a retry button, is hidden while the unsaved-items
        // banner is shown, so the two never appear together.
        SysRes.setVisibleOrGone(mEmptyTv, mNotShowLocalMattersLy);
    }

    @Override
    public void showFailRepairListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedRepairUiAction(DefectBean repairBean) {
        if (DefectBeanHelper.isToBeSubmitState(repairBean)) {
            getContainerView()
                    .showDefectDetailEditorPage(getActivity(), this, repairBean.getMalfunctionId(), "13")
                    .subscribe(new Action1<Result<DefectMultiListFragment>>() {
                        @Override
                        public void call(Result<DefectMultiListFragment> result) {
                            // targetUI() is used instead of this, so the reload reaches the
                            // fragment instance that receives the result.
                            if (result.resultCode() == Activity.RESULT_OK) {
                                result.targetUI().act4ResultFromDetail();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure in the result stream is only printed; the list stays as it
                            // is.
                            throwable.printStackTrace();
                        }
                    });
        } else {
            getContainerView()
                    .showFulDetailPage(getActivity(), this, repairBean.getMalfunctionId(), "13")
                    .subscribe(new Action1<Result<DefectMultiListFragment>>() {
                        @Override
                        public void call(Result<DefectMultiListFragment> result) {
                            if (result.resultCode() == Activity.RESULT_OK) {
                                result.targetUI().act4ResultFromDetail();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Skips its own reload while the static one-shot flag is set, because callUpdateOnceOnResume
     * reloads and clears it on the next resume, which avoids loading the first page twice.
     */
    private void act4ResultFromDetail() {
        if (sUpdateOnceOnResume) return;
        presenter.reLoadFirstPage();
    }

    @Override
    public void showAddNewRecordUi() {
        getContainerView()
                .showDefectEditor(getActivity(), this, "0", false, "",
                        "", "")
                .subscribe(new Action1<Result<DefectMultiListFragment>>() {
                    @Override
                    public void call(Result<DefectMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().presenter.reLoadFirstPage();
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
    public void showRecordOperationSelectUi(String title,
                                            String opt1, String opt2, String optCancel,
                                            final FulNewMatterPresenter.RecordOperationSelectListener selectListener) {
        if (mBottomSelectorPopDialog != null && !mBottomSelectorPopDialog.isShowing()) {
            mBottomSelectorPopDialog.show();
            return;
        }
        String[] optionMsgStrArray = {opt1, opt2};
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), optionMsgStrArray, getResources().getColor(R.color.colorAccent));
        mBottomSelectorPopDialog.setTopTitle(title);
        mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
            @Override
            public void onBtnItemClick(int pos) {
                // Position 0 is opt1 and means edit; any other position is taken as delete, after
                // which the list UI is rebuilt so the banner and button reflect the removal.
                if (pos == 0) {
                    selectListener.selectEdit();
                } else {
                    selectListener.selectDelete();
                    showRepairListUi();
                }
            }

            @Override
            public void onCancelBtnClick() {
                selectListener.selectCancel();
            }
        })
                .show();
    }

    /**
     * Static, so one flag is shared by every instance: any caller can set it, and the next
     * instance to resume reloads once and clears it.
     */
    private static boolean sUpdateOnceOnResume = false;

    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    /**
     * Clears the flag only after starting the reload, so act4ResultFromDetail keeps skipping its
     * reload until this point.
     */
    private void callUpdateOnceOnResume() {
        if (sUpdateOnceOnResume) {
            presenter.reLoadFirstPage();
            sUpdateOnceOnResume = false;
        }
    }

    /**
     * Caches the row's views once per holder so binding does no repeated lookups; each Ll field is
     * the container whose visibility hides a whole label-and-value row.
     */
    public static class RepairVh extends RecyclerView.ViewHolder {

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
        private final LinearLayout mSubmittedByStaffLl;
        LinearLayout mLastUpdateTimeLl;
        LinearLayout mRefSubmitTimeLl;
        LinearLayout mRefSumLl;
        LinearLayout mRemainingSubmitDaysLl;
        LinearLayout mEstimatedCompletionTimeLl;
        LinearLayout mRefFinishTimeLl;

        LinearLayout mUnitsLl;
        TextView mUnitsTv;

        /**
         * Inflates with attachToRoot false, as a RecyclerView adds the row itself.
         */
        private static RepairVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new RepairVh(inflater.inflate(R.layout.ful_creator_defect_item_list, parent, false));
        }

        public RepairVh(View itemView) {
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
            mSubmittedByStaffLl = itemView.findViewById(R.id.submittedByStaffLl_defect_item_list);
            mLastUpdateTimeLl = itemView.findViewById(R.id.LastUpdateTimeLl_defect_item_list);
            mRefSubmitTimeLl = itemView.findViewById(R.id.RefSubmitTimeLl_defect_item_list);
            mRefSumLl = itemView.findViewById(R.id.RefSumLl_defect_item_list);
            mRemainingSubmitDaysLl = itemView.findViewById(R.id.RemainingSubmitDaysLl_defect_item_list);
            mEstimatedCompletionTimeLl = itemView.findViewById(R.id.EstimatedCompletionTimeLl_defect_item_list);
            mRefFinishTimeLl = itemView.findViewById(R.id.RefFinishTimeLl_defect_item_list);
            mUnitsLl = itemView.findViewById(R.id.unitsLl_defect_item_list);
            mUnitsTv = itemView.findViewById(R.id.unitsTv_defect_item_list);
        }
    }

    /**
     * Holds no data of its own: the count and every row are read from the presenter, so the
     * presenter's list must change before notifyDataSetChanged is called.
     */
    public class RepairListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RepairVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RepairVh lHolder = (RepairVh) holder;
            final DefectBean repairBean = presenter.getRepairBean8Position(position);
            int ownerStateNameInt = DefectBeanHelper.getOwnerStateName(repairBean);
            String ownerStateName = getString(ownerStateNameInt);
            lHolder.mRefStateTv.setText(ownerStateName);
            Integer ownerStateDrawable = getOwnerStateDrawable(repairBean);
            lHolder.mRefStateIv.setImageResource(ownerStateDrawable);
            String refNo = repairBean.getUnitMalfunctionNo();
            lHolder.mRefNoTv.setText(refNo);

            Boolean ownerStateVisible, ownerStateVisible1;
            // Each getObj8State call here passes the status followed by nine values in the same
            // slot order, so a given slot refers to the same case across calls; for the ref-number
            // row the first four slots are false and the last five true.
            ownerStateVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), false, false, false, false, true, true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mRefNoLl, ownerStateVisible.booleanValue());

            String addressFormat = Helper_address.getAddressClerkFormatString(repairBean.getBuilding(), repairBean.getFloor(), repairBean.getUnit());
            lHolder.mUnitsTv.setText(addressFormat);
            String lastUpdateTimeString = repairBean.getLastUpdateTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mLastUpdateTimeTv.setText(lastUpdateTimeString);
            ownerStateVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), true, false, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(lHolder.mLastUpdateTimeLl, ownerStateVisible.booleanValue());
            String submitTime = repairBean.getAddTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mRefSubmitTimeTv.setText(submitTime);
            ownerStateVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), false, true, true, true, true, true, true, true, true);
            SysRes.setVisibleOrGone(lHolder.mRefSubmitTimeLl, ownerStateVisible.booleanValue());
            String matterSumStr = DefectBeanHelper.getMatterSumStr(getContext(), repairBean);
            lHolder.mRefSumTv.setText(matterSumStr);
            // The matter-count row is shown only for normal-type beans not created by staff,
            // regardless of status.
            ownerStateVisible = repairBean.getFromType() == DefectBean.FROM_TYPE_Normal && !repairBean.isFromStaff();
            SysRes.setVisibleOrGone(lHolder.mRefSumLl, ownerStateVisible);
            int remainingSubmitDays = repairBean.getRemainingSubmitDays();
            // Zero or negative days show the expired text; e.g. 3 formats 3 into the
            // remaining-days string, while 0 or -2 show the expired string.
            String remainingSubmitDaysTxt = (remainingSubmitDays <= 0) ? getString(R.string.ful_defect_Expired) :
                    String.format(getString(R.string.ful_defect_RemainingSubmitDays2), remainingSubmitDays);
            lHolder.mRemainingSubmitDaysTv.setText(remainingSubmitDaysTxt);
            // Phase 1 feeds the first slot, so the remaining-days row can show only in that case,
            // and every other slot hides it.
            ownerStateVisible = repairBean.getMalfunctionPhase() == 1;
            ownerStateVisible1 = DefectBeanHelper.getObj8State(repairBean.getStatus(), ownerStateVisible, false, false, false, false, false, false, false, false);
            SysRes.setVisibleOrGone(lHolder.mRemainingSubmitDaysLl, ownerStateVisible1.booleanValue());
            String submitAppEndTimeTxt = DefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), repairBean);
            lHolder.mEstimatedCompletionTimeTv.setText(submitAppEndTimeTxt);
            ownerStateVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), false, false, false, false, true, true, true, false, false);
            SysRes.setVisibleOrGone(lHolder.mEstimatedCompletionTimeLl, ownerStateVisible.booleanValue());
            String refFinishTimeTv = repairBean.getAuditTime().toString("yyyy/MM/dd HH:mm");
            lHolder.mRefFinishTimeTv.setText(refFinishTimeTv);
            ownerStateVisible = DefectBeanHelper.getObj8State(repairBean.getStatus(), false, false, false, false, false, false, false, true, true);
            SysRes.setVisibleOrGone(lHolder.mRefFinishTimeLl, ownerStateVisible.booleanValue());

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // getAdapterPosition is read at click time rather than using the bound
                    // position, so a row that moved after binding still selects the right bean.
                    presenter.selectRepair(lHolder.getAdapterPosition());
                }
            });
        }

        /**
         * Maps the status to the state icon with the same nine-slot order as the visibility calls;
         * slots five to seven share one icon and slots eight and nine share another.
         */
        public Integer getOwnerStateDrawable(DefectBean bean) {
            Integer drawableRes;
            drawableRes = DefectBeanHelper.getObj8State(bean.getStatus(), R.drawable.follow_up_list1_ic, R.drawable.follow_up_list6_ic, R.drawable.follow_up_list2_ic, R.drawable.follow_up_list3_ic, R.drawable.follow_up_list4_ic, R.drawable.follow_up_list4_ic, R.drawable.follow_up_list4_ic, R.drawable.follow_up_list5_ic, R.drawable.follow_up_list5_ic);
            return drawableRes;
        }

        @Override
        public int getItemCount() {
            return presenter.getRepairBeanListSize();
        }
    }

    /**
     * Carries the state bean and location strings needed to create the fragment, and is Parcelable
     * so it can travel in a Bundle or Intent and be rebuilt later.
     */
    public static class Builder extends RepairFragmentBuilder<DefectMultiListFragment> implements Parcelable {
        private RepairStateBean mStateBean;
        private String mBuilding;
        private String mFloor;
        private String mUnit;


        public Builder(Context context, RepairStateBean stateBean, String building, String floor, String unit) {
            super(context);
            mStateBean = stateBean;
            mBuilding = building;
            mFloor = floor;
            mUnit = unit;
        }

        @Override
        public DefectMultiListFragment create() {
            DefectMultiListFragment fragment = new DefectMultiListFragment();

            Bundle args = new Bundle();
            args.putSerializable(ARG_StateBean, mStateBean);
            args.putString("ARG_Building", mBuilding);
            args.putString("ARG_Floor", mFloor);
            args.putString("ARG_Unit", mUnit);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.mStateBean);
            dest.writeString(this.mBuilding);
            dest.writeString(this.mFloor);
            dest.writeString(this.mUnit);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds the builder from a parcel written by writeToParcel; unlike the public
         * constructor it does not receive a Context.
         */
        protected Builder(Parcel in) {
            this.mStateBean = (RepairStateBean) in.readSerializable();
            this.mBuilding = in.readString();
            this.mFloor = in.readString();
            this.mUnit = in.readString();
        }

        /**
         * Required by the Parcelable contract so the platform can recreate builders, one at a time
         * or as arrays.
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
}
