/*
 * Shows one day's patrol tasks for the signed-in staff user, with per-status counts, a month
 * calendar for picking the day, and an offline-mode banner that tracks cached uploads. A chosen
 * day is stored in lSelectDates, cut to the start of that day and passed to the presenter. The
 * presenter answers through the PatrolTaskListView callbacks, which fill the counters and switch
 * the ViewAnimator page. The adapter reads each row from the presenter, so the presenter's list is
 * the only source of rows. Upload workers are started on resume and from the reload button, and
 * WorkManager status LiveData drives the sync banner and its looping animation.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.work.State;
import androidx.work.WorkManager;
import androidx.work.WorkStatus;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolFormatHelper;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskListPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskListView;
import com.welbelia.fun.uploadCache.UploadCacheDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.CalendarView;
import com.welbelia.utils.widget.WeekView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as both the fragment and its own PatrolTaskListView, so the presenter calls straight back
 * into the show methods below to redraw.
 */
public class PatrolTaskListFragmentV24Staff extends PatrolTaskBaseFragment<PatrolTaskListView ,PatrolTaskListPresenter>
  implements PatrolTaskListView {
    /**
     * Derived from the class name, so renaming the class changes this tag. The Builder reports it
     * as the page tag.
     */
    public static final String PAGE_TAG = PatrolTaskListFragmentV24Staff.class.getSimpleName();

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    private TextView mCompletedQtyTv;
    private TextView mInProgressQtyTv;
    private TextView mInCompleteQtyTv;
    private PatrolTaskListAdapter mPatrolTaskListAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    LinearLayout mDateSelectLl;
    LinearLayout mDateLl;
    CalendarView mCalendarView;
    View mNextMonthView;
    View mLastMonthView;
    TextView mTextSelectMonth;
    WeekView mWeekView;
    TextView mTime1Tv;
    TextView mTime2Tv;
    ImageView mCreateTaskBtn;
    /**
     * Tracks whether the date picker panel is open. The view's real visibility is never read back,
     * so this flag stays correct only while switchDateLl is the only code that changes mDateLl.
     */
    private boolean mIfDateLlVisible;
    private LayoutInflater mLayoutInflater;
    /**
     * True while an upload worker reports RUNNING. The animation end callback checks it to decide
     * whether to restart the sync animation.
     */
    private boolean mIsReloading;
    LinearLayout mOfflineCacheSyncLayout;
    LinearLayout mOfflineTipLayout;
    TextView mOfflineCacheSyncStatus;
    ImageView mOfflineSyncImage;
    ImageView mOfflineCacheReload;
    SwitchCompat mOfflineMode;
    ImageView mOfflineModeIv;
    View mOfflineModeLl;
    View mSummitResultTv;
    /**
     * Both LiveData handles are kept so onDestroyView can detach the shared observer from each of
     * them.
     */
    private LiveData<List<WorkStatus>> mPatrolPointsWorkStatuses;
    private LiveData<List<WorkStatus>> mPatrolWorkStatuses;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_task_fragment_list_v2_4_staff, container, false);
    }

    @Override
    public PatrolTaskListPresenter createPresenter() {
        return new PatrolTaskListPresenter();
    }

    /**
     * Argument setup runs on attach, before any view exists, so it must not touch view fields.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * The order matters: views are looked up and listeners set first, because updateDateUi and the
     * offline setup write to those fields. The list load comes after the date UI, so it uses the
     * day already shown.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        updateDateUi();
        updateTaskList();
        initOfflineUi();
    }

    /**
     * The observers were registered against the fragment's lifecycle rather than the view's.
     * Without removing them here, each new view would add another observer, and the older ones
     * would keep writing to stale views. The static local data cache is also cleared on every view
     * teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PatrolTaskDataManager.sPatrolTaskLocalDataModel.destroyCache();
        if (mPatrolPointsWorkStatuses != null) mPatrolPointsWorkStatuses.removeObservers(this);
        if (mPatrolWorkStatuses != null) mPatrolWorkStatuses.removeObservers(this);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Every reload path goes through here: refresh, scrolling to the end, tapping the empty or
     * fail text, picking a date, and returning from a child page. It always asks for the currently
     * selected day.
     */
    private void updateTaskList() {
        DateTime selectDateTime = getSelectedDate();
        presenter.updatePatrolTaskList(selectDateTime);
    }

    /**
     * Each id must exist in the inflated layout. A missing one leaves its field null, and the
     * first use of it in initViews or the listeners would then crash.
     */
    private void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.list_rv_patrol_task_fragment_list_v2);
        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout_patrol_task_fragment_list_v2);
        mEmptyTv = view.findViewById(R.id.emptyTv_patrol_task_fragment_list_v2);
        mFailTv = view.findViewById(R.id.failTv_patrol_task_fragment_list_v2);
        mViewAnimator = view.findViewById(R.id.viewAnimator_patrol_task_fragment_list_v2);
        mCompletedQtyTv = view.findViewById(R.id.CompletedNumTv_patrol_task_fragment_list_v2);
        mInProgressQtyTv = view.findViewById(R.id.DelayedNumTv_patrol_task_fragment_list_v2);
        mInCompleteQtyTv = view.findViewById(R.id.IncompleteNumTv_patrol_task_fragment_list_v2);
        //date ui
        mDateSelectLl = view.findViewById(R.id.DateSelectLl_patrol_task_fragment_list_v2);
        mDateLl = view.findViewById(R.id.DateLl_patrol_task_fragment_list_v2);
        mCalendarView = view.findViewById(R.id.calendarView_patrol_task_fragment_list_v2);
        mNextMonthView = view.findViewById(R.id.next_month_patrol_task_fragment_list_v2);
        mLastMonthView = view.findViewById(R.id.last_month_patrol_task_fragment_list_v2);
        mTextSelectMonth = view.findViewById(R.id.SelectMonth_patrol_task_fragment_list_v2);
        mWeekView = view.findViewById(R.id.WeekView_patrol_task_fragment_list_v2);
        mTime1Tv = view.findViewById(R.id.Time1Tv_patrol_task_fragment_list_v2);
        mTime2Tv = view.findViewById(R.id.Time2Tv_patrol_task_fragment_list_v2);
        mCreateTaskBtn = view.findViewById(R.id.createTaskBtn_patrol_task_fragment_detail);
        mOfflineCacheSyncLayout = view.findViewById(R.id.offlineCacheSyncLayout_patrol_task_fragment_list_v2);
        mOfflineTipLayout = view.findViewById(R.id.offlineTipLayout_patrol_task_fragment_list_v2);
        mOfflineCacheSyncStatus = view.findViewById(R.id.offlineCacheSyncStatus_patrol_task_fragment_list_v2);
        mOfflineSyncImage = view.findViewById(R.id.OfflineSyncImage_patrol_task_fragment_list_v2);
        mOfflineCacheReload = view.findViewById(R.id.offlineCacheReload_patrol_task_fragment_list_v2);
        mOfflineMode = view.findViewById(R.id.offlineMode_patrol_task_fragment_list_v2);
        mOfflineModeIv = view.findViewById(R.id.offlineModeIv_patrol_task_fragment_list_v2);
        mOfflineModeLl = view.findViewById(R.id.offlineModeLl_patrol_task_fragment_list_v2);
        mSummitResultTv = view.findViewById(R.id.summitResultTv_patrol_task_fragment_list_v2);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * The layout manager is kept in a field because the scroll listener reads item positions from
     * it. The inflater is kept for the adapter's view holders.
     */
    private void initViews() {
        getToolBarManager().setTitle(R.string.patrol_title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // The spinner is cleared as soon as the reload is requested, so it does not wait for the
        // result. The loading page of the ViewAnimator shows progress instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateTaskList();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Fires only on downward scrolls (dy > 0). For example, with 5 visible children starting
        // at position 15 out of 20 items, 5 + 15 >= 20, so the list for the same day is requested
        // again.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = mLinearLayoutManager.getChildCount();
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                if (dy > 0) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        //加载更多
                        updateTaskList();
                    }
                }
            }
        });

        // The empty and fail pages both act as retry buttons. The debounced listener stops a quick
        // double tap from firing two reloads.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                updateTaskList();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                updateTaskList();
            }
        });
        // One listener is shared by the date header and the panel itself, so tapping either one
        // toggles the panel.
        View.OnClickListener onDateTabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchDateLl();
            }
        };
        mDateSelectLl.setOnClickListener(onDateTabClickListener);
        mDateLl.setOnClickListener(onDateTabClickListener);
        // Paging the month only moves the calendar and its title. The selected day and the task
        // list do not change until a day is tapped.
        mLastMonthView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mCalendarView.setLastMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());
            }
        });
        mNextMonthView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mCalendarView.setNextMonth();
                mTextSelectMonth.setText(mCalendarView.getDate());
            }
        });
        mCreateTaskBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showPatrolTaskSelfCreator();
            }
        });
    }

    /**
     * The result is routed through targetUI() rather than a captured reference, so the date update
     * runs on the fragment instance the result library hands back. A new task moves the selection
     * to today and reloads.
     */
    private void showPatrolTaskSelfCreator() {
        getContainerView().showPatrolTaskSelfCreator(getActivity(), this)
          .subscribe(new Action1<Result<PatrolTaskListFragmentV24Staff>>() {
              @Override
              public void call(Result<PatrolTaskListFragmentV24Staff> patrolTaskSelfCreatorActivityResult) {
                  if (patrolTaskSelfCreatorActivityResult.resultCode() == Activity.RESULT_OK) {
                      DateTime now = DateTime.now();
                      patrolTaskSelfCreatorActivityResult.targetUI().selectDateAndUpdateUi(now);
                  }
              }
          });
    }

    /**
     * The offline toggle is redrawn and its listener is set again each time the page returns,
     * because the mode may have changed elsewhere. Pending uploads are started again on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateOfflineBtn();
        startUpload();
    }

    /**
     * Drops the time of day that DateTime.now() or a calendar tap carried. For example, a
     * selection made at 14:35 is sent to the presenter as 00:00 of the same day.
     */
    private DateTime getSelectedDate() {
        return lSelectDates.withTimeAtStartOfDay();
    }

    private void switchDateLl() {
        mIfDateLlVisible = !mIfDateLlVisible;
        SysRes.setVisibleOrGone(mDateLl, mIfDateLlVisible);
    }

    /**
     * daysLater is counted in whole local dates. For example, if the selected day is three days
     * before today, daysLater is -3 and the "days before" text gets the year and "3". A selection
     * of today shows only the year.
     */
    private void updateDateUi() {
        mTime1Tv.setText(PatrolFormatHelper.getShortDateText(lSelectDates));
        int daysLater = Days.daysBetween(DateTime.now().toLocalDate(), lSelectDates.toLocalDate()).getDays();
        if (daysLater < 0) {
            mTime2Tv.setText(String.format(getString(R.string.task_list_days_before), String.valueOf(lSelectDates.getYear()), String.valueOf(-daysLater)));
        }
        else if (daysLater == 0) {
            mTime2Tv.setText(lSelectDates.getYear() + "");
        }
        else {
            mTime2Tv.setText(String.format(getString(R.string.task_list_days_later), String.valueOf(lSelectDates.getYear()), String.valueOf(daysLater)));
        }

        {// day select ui set up
            // The selection is passed as a list of eight-digit year-month-day strings from
            // getSelectDatesStr, so the highlighted cell always matches lSelectDates.
            mCalendarView.setAllDateOptional(true);
            mTextSelectMonth.setText(mCalendarView.getDate());
            mCalendarView.setSelectedDates(getSelectDatesStr());
        }
        {// set up for date calendar
            mCalendarView.setDaySelectedColor(R.color.colorPrimary);
            mCalendarView.setDayNormalColor(R.color.colorPrimary);
            // A day value of 0 is ignored, which covers calendar cells with no day number. The new
            // date keeps the current time of day, but getSelectedDate removes it before any load,
            // and the panel closes after a valid pick.
            mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
                @Override
                public void onClickDateListener(int year, int month, int day) {
                    if (day == 0) {
                        return;
                    }
                    DateTime newSelectedDateTime = DateTime.now().withDate(year, month, day);
                    selectDateAndUpdateUi(newSelectedDateTime);
                    switchDateLl();
                }
            });
        }
    }

    /**
     * The date is assigned before the UI and the list are refreshed, so both read the new value.
     * Any exception from formatting or loading is printed and ignored, and lSelectDates then keeps
     * the new date.
     */
    private void selectDateAndUpdateUi(DateTime newSelectedDateTime) {
        try {
            lSelectDates = newSelectedDateTime;
            updateDateUi();
            updateTaskList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as the moment the fragment is built, so the first load is for today. It is
     * package-visible and is written only through selectDateAndUpdateUi.
     */
    DateTime lSelectDates = DateTime.now();

    /**
     * Always returns a one-element list, because the calendar highlights just the single selected
     * day.
     */
    private List<String> getSelectDatesStr() {
        ArrayList<String> dates = new ArrayList<>();
        dates.add(lSelectDates.toString("yyyyMMdd"));
        return dates;
    }

    /**
     * Any status other than Completed or InProgress is counted as incomplete. For example,
     * statuses [Completed, InProgress, other, other] give counts 1, 1, 2. The adapter is rebuilt
     * when the RecyclerView has none, which happens after the view is recreated while this field
     * survives. Otherwise only a data-changed notice is sent.
     */
    @Override
    public void showPatrolTaskListUi() {
        int inCompleteQty = 0;
        int inProgressQty = 0;
        int completedQty = 0;
        for (PatrolTaskBean patrolTaskBean : presenter.getPatrolTaskBeanList()) {
            switch (patrolTaskBean.getStatus()) {
                case PatrolTaskBean.STATUS_Completed:
                    completedQty++;
                    break;
                case PatrolTaskBean.STATUS_InProgress:
                    inProgressQty++;
                    break;
                default:
                    inCompleteQty++;
                    break;
            }
        }
        mInCompleteQtyTv.setText(String.valueOf(inCompleteQty));
        mInProgressQtyTv.setText(String.valueOf(inProgressQty));
        mCompletedQtyTv.setText(String.valueOf(completedQty));
        if (mPatrolTaskListAdapter == null || mRecyclerView.getAdapter() == null) {
            mPatrolTaskListAdapter = new PatrolTaskListAdapter();
            mRecyclerView.setAdapter(mPatrolTaskListAdapter);
        }
        else {
            mPatrolTaskListAdapter.notifyDataSetChanged();
        }
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPatrolTaskListUi() {
        mViewAnimator.setDisplayedChild(1);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyPatrolTaskListUi() {
        mCompletedQtyTv.setText("0");
        mInProgressQtyTv.setText("0");
        mInCompleteQtyTv.setText("0");
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailPatrolTaskListUi() {
        mCompletedQtyTv.setText("0");
        mInProgressQtyTv.setText("0");
        mInCompleteQtyTv.setText("0");
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Holds no data of its own. The row count and each row's bean come from the presenter, so any
     * list change there needs the notify call in showPatrolTaskListUi.
     */
    public class PatrolTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PatrolTaskVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            final PatrolTaskListFragmentV24Staff.PatrolTaskVh holder = (PatrolTaskVh) h;
            // The position maps straight to the presenter's list. Its size is the one getItemCount
            // reports.
            final PatrolTaskBean patrolTaskBean = presenter.getPatrolTaskBean8Position(position);
            holder.mPatrolRouteNameTv.setText(patrolTaskBean.getPatrolRouteName());
            String taskTimeRangeStr = patrolTaskBean.getPatrolDateTimeRangeStr();
            holder.mTaskTimeTv.setText(taskTimeRangeStr);
            //状态 tv
            String taskStatus = PatrolTaskBean.chooseObj8Status(patrolTaskBean.getStatus(),
                    getString(R.string.patrol_status_not_start_yet),
                    getString(R.string.patrol_status_ongoing),
                    getString(R.string.patrol_status_completed));
            holder.mTaskStatusTv.setText(taskStatus);
            // chooseObj8Status picks one of three colour resource ids by status, and the id is
            // then resolved to a colour through the activity's resources.
            int statusTextColor = PatrolTaskBean.chooseObj8Status(patrolTaskBean.getStatus(),
                    android.R.color.black,
                    R.color.colorPrimary,
                    R.color.patrol_red
            ).intValue();
            int color = getActivity().getResources().getColor(statusTextColor);
            holder.mTaskStatusTv.setTextColor(color);
            // Shows progress as completed over total points. For example, 3 of 10 points done
            // shows "3/10".
            holder.mSumTv.setText(patrolTaskBean.getCompletedPointCount() + "/" + patrolTaskBean.getAllPointCount());
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // The adapter position is read at tap time instead of the bound position, so a
                    // click still selects the right task after the rows shift.
                    presenter.selectPatrolTask(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return presenter.getPatrolTaskListSize();
        }
    }

    public static class PatrolTaskVh extends RecyclerView.ViewHolder {
        TextView mPatrolRouteNameTv;
        TextView mTaskTimeTv;
        TextView mTaskStatusTv;
        TextView mSumTv;

        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches row views itself.
         */
        private static PatrolTaskVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new PatrolTaskVh(layoutInflater.inflate(R.layout.patrol_task_item_list, parent, false));
        }

        public PatrolTaskVh(View itemView) {
            super(itemView);
            mPatrolRouteNameTv = itemView.findViewById(R.id.PatrolRouteNameTv_task_item_list);
            mTaskTimeTv = itemView.findViewById(R.id.PatrolTimeTv_task_item_list);
            mTaskStatusTv = itemView.findViewById(R.id.TaskStatusTv_task_item_list);
            mSumTv = itemView.findViewById(R.id.SumTv_task_item_list);
        }

        public void bindTo(PatrolTaskBean patrolTaskBean) {
        }
    }

    /**
     * The chosen task is saved as JSON in a static holder on PatrolTaskDataManager before the
     * detail page opens, so the page can read it from there. On RESULT_OK the same day's list is
     * reloaded. Errors from the result stream are only printed.
     */
    @Override
    public void showSelectedPatrolTaskUiAction(PatrolTaskBean patrolTaskBean8Position) {
        PatrolTaskDataManager.setlPatrolTaskCreatorJsonStr(new Gson().toJson(patrolTaskBean8Position));
        getContainerView().showPatrolTaskDetailPage(getActivity(),
          patrolTaskBean8Position.getPatrolTaskId(), this, "")
          .subscribe(new Action1<Result<PatrolTaskListFragmentV24Staff>>() {
              @Override
              public void call(Result<PatrolTaskListFragmentV24Staff> patrolTaskDetailFragmentV24ResultResult) {
                  if (patrolTaskDetailFragmentV24ResultResult.resultCode() == Activity.RESULT_OK) {
                      patrolTaskDetailFragmentV24ResultResult.targetUI().updateTaskList();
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
    public void showSearchDateUi(String searchDate) {
    }

    /**
     * isOfflineMode is read into a variable named networkState. The icon shows "on" when offline
     * mode is set.
     */
    private void updateOfflineBtn() {
        boolean networkState = BaseAppConfiguration.isOfflineMode();
        mOfflineModeIv.setImageResource(networkState ? R.drawable.select_ic_on : R.drawable.select_ic_off);
        mOfflineModeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // With a connection, the mode flips and the icon is drawn from the new value
                // rather than read again. For example, going from offline (true) to online gives
                // lastIsOfflineMode false and starts the patrol point upload. With no connection,
                // a message is shown and the wireless settings screen is opened instead.
                boolean isNetworkConnected = SysRes.isConnected(getContext());
                boolean networkState = BaseAppConfiguration.isOfflineMode();
                if (isNetworkConnected) {
                    boolean lastIsOfflineMode = !networkState;
                    BaseAppConfiguration.setWeakNetwork(lastIsOfflineMode);
                    if (!lastIsOfflineMode) {
                        try {
                            UploadCacheDataManager.startUploadPatrolPointsCacheWorker(getUser());
                        } catch (UserNotLoginException e) {
                            e.printStackTrace();
                        }
                    }
                    mOfflineModeIv.setImageResource(lastIsOfflineMode ? R.drawable.select_ic_on : R.drawable.select_ic_off);
                }
                else {
                    showInfo(R.string.patrol_task_detail_4);
                    Intent intent;
                    // The public settings action is used above SDK 10. Otherwise the settings
                    // component is addressed by its package and class name.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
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

    /**
     * Both workers share one try block, so if getUser throws UserNotLoginException, neither upload
     * starts. The malfunction worker gets only the token, and the patrol worker gets the whole
     * user.
     */
    private void startUpload() {
        try {
            UploadCacheDataManager.startUploadMalfunctionCacheWorker(getUser().getUserToken());
            UploadCacheDataManager.startUploadPatrolPointsCacheWorker(getUser());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag before starting the animation, so the end callback keeps looping it. The
     * reload button is hidden while an upload runs, so it cannot be pressed again.
     */
    private void startProgressingUi() {
        mIsReloading = true;
        startAndReloadAnim();
        SysRes.setVisibleOrGone(mOfflineCacheReload, false);
    }

    /**
     * Clearing the flag stops the loop only when the current animation cycle ends. The reload
     * button then shows again.
     */
    private void stopProgressingUi() {
        mIsReloading = false;
        SysRes.setVisibleOrGone(mOfflineCacheReload, true);
    }

    private void startAndReloadAnim() {
        // Starting the animation
        Animatable2Compat avd = (Animatable2Compat)mOfflineSyncImage.getDrawable();
        avd.start();
    }

    private void initOfflineUi() {
        // The animation runs only once per start, so the callback restarts it at each end while
        // mIsReloading is true. This gives a loop that stops cleanly.
        mOfflineSyncImage.setImageDrawable(AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.vector_anim_sync));
        Animatable2Compat avd = (Animatable2Compat)mOfflineSyncImage.getDrawable();
        avd.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                if (mIsReloading) {
                    startAndReloadAnim();
                }
            }
        });
        // A manual reload shows progress at once instead of waiting for a worker status. A later
        // non-RUNNING status hides it again.
        mOfflineCacheReload.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startProgressingUi();
                startUpload();
            }
        });

        WorkManager instance = WorkManager.getInstance();
        // If WorkManager is unavailable, setup stops here. The sync banner is then never updated
        // and the submit result link gets no listener.
        if (instance == null) {
            return;
        }
        Observer<List<WorkStatus>> workInfoObserver = new Observer<List<WorkStatus>>() {
            @Override
            public void onChanged(@Nullable final List<WorkStatus> workStatusList) {
                // Only the last status in the list decides RUNNING versus stopped. The banner
                // counts come from the in-memory caches, not from the status itself.
                if (workStatusList == null || workStatusList.size() < 1) return;
                WorkStatus workStatus = workStatusList.get(workStatusList.size() - 1);
                if (workStatus == null) {
                    return;
                }
                // The banner appears when either cache holds entries. Pending patrol points are
                // counted across all submitters. For example, two submitters holding 3 and 2 point
                // statuses give 5 in the points message. The malfunction count is added only when
                // it is non-zero.
                int uploadMalfunctionRecordMapCacheSize = MalfunctionDataManager.sMalfunctionDataModel.getUploadMalfunctionArgMapCache().size();
                String userId = "";
                try {
                    // If no user is logged in, the exception is swallowed and the submitter cache
                    // is looked up with userId's initial value.
                    userId = getUser().getUserId();
                } catch (UserNotLoginException e) {
                }
                HashMap<String,PatrolTaskSubmitterBean> patrolTaskSubmitterMapCache =
                  PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskSubmitterMapCache(userId);
                int mPatrolTaskSubmitterMapCache = patrolTaskSubmitterMapCache.size();
                SysRes.setVisibleOrGone(mOfflineCacheSyncLayout,mPatrolTaskSubmitterMapCache > 0 || uploadMalfunctionRecordMapCacheSize > 0);
                int  patrolPointStatusQty = 0;
                for (PatrolTaskSubmitterBean value : patrolTaskSubmitterMapCache.values()) {
                    patrolPointStatusQty += value.getPointStatusMap().size();
                }
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append(getString(R.string.offline_tips_cache));
                if (patrolPointStatusQty > 0) {
                    strBuilder.append(String.format(
                      getString(R.string.offline_tips_cache3),
                      patrolPointStatusQty));
                }
                if (uploadMalfunctionRecordMapCacheSize > 0) {
                    strBuilder.append(String.format(
                      getString(R.string.offline_tips_cache2),
                      uploadMalfunctionRecordMapCacheSize));
                }
                String statusStr = strBuilder.toString();
                mOfflineCacheSyncStatus.setText(statusStr);
                if (workStatus.getState().equals(State.RUNNING)) {
                    startProgressingUi();
                }else {
                    stopProgressingUi();
                }
            }
        };
        // One observer is shared by both unique works, so the banner reflects whichever work
        // reported last. Both lists are observed until the view is destroyed.
        mPatrolPointsWorkStatuses = instance.getStatusesForUniqueWork("UploadPatrolPointsCache");
        mPatrolWorkStatuses = instance.getStatusesForUniqueWork("UploadPatrolCache");
        mPatrolPointsWorkStatuses.observe(this, workInfoObserver);
        mPatrolWorkStatuses.observe(this, workInfoObserver);

            // Opens the submission results page. Its result is ignored and any error is only
            // printed.
            mSummitResultTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    getContainerView().showPatrolTaskSubmitterResult(getActivity(),PatrolTaskListFragmentV24Staff.this)
                    .subscribe(new Action1<Result<PatrolTaskListFragmentV24Staff>>() {
                        @Override
                        public void call(Result<PatrolTaskListFragmentV24Staff> patrolTaskDetailFragmentV24ResultResult) {

                        }
                    }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                    });
                }
            });
    }

    private void initArgs() {
    }

    /**
     * Builds the fragment for the page container and can be passed in a Parcel. It carries no
     * fields, so nothing is written or read when it is parceled.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolTaskListFragmentV24Staff> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        /**
         * @return a new fragment
         */
        @Override
        public PatrolTaskListFragmentV24Staff create() {
            // Arguments are always an empty Bundle, so the fragment starts with no options and
            // begins on today's date.
            PatrolTaskListFragmentV24Staff fragment = new PatrolTaskListFragmentV24Staff();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @NonNull
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {

        }

        /**
         * Rebuilds a Builder from a Parcel by reading nothing, which matches writeToParcel writing
         * nothing.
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
