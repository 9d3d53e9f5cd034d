/*
 * Shows one patrol task: a header with the route name and time range, a list of area and point
 * rows, an offline-mode switch and a debug log panel. PatrolTaskDetailPresenter and its sub-item
 * list presenter hold the data and call back into the PatrolTaskDetailView methods here. Those
 * methods pick a ViewAnimator child and rebind the list, whose adapter reads straight from the
 * sub-item list presenter. onViewCreated binds the views, starts the load, sets up NFC, watches
 * the upload work and registers the log receiver. onDestroyView removes that observer and receiver
 * again. Swipe, empty or fail taps, the update-points checkbox, upload success and results from
 * child pages all trigger a reload.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.page;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.work.State;
import androidx.work.WorkManager;
import androidx.work.WorkStatus;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolFormatHelper;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolSubItemInTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolUserBeanRole;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolSubItemInTaskListPresenter;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskDetailPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for PatrolTaskDetailPresenter. Every on-screen change the presenter asks for,
 * including loading, empty, fail and content, list rebinds, scrolling, shaking rows and opening
 * child pages, arrives through the overridden view methods below.
 */
public class PatrolTaskDetailFragment extends PatrolTaskBaseFragment<PatrolTaskDetailView, PatrolTaskDetailPresenter>
        implements PatrolTaskDetailView {

    /**
     * Returned by Builder.getPageTag, so the container identifies this page by the simple class
     * name.
     */
    public static final String PAGE_TAG = PatrolTaskDetailFragment.class.getSimpleName();
    TextView mPatrolTimeTv;
    View mSeeNextBtn;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    /**
     * Shown only when the user's PatrolUserBeanRole has point setting. Its checked state is copied
     * into isCheckedUpdatePointsChb, which decides whether point rows show their tip text or the
     * clickable NFC tag text.
     */
    CheckBox UpdatePointsChb;
    SwitchCompat mOfflineMode;
    ImageView mOfflineModeIv;
    View mOfflineModeLl;
    /**
     * Set in initViews and used by the list adapter to inflate its row layouts.
     */
    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are not bound here. findViews runs later from onViewCreated through uiAction.
        return inflater.inflate(R.layout.patrol_task_fragment_detail, container, false);
    }

    @Override
    public PatrolTaskDetailPresenter createPresenter() {
        // The task id comes from the arguments the Builder wrote in create().
        String patrolTaskId = getArguments().getString(Builder.ARG_PatrolTaskId);
        String patrolTaskCreatorJsonStr = getArguments().getString(Builder.ARG_PatrolTaskCreatorJsonStr);

        // The creator string read from the arguments is replaced by the one PatrolTaskDataManager
        // holds, so that stored value is what the presenter receives.
        patrolTaskCreatorJsonStr = PatrolTaskDataManager.getlPatrolTaskCreatorJsonStr();
        return new PatrolTaskDetailPresenter(patrolTaskId, patrolTaskCreatorJsonStr);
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
        // Views must be found and set up before the presenter is asked to load, because its
        // callbacks write straight to mViewAnimator, the RecyclerView and the header text.
        uiAction();

        presenter.updatePatrolTaskDetail();

        // The host activity's launching intent goes to the NFC presenter first, so a tag that
        // opened the page can be resolved. init() runs after that.
        presenter.setNfcIntent(getActivity().getIntent());
        presenter.getPatrolNfcPresenter().init();

        // Registered after the first load request. If the upload work has already succeeded,
        // LiveData delivers that status on observe and causes one more reload.
        observeUploadBackTask();

        // Must run after findViews, because setLogListener writes its first line into mLogTv right
        // away.
        setLogListener();
    }

    /**
     * Kept in a field so onDestroyView can detach this fragment's observers and drop the
     * reference.
     */
    private LiveData<List<WorkStatus>> mUploadStatusLiveData;

    /**
     * Reloads the task detail whenever the unique work "UploadPatrolPointsCache" reports success.
     * The name must equal the one the upload worker is enqueued under. The observer is removed
     * in onDestroyView, so each created view has exactly one.
     */
    private void observeUploadBackTask() {
        WorkManager instance = WorkManager.getInstance();
        // With no WorkManager instance, nothing observes the upload, and the page reloads only
        // through the other triggers.
        if (instance == null) {
            return;
        }
        mUploadStatusLiveData = instance.getStatusesForUniqueWork("UploadPatrolPointsCache");
        mUploadStatusLiveData
                .observe(this, new Observer<List<WorkStatus>>() {
                    @Override
                    public void onChanged(List<WorkStatus> workStatusList) {

                        // An empty or null list is ignored. Otherwise only the last status in the
                        // list is looked at.
                        if (workStatusList != null && workStatusList.size() >= 1) {
                            WorkStatus workStatus = workStatusList.get(workStatusList.size() - 1);

                            if (workStatus == null) {
                                return;
                            }
                            // A SUCCEEDED state can never equal RUNNING, so the test comes down to
                            // SUCCEEDED. For example, ENQUEUED, then RUNNING, then SUCCEEDED
                            // reloads only on the third change.
                            if (!workStatus.getState().equals(State.RUNNING)
                                    && workStatus.getState().equals(State.SUCCEEDED)) {
                                presenter.updatePatrolTaskDetail();
                            }
                        }

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the onPause call below, so the NFC presenter's resume and pause follow this
        // fragment's visible lifecycle.
        presenter.getPatrolNfcPresenter().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.getPatrolNfcPresenter().onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents handed to this page later, such as a new NFC scan, are resolved by the NFC
        // presenter without a full reload here.
        presenter.getPatrolNfcPresenter().resolveNfcIntent(intent);
    }

    //------------------------<UI处理>---------------------------

    void uiAction() {
        // getView() is non-null at this point because uiAction is called only from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        mPatrolTimeTv = rootView.findViewById(R.id.PatrolTimeTv_patrol_task_fragment_detail);
        mSeeNextBtn = rootView.findViewById(R.id.SeeNextBtn_patrol_task_fragment_detail);
        mRecyclerView = rootView.findViewById(R.id.list_rv_task_fragment_detail);
        mSwipeRefreshLayout = rootView.findViewById(R.id.SwipeRefreshLayout_task_fragment_detail);
        mEmptyTv = rootView.findViewById(R.id.emptyTv_task_fragment_detail);
        mFailTv = rootView.findViewById(R.id.failTv_task_fragment_detail);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_task_fragment_detail);
        UpdatePointsChb = rootView.findViewById(R.id.UpdatePointsChb_patrol_task_fragment_detail);
        mOfflineMode = rootView.findViewById(R.id.offlineMode_patrol_task_fragment_detail);
        mOfflineModeIv = rootView.findViewById(R.id.offlineModeIv_patrol_task_fragment_detail);
        mOfflineModeLl = rootView.findViewById(R.id.offlineModeLl_patrol_task_fragment_detail);

        mLogTv = rootView.findViewById(R.id.LogTv_task_fragment_detail);
        mLogSv = rootView.findViewById(R.id.LogSv_task_fragment_detail);
        mLogLl = rootView.findViewById(R.id.LogLl_task_fragment_detail);

        // Starts unchecked on every new view. The listener that copies its state into
        // isCheckedUpdatePointsChb is attached later, in showPatrolTaskDetailUi.
        UpdatePointsChb.setChecked(false);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Built from the activity context rather than the onCreateView inflater. The adapter uses
        // it in onCreateViewHolder.
        mLayoutInflater = LayoutInflater.from(getActivity());

        // Sets the offline icon from the stored flag and attaches the switch's click handler
        // before any data arrives.
        updateOfflineModeSwitchUi();
    }

    private void setOnInteractListener() {
        setOnInteractListener4PatrolSubItemInTaskListView();

        // Only in debug mode does tapping the time text toggle the log panel. Otherwise the
        // panel's visibility is left as the layout defines it.
        if (PatrolTaskModule.getInstance().isDebugMode()) {
            OnDebouncedClickListener debouncedClickListener = new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {

                    // Flips the log container between visible and gone from its current
                    // visibility.
                    SysRes.setVisibleOrGone(mLogLl, mLogLl.getVisibility() != View.VISIBLE);
                }
            };
            mPatrolTimeTv.setOnClickListener(debouncedClickListener);
        }
    }

    @Override
    public void showPatrolTaskDetailUi() {
        PatrolTaskBean patrolTaskBean = presenter.getPatrolTaskBean();
        getToolBarManager().setTitle(patrolTaskBean.getPatrolRouteName());
        String patrolDateTimeRangeStr = patrolTaskBean.getPatrolDateTimeRangeStr();
        // The raw range string is placed into the localized patrol_feild_time_range format.
        patrolDateTimeRangeStr = String.format(getString(R.string.patrol_feild_time_range), patrolDateTimeRangeStr);
        mPatrolTimeTv.setText(patrolDateTimeRangeStr);

        // The user lookup decides whether the update-points checkbox appears. The UserInterface is
        // cast to PatrolUserBeanRole, so another implementation would throw a ClassCastException
        // inside the callback.
        Action1<UserInterface> userInterfaceAction1 = new Action1<UserInterface>() {
            @Override
            public void call(UserInterface userInterface) {

                PatrolUserBeanRole userBeanRole = (PatrolUserBeanRole) userInterface;
                boolean hasPatrolPointSetting = userBeanRole.isHasPatrolPointSetting();
                SysRes.setVisibleOrGone(UpdatePointsChb, hasPatrolPointSetting);
            }
        };
        // On a failed lookup the stack trace is printed and the checkbox keeps its previous
        // visibility.
        Action1<Throwable> throwableAction1 = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        showUserLoginUiAction().subscribe(userInterfaceAction1, throwableAction1);

        // Setting a listener replaces any earlier one, so repeated detail loads leave exactly one.
        // A toggle stores the flag and reloads, and the reload rebinds every point row with the
        // new flag.
        UpdatePointsChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckedUpdatePointsChb = isChecked;
                presenter.updatePatrolTaskDetail();
            }
        });


        // Child indices used throughout this class: 0 is content, 1 is loading, 2 is empty and 3
        // is fail.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPatrolTaskDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPatrolTaskDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPatrolTaskDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void closePage() {
        // Closes this page through the container rather than finishing the activity directly.
        getContainerView().pageBack();
    }

    @Override
    public void showSubmitPatrolTaskWorkSuccUi() {
        updateOfflineModeSwitchUi();
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().startUploadPatrolPointsCacheWorker();
        // If no point row is still pending, the weak-network flag is cleared and the icon is
        // refreshed a second time to show it.
        if (checkIfAllFinish()) {
            BaseAppConfiguration.setWeakNetwork(false);
            updateOfflineModeSwitchUi();
        }
    }

    /**
     * Scans the sub-item list for point rows. It returns false at the first point that is neither
     * executed nor checked in the local DB, and true otherwise. Area rows are skipped and an empty
     * list gives true. Example: points executed, local-checked, untouched give false at the third.
     */
    private boolean checkIfAllFinish() {
        PatrolSubItemInTaskListPresenter subItemInTaskListPresenter = presenter.getPatrolSubItemInTaskListPresenter();
        List<PatrolSubItemInTaskBean> patrolSubItemInTaskBeanList = subItemInTaskListPresenter.getPatrolSubItemInTaskBeanList();
        for (PatrolSubItemInTaskBean lItem : patrolSubItemInTaskBeanList) {
            // 类型 1 为巡检点项
            if (lItem.getType() == PatrolSubItemInTaskBean.TYPE_PatrolPoint) {
                boolean allFinish;
                PatrolPointTaskBean lPatrolPointTask = lItem.getPatrolPointTask();

                boolean hasExecuted = lPatrolPointTask.isHasExecuted();
                boolean checkedInLocalDb = lPatrolPointTask.isCheckedInLocalDb();
                // allFinish is true here exactly when the point is still untouched, and that ends
                // the scan with false.
                allFinish = !(hasExecuted || checkedInLocalDb);
                if (allFinish) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        // Removing the observers keeps a recreated view from adding a second one on the same
        // LiveData. Nulling the field makes a repeat call harmless.
        if (mUploadStatusLiveData != null) {
            mUploadStatusLiveData.removeObservers(this);
            mUploadStatusLiveData = null;
        }

        // Pairs with the registerReceiver in setLogListener, which runs on every onViewCreated.
        // Without this, receivers would pile up on the activity.
        getActivity().unregisterReceiver(mPatrolLogMessage);
    }

    //------------------------<PatrolSubItemInTaskListView视图处理范围>---------------------------


    private void setOnInteractListener4PatrolSubItemInTaskListView() {
        // The spinner is cleared at once. Loading progress is shown by the ViewAnimator's loading
        // child instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updatePatrolTaskDetail();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // A tap on the empty text retries the load.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.updatePatrolTaskDetail();
            }
        });
        // A tap on the fail text retries the load, the same way as the empty text.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.updatePatrolTaskDetail();
            }
        });
    }


    @Override
    public void showLoadingPatrolSubItemInTaskListUi() {
        // Uses the same loading child as the detail load, so both presenters share a single status
        // area.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPatrolSubItemInTaskListUi() {
        // Refreshes the offline icon, since a reload can follow a flag change such as the one made
        // after a submit.
        updateOfflineModeSwitchUi();

        // A new adapter is made on first show, or if the RecyclerView has no adapter. Otherwise
        // notifyDataSetChanged is enough, because the adapter reads items from the presenter on
        // every bind.
        if (mPatrolSubItemInTaskListAdapter == null || mRecyclerView.getAdapter() == null) {
            mPatrolSubItemInTaskListAdapter = new PatrolSubItemInTaskListAdapter();
            mRecyclerView.setAdapter(mPatrolSubItemInTaskListAdapter);
        } else {
            mPatrolSubItemInTaskListAdapter.notifyDataSetChanged();
        }

        mViewAnimator.setDisplayedChild(0);


        // Set again on every list show and replaces the earlier listener. The button asks the
        // presenter for the hint toward the next target point.
        mSeeNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.tips2go2NextTargetPoint();
            }
        });
    }

    private void updateOfflineModeSwitchUi() {
        boolean offlineMode = BaseAppConfiguration.isOfflineMode();
        // The icon shows the stored offline flag. The click handler below reads the flag again on
        // each tap, not this captured value.
        mOfflineModeIv.setImageResource(offlineMode ? R.drawable.select_ic_on : R.drawable.select_ic_off);
        mOfflineModeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Connectivity is checked on every tap. Offline mode can be toggled only while
                // connected; otherwise the user is sent to the system wireless settings.
                boolean connected = SysRes.isConnected(getContext());
                boolean offlineMode = BaseAppConfiguration.isOfflineMode();
                if (connected) {
                    offlineMode = !offlineMode;
                    BaseAppConfiguration.setWeakNetwork(offlineMode);
                    // Turning offline mode off starts the upload worker, so locally cached point
                    // results are sent right away.
                    if (!offlineMode) {
                        getContainerView().startUploadPatrolPointsCacheWorker();
                    }
                    mOfflineModeIv.setImageResource(offlineMode ? R.drawable.select_ic_on : R.drawable.select_ic_off);
                } else {
                    showInfo(R.string.patrol_task_detail_4);
                    Intent intent;
                    // API levels above 10 use the public WIRELESS_SETTINGS action. Older devices
                    // open the settings app's WirelessSettings component explicitly.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showEmptyPatrolSubItemInTaskListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPatrolSubItemInTaskListUi() {
        mViewAnimator.setDisplayedChild(3);
    }


    //------------------------<RecyclerView.Adapter范围>---------------------------


    private PatrolSubItemInTaskListAdapter mPatrolSubItemInTaskListAdapter;

    @Override
    public void showSelectedPatrolSubItemInTaskUiAction(PatrolSubItemInTaskBean selectedPatrolSubItemInTaskBean) {

    }

    @Override
    public void goToPatrolSubItemList8Index(Integer targetIndex) {
        // The scroll target is chosen from the range of completely visible rows. A cast to
        // LinearLayoutManager matches the manager set in initViews.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItemPositionFounder = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPositionFounder = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int datePosition2Scroll = getDatePosition2Scroll(firstVisibleItemPositionFounder, lastVisibleItemPositionFounder, targetIndex);
        mRecyclerView.smoothScrollToPosition(datePosition2Scroll);
    }


    @Override
    public void showSkipPointTaskUiAction(PatrolPointTaskBean skipPatrolPointTaskBean, PatrolTaskBean patrolTaskBean) {
        // Opens the skip page. On RESULT_OK the reload goes through the Result's targetUI, the
        // fragment instance handed back with the result, rather than a captured reference.
        getContainerView().showSkipPatrolTaskDetailPage(getActivity(), this, skipPatrolPointTaskBean, patrolTaskBean)
                .subscribe(new Action1<Result<PatrolTaskDetailFragment>>() {
                    @Override
                    public void call(Result<PatrolTaskDetailFragment> patrolTaskDetailFragmentResult) {
                        if (patrolTaskDetailFragmentResult.resultCode() == Activity.RESULT_OK) {
                            PatrolTaskDetailFragment targetUI = patrolTaskDetailFragmentResult.targetUI();
                            targetUI.presenter.updatePatrolTaskDetail();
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
    public void showExecutePointTaskUiAction(int adapterPosition, PatrolPointTaskBean executePatrolPointTaskBean) {
        getContainerView().showExecutePatrolTaskDetailPage(getActivity(), this, executePatrolPointTaskBean)
                .subscribe(new Action1<Result<PatrolTaskDetailFragment>>() {
                    @Override
                    public void call(Result<PatrolTaskDetailFragment> patrolTaskDetailFragmentResult) {
                        patrolTaskDetailFragmentResult.resultCode();
                    }
                }, throwable -> {
                });
    }

    private void actAfterBack4DetailPage(int adapterPosition, String missionContentText4Shoe) {
        PatrolSubItemInTaskListPresenter patrolSubItemInTaskListPresenter = presenter.getPatrolSubItemInTaskListPresenter();
        patrolSubItemInTaskListPresenter.refreshMissionContentText4Show(adapterPosition, missionContentText4Shoe);
    }

    @Override
    public void showRemarkWarnUiAction(PatrolPointTaskBean patrolPointTaskBean) {
        // With no location image, only the remark text is shown in a dialog.
        String remark = patrolPointTaskBean.getRemark();
        String locationImage = patrolPointTaskBean.getLocationImage();
        if (TextUtils.isEmpty(locationImage)) {
            showDialog(remark);
        } else {
            ArrayList<String> imageList = new ArrayList<>();
            // locationImage is a comma-separated list. For example, "a.jpg,b.jpg" becomes two
            // preview images, opened at index 0 with the full location as title and the remark as
            // text.
            String[] split = locationImage.split(",");
            Collections.addAll(imageList, split);
            String patrolPointFullLocation = patrolPointTaskBean.getPatrolPointFullLocation();
            PatrolPointRemarkImageActivity.showMultiImagePreviewPage(getActivity(), imageList, patrolPointFullLocation,
                    0, remark);
        }
    }

    /**
     * Builds a dialog showing the skip reason and the record images. It cannot be cancelled by
     * back or an outside tap; only its cancel button dismisses it.
     */
    private void showSkipDialog(final String skipRemark,
                                final ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> lRvImageList) {
        View lView = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_task_layout_skip_detail, null, false);
        RecyclerView lRecyclerView = (RecyclerView) lView.findViewById(R.id.PhotoRv_patrol_task_layout_skip_detail);
        View lCancelBtn = lView.findViewById(R.id.cancelBtn_patrol_task_layout_skip_detail);
        TextView lReasonTv = (TextView) lView.findViewById(R.id.reasonTv_patrol_task_layout_skip_detail);
        lReasonTv.setText(skipRemark);

        AlertDialog lAlertDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(lView)
                .show();
        lCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lAlertDialog.dismiss();
            }
        });

        // Images are laid out three per row. Nested scrolling is turned off so the grid scrolls
        // with the dialog content rather than on its own.
        RecyclerView.LayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        lRecyclerView.setNestedScrollingEnabled(false);

        onImageListRvItemClickListener listener = new onImageListRvItemClickListener() {
            @Override
            public void onImageItemClick(PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean imageBean, int adapterPosition) {

                // Every image URL is collected at tap time, so the preview can page through all of
                // them starting at the tapped position.
                ArrayList<String> imageList = new ArrayList<>();
                for (PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean lItem : lRvImageList) {
                    imageList.add(lItem.getImageUrl());
                }
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageList, adapterPosition);
            }
        };
        RecyclerView.Adapter lAdapter = new RvImgAdapter(getActivity(), lRvImageList, listener);
        lRecyclerView.setAdapter(lAdapter);
    }

    @Override
    public void showInfo(String message) {
        // Presenter messages appear as warning toasts.
        showWarnToast(message);
    }

    /**
     * A one-shot target position for the shake animation. It is null when no row should shake.
     */
    private Integer mTargetIndex2Shark;

    @Override
    public void shakeListItem(Integer targetIndex) {
        // A null index is ignored. Otherwise every row is rebound, and the point row whose bind
        // position matches starts the animation.
        if (targetIndex != null) {
            mTargetIndex2Shark = targetIndex;

            mPatrolSubItemInTaskListAdapter.notifyDataSetChanged();
        }
    }

    private void shakeItemInViewHolder(int adapterPosition, RecyclerView.ViewHolder holder) {
        // The Integer is unboxed for the comparison. Clearing it after the first match stops later
        // rebinds from shaking the row again.
        if (mTargetIndex2Shark != null && mTargetIndex2Shark == adapterPosition) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.list_item_shake);
            holder.itemView.startAnimation(shake);
            mTargetIndex2Shark = null;
        }
    }

    /**
     * Holds no data of its own. Both the item count and the items come from the sub-item list
     * presenter, so the list shows whatever that presenter holds at bind time.
     */
    public class PatrolSubItemInTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The bean's type is used as the view type, so onCreateViewHolder and onBindViewHolder
            // switch on the same values.
            PatrolSubItemInTaskBean lItem = getItem(position);

            return lItem.getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 类型 2 为区域项，其余均按巡检点项显示
            switch (viewType) {
                case PatrolSubItemInTaskBean.TYPE_PatrolArea:
                    return PatrolSubItemInTaskVh_AreaV2.newHolder(mLayoutInflater, parent);
                default:
                    // The V2 holder is an inner class, so it is built here with the fragment's
                    // inflater, not through a static factory.
                    View inflate = mLayoutInflater.inflate(R.layout.patrol_task_item_sub_point_v2, parent, false);
                    return new PatrolSubItemInTaskVh_PointV2(inflate);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PatrolSubItemInTaskBean lItem = getItem(position);
            int viewType = lItem.getType();
            switch (viewType) {
                case PatrolSubItemInTaskBean.TYPE_PatrolPoint:
                    final PatrolSubItemInTaskVh_PointV2 lPointHolder = (PatrolSubItemInTaskVh_PointV2) holder;
                    final PatrolPointTaskBean lPatrolPointTask = lItem.getPatrolPointTask();
                    // A null display text means it has not been built yet. It is built once
                    // through the container from the mission content, then cached on the bean for
                    // later binds.
                    String missionContentText4Show = lPatrolPointTask.getMissionContentText4Show();
                    if (missionContentText4Show == null) {
                        missionContentText4Show = getContainerView().getMissionContentText4Show(lPatrolPointTask.getMissionContentStr());
                        lPatrolPointTask.setMissionContentText4Show(missionContentText4Show);
                    }
                    lPointHolder.mTaskInfoTv.setText(missionContentText4Show);

                    // A user lookup runs on every bind. The row's status, tip and tag views are
                    // filled only inside these callbacks.
                    Action1<UserInterface> userInterfaceAction1 = new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {

                            PatrolUserBeanRole userBeanRole = (PatrolUserBeanRole) userInterface;
                            boolean hasPatrolPointSetting = userBeanRole.isHasPatrolPointSetting();

                            lPointHolder.bindTo(getActivity(), lItem, hasPatrolPointSetting);
                        }
                    };
                    // If the lookup fails, the row is still bound, but as if the user had no
                    // point-setting permission.
                    Action1<Throwable> throwableAction1 = new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();

                            lPointHolder.bindTo(getActivity(), lItem, false);
                        }
                    };
                    showUserLoginUiAction().subscribe(userInterfaceAction1, throwableAction1);

                    // Listeners are set again on every bind. Each reads getAdapterPosition() at
                    // click time, so a row that has moved reports where it is now, not the
                    // position it was bound at.
                    lPointHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            getPatrolSubItemInTaskListPresenter().selectPatrolSubItemInTask(lPointHolder.getAdapterPosition());
                        }
                    });
                    lPointHolder.mSkipTaskBtn.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            int adapterPosition = lPointHolder.getAdapterPosition();
                            getPatrolSubItemInTaskListPresenter().skipPatrolSubItemInTask(adapterPosition);
                        }
                    });
                    lPointHolder.mSkipTaskReasonBtn.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            int adapterPosition = lPointHolder.getAdapterPosition();
                            // This shadows the outer lItem and looks the bean up fresh at the
                            // current adapter position.
                            PatrolSubItemInTaskBean lItem = getItem(adapterPosition);
                            PatrolPointTaskBean patrolPointTask = lItem.getPatrolPointTask();
                            String skipRemark = patrolPointTask.getExceptionRemark();
                            ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> lRvImageList = patrolPointTask.getPatrolTaskWorkRecordImage();
                            showSkipDialog(skipRemark, lRvImageList);
                        }
                    });
                    lPointHolder.mExecuteTaskBtn.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            int adapterPosition = lPointHolder.getAdapterPosition();
                            getPatrolSubItemInTaskListPresenter().executePatrolSubItemInTask(adapterPosition);
                        }
                    });
                    lPointHolder.mRemarkWarnIv.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            int adapterPosition = lPointHolder.getAdapterPosition();
                            // The row's view is stored in a field before the presenter handles the
                            // remark tap for that position.
                            mTranslationRemarkWarnIv = lPointHolder.itemView;
                            getPatrolSubItemInTaskListPresenter().clickRemarkWarn(adapterPosition);
                        }
                    });

                    // Runs after the listeners are set, so a matching row starts shaking as soon
                    // as it is rebound.
                    shakeItemInViewHolder(position, lPointHolder);
                    break;
                case PatrolSubItemInTaskBean.TYPE_PatrolArea:
                    final PatrolSubItemInTaskVh_AreaV2 lAreaHolder = (PatrolSubItemInTaskVh_AreaV2) holder;
                    lAreaHolder.bindTo(getActivityContext(), lItem);

                    lAreaHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            getPatrolSubItemInTaskListPresenter().selectPatrolSubItemInTask(lAreaHolder.getAdapterPosition());
                        }
                    });
                    break;
                // Any other bean type leaves the holder unbound.
                default:
            }
        }

        private PatrolSubItemInTaskBean getItem(int position) {
            // Each lookup goes through the presenter on demand, so there is no cached copy to fall
            // out of step.
            return getPatrolSubItemInTaskListPresenter().getPatrolSubItemInTaskBean8Position(position);
        }

        private PatrolSubItemInTaskListPresenter getPatrolSubItemInTaskListPresenter() {
            return presenter.getPatrolSubItemInTaskListPresenter();
        }

        @Override
        public int getItemCount() {
            return getPatrolSubItemInTaskListPresenter().getPatrolSubItemInTaskListSize();
        }
    }

    /**
     * A static holder for area rows. It shows the area and range name, colored by completion, and
     * an order number when the area is ordered.
     */
    public static class PatrolSubItemInTaskVh_AreaV2 extends RecyclerView.ViewHolder {
        TextView mPatrolAreaTaskNumberTv;
        TextView mPatrolAreaRangeTv;
        View mPatrolAreaTaskOrderUpView;
        View mPatrolAreaTaskOrderDownView;

        private static PatrolSubItemInTaskVh_AreaV2 newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new PatrolSubItemInTaskVh_AreaV2(inflater.inflate(R.layout.patrol_task_item_sub_area_v2, parent, false));
        }

        public PatrolSubItemInTaskVh_AreaV2(View itemView) {
            super(itemView);
            mPatrolAreaRangeTv = (TextView) itemView.findViewById(R.id.PatrolAreaRangeTv_task_item_sub_area_v2);
            mPatrolAreaTaskOrderDownView = itemView.findViewById(R.id.PatrolAreaTaskOrderDownView_task_item_sub_area_v2);
            mPatrolAreaTaskOrderUpView = itemView.findViewById(R.id.PatrolAreaTaskOrderUpView_task_item_sub_area_v2);
            mPatrolAreaTaskNumberTv = (TextView) itemView.findViewById(R.id.PatrolAreaTaskNumberTv_task_item_sub_area_v2);

        }

        public void bindTo(Context context, PatrolSubItemInTaskBean lItem) {
            PatrolAreaTaskBean lPatrolAreaTask = lItem.getPatrolAreaTask();
            String patrolAreaAndRangeName = lPatrolAreaTask.getPatrolAreaAndRangeName();
            mPatrolAreaRangeTv.setText(patrolAreaAndRangeName);

            // The text is colorPrimary when the area was executed on the server or the local data
            // model reports it checked or completed, and black otherwise.
            boolean areaTaskCheckedOrCompleted = PatrolTaskDataManager.sPatrolTaskLocalDataModel.isAreaTaskCheckedOrCompleted(lPatrolAreaTask);
            int textColorRes;
            if (lPatrolAreaTask.isHasExecuted() || areaTaskCheckedOrCompleted) {
                textColorRes = R.color.colorPrimary;
            } else {
                textColorRes = android.R.color.black;
            }
            int textColor = context.getResources().getColor(textColorRes);
            mPatrolAreaRangeTv.setTextColor(textColor);

            // The order number is shown 1-based, and only for ordered areas. For example,
            // areaIndex 0 shows "1"; unordered areas show an empty string.
            String patrolAreaTaskOrder = "";
            if (lPatrolAreaTask.isAreaTaskInOrder()) {
                int areaIndex = lItem.getAreaIndex();
                patrolAreaTaskOrder += areaIndex + 1;
            }
            mPatrolAreaTaskNumberTv.setText(patrolAreaTaskOrder);
        }
    }


    /**
     * A point-row holder built from the patrol_task_item_sub_point layout. Its bindTo fills the
     * name, a no-NFC tip, order connectors, the skip button and a status icon from the point's
     * state.
     */
    public static class PatrolSubItemInTaskVh_Point extends RecyclerView.ViewHolder {
        TextView mPatrolPointNameTv;
        ImageView mRemarkWarnIv;
        TextView mPatrolPointTipTv;
        View mPatrolAreaTaskOrderView;
        View mPatrolPointTaskOrderUpView;
        View mPatrolPointTaskOrderDownView;
        ImageView mPatrolPointTaskStatusIv;
        Button mSkipTaskBtn;
        Button mExecuteTaskBtn;

        private static PatrolSubItemInTaskVh_Point newHolder(LayoutInflater inflater, ViewGroup parent) {
            return new PatrolSubItemInTaskVh_Point(inflater.inflate(R.layout.patrol_task_item_sub_point, parent, false));
        }

        public PatrolSubItemInTaskVh_Point(View itemView) {
            super(itemView);
            mPatrolPointNameTv = (TextView) itemView.findViewById(R.id.PatrolPointNameTv_task_item_sub_point);
            mRemarkWarnIv = (ImageView) itemView.findViewById(R.id.RemarkWarnIv_task_item_sub_point);
            mPatrolPointTipTv = (TextView) itemView.findViewById(R.id.PatrolPointTipTv_task_item_sub_point);
            mPatrolAreaTaskOrderView = itemView.findViewById(R.id.PatrolAreaTaskOrderView_task_item_sub_point);
            mPatrolPointTaskOrderUpView = itemView.findViewById(R.id.PatrolPointTaskOrderUpView_task_item_sub_point);
            mPatrolPointTaskOrderDownView = itemView.findViewById(R.id.PatrolPointTaskOrderDownView_task_item_sub_point);
            mPatrolPointTaskStatusIv = (ImageView) itemView.findViewById(R.id.PatrolPointTaskStatusIv_task_item_sub_point);
            mSkipTaskBtn = (Button) itemView.findViewById(R.id.SkipTaskBtn_task_item_sub_point);
            mExecuteTaskBtn = (Button) itemView.findViewById(R.id.ExecuteTaskBtn_task_item_sub_point);
        }

        public void bindTo(Context context, PatrolSubItemInTaskBean lItem) {
            final PatrolPointTaskBean lPatrolPointTask = lItem.getPatrolPointTask();
            mPatrolPointNameTv.setText(lPatrolPointTask.getPatrolPointName());

            // The tip says NFC is not set only when the tag is empty; otherwise it stays blank.
            String noSetNfcStr = "";
            if (TextUtils.isEmpty(lPatrolPointTask.getNFCTag())) {
                noSetNfcStr = context.getString(R.string.patrol_no_set_nfc);
            }
            SysRes.setVisibleOrGone(mRemarkWarnIv, lPatrolPointTask.isNeedRemarkWarn());
            mPatrolPointTipTv.setText(noSetNfcStr);

            Boolean orderUpViewVisible = false;
            Boolean orderDownViewVisible = false;
            int pointPositionType = lItem.getPointPositionType();
            if (lPatrolPointTask.isPointTaskInOrder()) {
                //TOP,MIDDLE,BOTTOM
                orderUpViewVisible = PatrolSubItemInTaskBean.chooseObj8PositionType(pointPositionType, false, true, true);
                orderDownViewVisible = PatrolSubItemInTaskBean.chooseObj8PositionType(pointPositionType, true, true, false);
            }
            SysRes.setVisibleOrGone(mPatrolPointTaskOrderUpView, orderUpViewVisible);
            SysRes.setVisibleOrGone(mPatrolPointTaskOrderDownView, orderDownViewVisible);

            boolean isAreaTaskInOrder = lItem.getPatrolAreaTask().isAreaTaskInOrder();
            Boolean orderVisible = false;
            if (isAreaTaskInOrder) {
                int areaPositionType = lItem.getAreaPositionType();
                //TOP,MIDDLE,BOTTOM
                orderVisible = PatrolSubItemInTaskBean.chooseObj8PositionType(areaPositionType, true, true, false);
            }
            SysRes.setVisibleOrGone(mPatrolAreaTaskOrderView, orderVisible);


            boolean hasExecuted = lPatrolPointTask.isHasExecuted();
            boolean checkedInLocalDb = lPatrolPointTask.isCheckedInLocalDb();
            // Skip is offered only while the point is neither executed nor checked in the local
            // DB.
            SysRes.setVisibleOrGone(mSkipTaskBtn, !(hasExecuted || checkedInLocalDb));

            // Icon precedence is executed first, then checked locally, then pending, so an
            // executed point keeps the ic2 icon even if it is also checked locally.
            int patrolPointTaskStateImageRes = 0;
            if (hasExecuted) {
                patrolPointTaskStateImageRes = R.mipmap.tourfloorline_ok_ic2;
            } else if (checkedInLocalDb) {
                patrolPointTaskStateImageRes = R.mipmap.tourfloorline_ok_ic1;
            } else {
                patrolPointTaskStateImageRes = R.mipmap.tourfloorline_ok_ic3;
            }
            ImageBuilder imageBuilder = new ImageBuilder();
            imageBuilder.display(mPatrolPointTaskStatusIv, patrolPointTaskStateImageRes);
        }
    }

    /**
     * Not static, because bindTo reads the fragment's presenter, container view and
     * isCheckedUpdatePointsChb.
     */
    public class PatrolSubItemInTaskVh_PointV2 extends RecyclerView.ViewHolder {
        TextView mPatrolPointNameTv;
        ImageView mRemarkWarnIv;
        TextView mPatrolPointTipTv;
        View mPatrolPointTaskLl;
        View mPatrolAreaTaskOrderView;
        TextView mPatrolPointTaskNumberTv;
        TextView mTaskInfoTv;
        Button mExecuteTaskBtn;
        TextView mSkipTaskBtn;
        TextView mSkipTaskReasonBtn;
        ImageView mLocalCacheIv;
        ImageView mNextIv;
        TextView updatePatrolPointTagTv;
        TextView mOTInfoTv;

        public PatrolSubItemInTaskVh_PointV2(View itemView) {
            super(itemView);
            mPatrolPointNameTv = (TextView) itemView.findViewById(R.id.PatrolPointNameTv_task_item_sub_point_v2);
            mRemarkWarnIv = (ImageView) itemView.findViewById(R.id.RemarkWarnIv_task_item_sub_point_v2);
            mPatrolPointTipTv = (TextView) itemView.findViewById(R.id.PatrolPointTipTv_task_item_sub_point_v2);
            updatePatrolPointTagTv = (TextView) itemView.findViewById(R.id.updatePatrolPointTagTv_task_item_sub_point_v2);
            mLocalCacheIv = (ImageView) itemView.findViewById(R.id.LocalCacheIv_task_item_sub_point_v2);
            mNextIv = (ImageView) itemView.findViewById(R.id.NextIv_task_item_sub_point_v2);
            mPatrolPointTaskLl = itemView.findViewById(R.id.PatrolPointTaskLl_task_item_sub_point_v2);
            mPatrolAreaTaskOrderView = itemView.findViewById(R.id.PatrolAreaTaskOrderView_task_item_sub_point_v2);
            mPatrolPointTaskNumberTv = (TextView) itemView.findViewById(R.id.PatrolPointTaskNumberTv_task_item_sub_point_v2);
            mTaskInfoTv = (TextView) itemView.findViewById(R.id.TaskInfoTv_task_item_sub);
            mSkipTaskBtn = (TextView) itemView.findViewById(R.id.SkipTaskBtn_task_item_sub_point_v2);
            mSkipTaskReasonBtn = (TextView) itemView.findViewById(R.id.SkipTaskReasonBtn_task_item_sub_point_v2);
            mExecuteTaskBtn = (Button) itemView.findViewById(R.id.ExecuteTaskBtn_task_item_sub_point_v2);
            mOTInfoTv = (TextView) itemView.findViewById(R.id.OTInfoTv_task_item_sub);
        }

        public void bindTo(Context context, PatrolSubItemInTaskBean lItem, boolean hasPatrolPointSetting) {

            final PatrolPointTaskBean lPatrolPointTask = lItem.getPatrolPointTask();
            mPatrolPointNameTv.setText(lPatrolPointTask.getPatrolPointName());


            String noSetNfcStr = "";
            // Users with point setting see the NFC tag itself, or the not-set text. A tap on the
            // tag text opens point settings with the area, range, point ids and current tag.
            if (hasPatrolPointSetting) {
                if (!TextUtils.isEmpty(lPatrolPointTask.getNFCTag())) {
                    noSetNfcStr = lPatrolPointTask.getNFCTag();
                } else {
                    noSetNfcStr = context.getString(R.string.patrol_no_set_nfc);
                }
                final String patrolAreaId = lItem.getPatrolAreaTask().getPatrolAreaId();
                final String patrolRangeId = lItem.getPatrolAreaTask().getPatrolRangeId();
                final String patrolPointId = lPatrolPointTask.getPatrolPointId();
                final String lNFCTag = lPatrolPointTask.getNFCTag();

                OnDebouncedClickListener listener = new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        getContainerView().showPatrolPointSetting(
                                getActivity(),
                                PatrolTaskDetailFragment.this,
                                patrolAreaId, patrolRangeId, patrolPointId, lNFCTag, true)
                                .subscribe(new Action1<Result<PatrolTaskDetailFragment>>() {
                                    @Override
                                    public void call(Result<PatrolTaskDetailFragment> patrolTaskDetailFragmentResult) {
                                        // The detail reloads whatever result code the settings
                                        // page returns.
                                        presenter.updatePatrolTaskDetail();
                                    }
                                });
                    }
                };
                updatePatrolPointTagTv.setOnClickListener(listener);
            } else {
                // Users without point setting see only the not-set text when the tag is empty, and
                // a blank tip otherwise.
                if (TextUtils.isEmpty(lPatrolPointTask.getNFCTag())) {
                    noSetNfcStr = context.getString(R.string.patrol_no_set_nfc);
                }
            }
            SysRes.setVisibleOrGone(mRemarkWarnIv, lPatrolPointTask.isNeedRemarkWarn());
            mPatrolPointTipTv.setText(noSetNfcStr);
            updatePatrolPointTagTv.setText(noSetNfcStr);


            // The point the presenter reports as next is drawn in fake-bold with the next arrow
            // shown.
            boolean isNextPointTask = presenter.isNextPointTask(lPatrolPointTask);
            mPatrolPointNameTv.getPaint().setFakeBoldText(isNextPointTask);
            SysRes.setVisibleOrGone(mNextIv, isNextPointTask);


            boolean hasExecuted = lPatrolPointTask.isHasExecuted();
            boolean checkedInLocalDb = lPatrolPointTask.isCheckedInLocalDb();
            boolean enableSkip = !(hasExecuted || checkedInLocalDb);
            SysRes.setVisibleOrGone(mSkipTaskBtn, enableSkip);
            // The skip-reason button appears for skipped points, separately from whether skip is
            // still allowed.
            SysRes.setVisibleOrGone(mSkipTaskReasonBtn, lPatrolPointTask.isSkip());

            // The same 1-based numbering as area rows. For example, pointIndex 2 shows "3", and
            // unordered points show nothing.
            String patrolPointTaskOrder = "";
            if (lPatrolPointTask.isPointTaskInOrder()) {
                int pointIndex = lItem.getPointIndex();
                patrolPointTaskOrder += pointIndex + 1;
            }
            mPatrolPointTaskNumberTv.setText(patrolPointTaskOrder);

            // chooseObj8Status picks one of three values by the point's status. The first choice
            // itself depends on the local check, and the second turns holo_red_dark when isOT is
            // true.
            int isCheckedInLocalDbTvColorRes = checkedInLocalDb ? R.color.colorPrimary : android.R.color.black;
            boolean ot = lItem.isOT();
            int hasExecutedTvColorRes = ot ? android.R.color.holo_red_dark : R.color.colorPrimary;
            int textColorRes = PatrolPointTaskBean.chooseObj8Status(lPatrolPointTask,
                    isCheckedInLocalDbTvColorRes, hasExecutedTvColorRes, android.R.color.holo_red_dark).intValue();
            int textColor = context.getResources().getColor(textColorRes);

            // The extra info text is shown only when isOT is true.
            SysRes.setVisibleOrGone(mOTInfoTv, ot);

            mPatrolPointNameTv.setTextColor(textColor);
            mPatrolPointTaskNumberTv.setTextColor(textColor);
            // Pending rows stay transparent. Finished rows get a black overlay at alpha 0x09 to
            // grey them slightly.
            String patrolPointTaskLlBg = enableSkip ? "#00FFFFFF" : "#09000000";
            mPatrolPointTaskLl.setBackgroundColor(Color.parseColor(patrolPointTaskLlBg));

            // The number badge, execute-button text color and execute-button background below all
            // use the same three-way status choice, with the local check deciding the first case.
            int textBgBackRes = PatrolPointTaskBean.chooseObj8Status(lPatrolPointTask,
                    checkedInLocalDb ? R.drawable.patrol_ic_circle_2_selected : R.drawable.patrol_ic_circle_2_unselected,
                    R.drawable.patrol_ic_circle_2_selected,
                    R.drawable.patrol_ic_circle_2_processed_exception).intValue();
            mPatrolPointTaskNumberTv.setBackgroundResource(textBgBackRes);

            int notCheckedInLocalDbColorRes = PatrolPointTaskBean.chooseObj8Status(lPatrolPointTask,
                    checkedInLocalDb ? R.color.colorPrimary : R.color.patrol_gray,
                    R.color.colorPrimary, R.color.patrol_gray).intValue();
            mExecuteTaskBtn.setTextColor(context.getResources().getColor(notCheckedInLocalDbColorRes));

            int notExecuteImageRes = PatrolPointTaskBean.chooseObj8Status(lPatrolPointTask,
                    checkedInLocalDb ? R.drawable.patrol_bg_btn_selected : R.drawable.patrol_bg_btn_unselected,
                    R.drawable.patrol_bg_btn_selected, R.drawable.patrol_bg_btn_unselected).intValue();
            mExecuteTaskBtn.setBackgroundResource(notExecuteImageRes);

            // For the second and third statuses the tip is replaced with the formatted done time,
            // overwriting the NFC text set earlier.
            boolean e = PatrolPointTaskBean.chooseObj8Status(lPatrolPointTask,
                    false, true, true).booleanValue();
            if (e) {
                org.joda.time.DateTime doneTime = lPatrolPointTask.getDoneTime();
                String dateTimeText = PatrolFormatHelper.getDateTimeText(doneTime);
                mPatrolPointTipTv.setText(dateTimeText);
            }
            // The local-cache icon marks status that came from the device. The tip is made
            // invisible, keeping its space, when that is so or when the checkbox is on.
            boolean workStatusFromLocal = lItem.getPatrolPointTask().isWorkStatusFromLocal();
            SysRes.setVisibleOrGone(mLocalCacheIv, workStatusFromLocal);
            SysRes.setVisibleOrInvisible(mPatrolPointTipTv, !(workStatusFromLocal || isCheckedUpdatePointsChb));
            // With the update-points checkbox on, the tag text appears in place of the tip, so a
            // user with point setting can tap it to edit the NFC tag.
            SysRes.setVisibleOrGone(updatePatrolPointTagTv, isCheckedUpdatePointsChb);
        }
    }


    /**
     * Carries the task id and creator JSON into the fragment's arguments. It is Parcelable, so it
     * can itself be passed in a Bundle or Intent.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolTaskDetailFragment> implements Parcelable {
        static final String ARG_PatrolTaskId = "ARG_PatrolTaskId";
        static final String ARG_PatrolTaskCreatorJsonStr = "ARG_PatrolTaskCreatorJsonStr";
        private String mPatrolTaskId;
        private String mPatrolTaskCreatorJsonStr;

        public Builder(Context context, String patrolTaskId, String patrolTaskCreatorJsonStr) {
            super(context);
            this.mPatrolTaskId = patrolTaskId;
            this.mPatrolTaskCreatorJsonStr = patrolTaskCreatorJsonStr;
        }

        @Override
        public PatrolTaskDetailFragment create() {
            PatrolTaskDetailFragment fragment = new PatrolTaskDetailFragment();
            Bundle lArgs = new Bundle();
            // These keys must match the ones createPresenter reads.
            lArgs.putString(Builder.ARG_PatrolTaskId, mPatrolTaskId);
            lArgs.putString(Builder.ARG_PatrolTaskCreatorJsonStr, mPatrolTaskCreatorJsonStr);
            fragment.setArguments(lArgs);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PatrolTaskDetailFragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the same order the Parcel constructor reads them; changing one
            // order without the other swaps the two strings.
            dest.writeString(this.mPatrolTaskId);
            dest.writeString(this.mPatrolTaskCreatorJsonStr);
        }

        protected Builder(Parcel in) {
            this.mPatrolTaskId = in.readString();
            this.mPatrolTaskCreatorJsonStr = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The CREATOR the Parcelable contract requires, rebuilding a Builder through the Parcel
         * constructor.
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

    private void initArgs() {

    }

    /**
     * Aims the scroll three rows past the target on the side it is off-screen. With first 5 and
     * last 9, target 6 gives 3, target 1 gives 0 (clamped), and target 12 gives 15. With first 0
     * and last 10, target 5 stays 5.
     */
    public int getDatePosition2Scroll(int firstVisibleItemPosition, int lastVisibleItemPosition, int targetIndex) {
        int lScrollPosition;

        // The fixed row margin kept around the target. The result is not clamped to the item count
        // on the high side.
        int visibleSize = 3;
        if (targetIndex - visibleSize < firstVisibleItemPosition) {
            lScrollPosition = targetIndex - visibleSize < 0 ? 0 : targetIndex - visibleSize;
        } else if (targetIndex + visibleSize > lastVisibleItemPosition) {
            lScrollPosition = targetIndex + visibleSize;
        } else {
            lScrollPosition = targetIndex;
        }
        return lScrollPosition;
    }

    NestedScrollView mLogSv;
    /**
     * Read by every V2 point bind, so a change takes effect only after the rows are rebound.
     */
    private boolean isCheckedUpdatePointsChb;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Kept so onDestroyView can unregister the same instance that was registered.
     */
    private BroadcastReceiver mPatrolLogMessage;
    TextView mLogTv;
    View mLogLl;

    /**
     * Listens on the activity for "Patrol_Log" broadcasts and appends their "Patrol_Log_Message"
     * extra to the log panel. An initial line is written before registering.
     */
    private void setLogListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Patrol_Log");
        showLog("初始化log打印");
        mPatrolLogMessage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("Patrol_Log")) {
                    String msg = intent.getStringExtra("Patrol_Log_Message");
                    showLog(msg);
                }
            }
        };
        getActivity().registerReceiver(mPatrolLogMessage, filter);
    }

    /**
     * Appends the message and a newline. The scroll to the bottom is posted so it runs after the
     * TextView has been laid out with the new line.
     */
    public void showLog(String msg) {
        mLogTv.append(msg + "\n");
        mLogSv.post(new Runnable() {
            @Override
            public void run() {
                mLogSv.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private View mTranslationRemarkWarnIv;


    //--------------------------<RvImgAdapter>----------------------------------------------

    public interface onImageListRvItemClickListener {
        /**
         * Gets the tapped image bean and its position in the dialog's image list.
         */
        void onImageItemClick(PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean imageBeans, int adapterPosition);
    }

    /**
     * Shows record images in the skip dialog. It keeps the caller's list reference and forwards
     * taps to the listener.
     */
    public class RvImgAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private final ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> mImageBeans;
        private onImageListRvItemClickListener mListener;

        public RvImgAdapter(Context context, ArrayList<PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean> patrolTaskWorkRecordImage, onImageListRvItemClickListener listener) {
            this.mContext = context;
            this.mImageBeans = patrolTaskWorkRecordImage;
            this.mListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            NmMessageImgHolder nmMessageImgHolder = ((NmMessageImgHolder) holder);
            String url = mImageBeans.get(position).getImageUrl();

            ImageBuilder imageBuilder = new ImageBuilder();
            // One placeholder drawable is used while loading, on failure and for an empty URL.
            imageBuilder.setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
                    .display(nmMessageImgHolder.mNmMessageImg, url);

            // The bound position is captured in the listener. That holds here because the dialog's
            // list does not change while it is shown.
            nmMessageImgHolder.mNmMessageImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing.
                    if (mListener != null) {
                        PatrolTaskSubmitterBean.PatrolTaskWorkRecordImageBean patrolTaskWorkRecordImageBean = mImageBeans.get(position);

                        mListener.onImageItemClick(patrolTaskWorkRecordImageBean, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImageBeans.size();
        }
    }

    /**
     * Holds one image view inflated from the image-module row layout.
     */
    private static class NmMessageImgHolder extends RecyclerView.ViewHolder {
        private final ImageView mNmMessageImg;

        /**
         * Inflates with the adapter's context and attaches to the parent only for layout
         * parameters.
         */
        private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup parent, Context context) {
            return new NmMessageImgHolder(context, LayoutInflater.from(context).inflate(R.layout.imagemodule_item_rv_img, parent, false));
        }

        public NmMessageImgHolder(Context context, View itemView) {
            super(itemView);
            mNmMessageImg = (ImageView) itemView.findViewById(R.id.imgIv_imagemodule_item_rv_img);
        }
    }
}
