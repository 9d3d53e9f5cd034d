/*
 * Shows the patrol tasks of one chosen day, with per-status counts, a date header, a pop-out month
 * calendar, and links to the detail and creation pages. Each reload passes the start of the
 * selected day to the presenter through updateTaskList. The presenter drives the screen through
 * the PatrolTaskListView callbacks, which switch the ViewAnimator among list, loading, empty and
 * fail children. The adapter reads items back from the presenter by position. The selected day
 * lives in lSelectDates, changes only through selectDateAndUpdateUi, and a WorkManager observer
 * reloads the list after the background upload leaves the running state.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.page;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.work.State;
import androidx.work.WorkManager;
import androidx.work.WorkStatus;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolFormatHelper;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskListPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskListView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.CalendarView;
import com.welbelia.utils.widget.WeekView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Fragment half of the presenter pair: it owns the views and the selected date, and implements
 * PatrolTaskListView so the presenter can switch its display state.
 */
public class PatrolTaskListFragmentV2 extends PatrolTaskBaseFragment<PatrolTaskListView, PatrolTaskListPresenter> implements PatrolTaskListView {
    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = PatrolTaskListFragmentV2.class.getSimpleName();

    /** init ui */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily by showPatrolTaskListUi on the first result shown in the current view.
     */
    private PatrolTaskListAdapter mPatrolTaskListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The empty and fail labels also act as retry buttons that reload the same day.
     */
    TextView mEmptyTv, mFailTv;
    /**
     * Child indices used below: 0 list, 1 loading, 2 empty, 3 fail.
     */
    ViewAnimator mViewAnimator;
    private TextView mCompletedQtyTv, mInProgressQtyTv, mInCompleteQtyTv;
    /** date ui*/
    LinearLayout mDateSelectLl, mDateLl;
    CalendarView mCalendarView;
    View mNextMonthView;
    View mLastMonthView;
    TextView mTextSelectMonth;
    WeekView mWeekView;
    /**
     * mTime1Tv holds the short date; mTime2Tv holds the year, plus the distance from today when
     * the day is not today.
     */
    TextView mTime1Tv, mTime2Tv;
    ImageView mCreateTaskBtn;

    /** init data  */
    private boolean mIfDateLlVisible;
    /**
     * Day whose tasks are listed. It starts at the current instant including time of day, which
     * getSelectedDate strips before each load.
     */
    DateTime lSelectDates = DateTime.now();
    /**
     * Kept only so onDestroyView can detach the observer added in observeUploadBackTask.
     */
    private LiveData<List<WorkStatus>> mUploadStatusLiveData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; views are looked up later through getView in uiAction.
        return inflater.inflate(R.layout.patrol_task_fragment_list_v2, container, false);
    }

    @Override
    public PatrolTaskListPresenter createPresenter() {
        return new PatrolTaskListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from here may touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because updateDateUi and updateTaskList write into the views found
        // here.
        uiAction();

        // init date list
        updateDateUi();

        // init adapter
        updateTaskList();

        // Registered after the first load, so the list shows even when no WorkManager is
        // available.
        observeUploadBackTask();
    }

    /**
     * Refreshes the task list once the background upload work is no longer running.
     */
    private void observeUploadBackTask() {
        // Without an instance the list is refreshed only by the other triggers.
        WorkManager lInstance = WorkManager.getInstance();
        if (null == lInstance) {
            return;
        }

        // Statuses of all work enqueued under this unique name; the string must match the name
        // used for that unique work.
        LiveData<List<WorkStatus>> lSameUniqueWorkLiveData = lInstance.getStatusesForUniqueWork("UploadPatrolPointsCache");
        mUploadStatusLiveData = lSameUniqueWorkLiveData;
        // The observer is removed in onDestroyView. LiveData delivers its latest value
        // when the fragment starts, so this can reload once more right after onViewCreated has
        // already loaded.
        lSameUniqueWorkLiveData.observe(this, new Observer<List<WorkStatus>>() {
            @Override
            public void onChanged(List<WorkStatus> workStatuses) {
                // With no status to inspect there is nothing to wait for, so no reload happens.
                if (null == workStatuses || workStatuses.size() < 1) {
                    return;
                }

                // Only the last entry decides. For example, [SUCCEEDED, RUNNING] ends in RUNNING
                // and causes no reload.
                WorkStatus lWorkStatus = workStatuses.get(workStatuses.size() - 1);
                if (null == lWorkStatus) {
                    return;
                }

                // Any state other than RUNNING triggers a reload, including ENQUEUED, FAILED and
                // CANCELLED.
                if (lWorkStatus.getState().equals(State.RUNNING)) {
                    return;
                }

                updateTaskList();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The observer's owner is the fragment, not its view. Without this removal, each recreated
        // view would add another observer and reload more than once per change.
        if (null != mUploadStatusLiveData) {
            mUploadStatusLiveData.removeObservers(this);
            mUploadStatusLiveData = null;
        }

        // Clears the cache of the static shared local data model whenever this view goes away.
        PatrolTaskDataManager
                .sPatrolTaskLocalDataModel
                .destroyCache();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /** ****************************************** data ********************************************/
    private void updateTaskList() {
        // Always the start of the selected day, so the time of day never reaches the query.
        presenter
                .updatePatrolTaskList(getSelectedDate());
    }

    private void initArgs() {

    }

    /** ****************************************** ui **********************************************/
    private void findViews(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.list_rv_patrol_task_fragment_list_v2);
        mSwipeRefreshLayout = rootView.findViewById(R.id.SwipeRefreshLayout_patrol_task_fragment_list_v2);
        mEmptyTv = rootView.findViewById(R.id.emptyTv_patrol_task_fragment_list_v2);
        mFailTv = rootView.findViewById(R.id.failTv_patrol_task_fragment_list_v2);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_patrol_task_fragment_list_v2);
        mCompletedQtyTv = rootView.findViewById(R.id.CompletedNumTv_patrol_task_fragment_list_v2);
        mInProgressQtyTv = rootView.findViewById(R.id.DelayedNumTv_patrol_task_fragment_list_v2);
        mInCompleteQtyTv = rootView.findViewById(R.id.IncompleteNumTv_patrol_task_fragment_list_v2);
        // date
        mDateSelectLl = rootView.findViewById(R.id.DateSelectLl_patrol_task_fragment_list_v2);
        mDateLl = rootView.findViewById(R.id.DateLl_patrol_task_fragment_list_v2);
        mCalendarView = rootView.findViewById(R.id.calendarView_patrol_task_fragment_list_v2);
        mNextMonthView = rootView.findViewById(R.id.next_month_patrol_task_fragment_list_v2);
        mLastMonthView = rootView.findViewById(R.id.last_month_patrol_task_fragment_list_v2);
        mTextSelectMonth = rootView.findViewById(R.id.SelectMonth_patrol_task_fragment_list_v2);
        mWeekView = rootView.findViewById(R.id.WeekView_patrol_task_fragment_list_v2);
        mTime1Tv = rootView.findViewById(R.id.Time1Tv_patrol_task_fragment_list_v2);
        mTime2Tv = rootView.findViewById(R.id.Time2Tv_patrol_task_fragment_list_v2);
        // add task
        mCreateTaskBtn = rootView.findViewById(R.id.createTaskBtn_patrol_task_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Toolbar access comes from PatrolTaskBaseFragment.
        getToolBarManager().setTitle(R.string.patrol_title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Used by PatrolTaskListAdapter.onCreateViewHolder, so it must be set before any adapter
        // is attached.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateTaskList();
                // The swipe spinner is hidden at once; load progress is shown by the
                // ViewAnimator's loading child instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on a downward scroll once the last item is visible. For example, 5 visible
                // children with the first at 15 meets an item count of 20. It reloads the whole
                // selected day rather than a further page.
                if (dy > 0 && mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition()
                        >= mLinearLayoutManager.getItemCount()) {
                    updateTaskList();
                }
            }
        });

        // Debounced tap on the empty label retries the load for the same day.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                updateTaskList();
            }
        });

        // Same retry for the fail label.
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                updateTaskList();
            }
        });

        View.OnClickListener lDateUIClick = new View.OnClickListener() {// 显示/隐藏日历
            @Override
            public void onClick(View v) {
                switchDateLl();
            }
        };

        // Both the date header and the panel itself toggle the panel, so tapping the open panel
        // closes it.
        mDateSelectLl.setOnClickListener(lDateUIClick);

        mDateLl.setOnClickListener(lDateUIClick);

        mLastMonthView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Month navigation changes only the month the calendar shows and its label, not
                // lSelectDates or the list.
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
                // Opens the creation page; see showPatrolTaskSelfCreator for what happens on
                // return.
                showPatrolTaskSelfCreator();
            }
        });
    }

    /**
     * Opens the task creator through the container. On RESULT_OK it jumps to today, which reloads
     * the date UI and the list. targetUI() is used so the call lands on the fragment instance the
     * result is delivered to.
     */
    private void showPatrolTaskSelfCreator() {
        getContainerView()
                .showPatrolTaskSelfCreator(getActivity(), this)
                .subscribe(new Action1<Result<PatrolTaskListFragmentV2>>() {
                    @Override
                    public void call(Result<PatrolTaskListFragmentV2> holder) {
                        if (holder.resultCode() == Activity.RESULT_OK) {
                            DateTime lDateTime = DateTime.now();
                            holder
                                    .targetUI()
                                   .selectDateAndUpdateUi(lDateTime);

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only printed; the selected date and the list stay as they
                        // were.
                        throwable.printStackTrace();
                    }
                });
    }

    private DateTime getSelectedDate() {
        // Drops the time of day in the default zone, so a selection made at 15:30 becomes 00:00 of
        // the same day.
        return lSelectDates.withTimeAtStartOfDay();
    }

    private void switchDateLl() {
        mIfDateLlVisible = !mIfDateLlVisible;
        SysRes.setVisibleOrGone(mDateLl, mIfDateLlVisible);
    }

    private void updateDateUi() {
        mTime1Tv.setText(PatrolFormatHelper.getShortDateText(lSelectDates));

        // Whole calendar days between today and the selected day, computed on LocalDate so times
        // of day cannot shift the count.
        int lDays = Days.daysBetween(DateTime.now().toLocalDate(), lSelectDates.toLocalDate())
                .getDays();
        if (lDays < 0) {
            // Past day, e.g. 3 days ago: lDays is -3, and the format gets the year first and then
            // "3".
            String lDaysBeforeStr = String.format(getString(R.string.task_list_days_before),
                    String.valueOf(lSelectDates.getYear()),
                    String.valueOf(-lDays));
            mTime2Tv.setText(lDaysBeforeStr);
        } else if (lDays == 0) {
            // Today shows only the year.
            mTime2Tv.setText(lSelectDates.getYear() + "");
        } else {
            // Future day: the format gets the year and the positive day count, in the same order
            // as the past case.
            String lDaysLaterStr = String.format(getString(R.string.task_list_days_later),
                    String.valueOf(lSelectDates.getYear()),
                    String.valueOf(lDays));
            mTime2Tv.setText(lDaysLaterStr);
        }

        // init calendar view
        mCalendarView.setAllDateOptional(true);
        // Label shows whichever month the calendar is displaying, which month navigation may have
        // moved away from the selected day.
        mTextSelectMonth.setText(mCalendarView.getDate());

        // 日期添加已选标志
        mCalendarView.setSelectedDates(getSelectDatesStr());

        // 日历背景和选中日期颜色
        mCalendarView.setDaySelectedColor(R.color.colorPrimary);
        mCalendarView.setDayNormalColor(R.color.colorPrimary);
        // Set again on every updateDateUi call, which runs after each selection.
        mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                DateTime lDateTime;
                // A day of 0 is dropped; withDate would otherwise throw, since 0 is not a valid
                // day of month.
                if (0 == day) {
                    return;
                }
                // Keeps the current time of day; getSelectedDate removes it before loading.
                lDateTime = DateTime.now().withDate(year,month,day);
                selectDateAndUpdateUi(lDateTime);
                // Toggles the panel, which closes it after a pick made from the open calendar.
                switchDateLl();
            }
        });
    }

    /**
     * Sets the date, then redraws the header and calendar, then reloads. Any exception is printed,
     * but lSelectDates keeps the new value even if a later step failed.
     */
    private void selectDateAndUpdateUi(DateTime lDateTime) {
        try {
            lSelectDates = lDateTime;
            updateDateUi();
            updateTaskList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> getSelectDatesStr() {
        List<String> lStringList = new ArrayList<>();
        // Pattern yyyyMMdd gives an eight-digit string of year, month and day.
        lStringList.add(lSelectDates.toString("yyyyMMdd"));
        return lStringList;
    }

    /** task list ask ui action interface*/
    @Override
    public void showPatrolTaskListUi() {
        // Counts the presenter's current list by status. For example, statuses [in progress,
        // completed, other, other] give 2 incomplete, 1 in progress and 1 completed.
        int lInCompleteCount = 0, lInProgressCount = 0, lCompletedCount = 0;
        List<PatrolTaskBean> lPatrolTaskBeans = presenter.getPatrolTaskBeanList();
        for (PatrolTaskBean lPatrolTaskBean : lPatrolTaskBeans) {
            // 2 = ongoing, 3 = completed, anything else counts as incomplete
            switch (lPatrolTaskBean.getStatus()) {
                case PatrolTaskBean.STATUS_InProgress:
                    lInProgressCount++;
                    break;
                case PatrolTaskBean.STATUS_Completed:
                    lCompletedCount++;
                    break;
                default:
                    lInCompleteCount++;
                    break;
            }
        }
        mInCompleteQtyTv.setText(String.valueOf(lInCompleteCount));
        mInProgressQtyTv.setText(String.valueOf(lInProgressCount));
        mCompletedQtyTv.setText(String.valueOf(lCompletedCount));

        // The adapter is reused only while it is still attached. After the view is recreated the
        // new RecyclerView has no adapter, so a fresh one is created and set.
        if (null != mPatrolTaskListAdapter &&
                null != mRecyclerView.getAdapter()) {
            mPatrolTaskListAdapter.notifyDataSetChanged();
        } else {
            mPatrolTaskListAdapter = new PatrolTaskListAdapter();
            mRecyclerView.setAdapter(mPatrolTaskListAdapter);
        }

        // Child 0 shows the list.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingPatrolTaskListUi() {
        mViewAnimator.setDisplayedChild(1);
        // Also stops the swipe spinner, so only the animator shows progress.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyPatrolTaskListUi() {
        // Counts are zeroed so totals from an earlier day do not remain.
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
        // Child 3 is the fail label, which retries on tap.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSearchDateUi(String selectedStartTime) {

    }

    @Override
    public void showSelectedPatrolTaskUiAction(PatrolTaskBean patrolTaskBean) {
        // Stores the tapped task as JSON in the static PatrolTaskDataManager before the detail
        // page opens with its id.
        PatrolTaskDataManager
                .setlPatrolTaskCreatorJsonStr(new Gson().toJson(patrolTaskBean));


        getContainerView()
                .showPatrolTaskDetailPage(getActivity(), patrolTaskBean.getPatrolTaskId(), this, "")
                .subscribe(new Action1<Result<PatrolTaskListFragmentV2>>() {
                    @Override
                    public void call(Result<PatrolTaskListFragmentV2> holder) {
                        // Only RESULT_OK reloads, and it reloads the same selected day.
                        if (holder.resultCode() == Activity.RESULT_OK) {
                            holder
                                    .targetUI()
                                    .updateTaskList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    /** task list ask ui action interface end*/

    /** ****************************************** inner class *************************************/
    public class PatrolTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Relies on mLayoutInflater from initViews; the adapter is only created after that.
            return PatrolTaskVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PatrolTaskVh lHolder = (PatrolTaskVh) holder;
            // The adapter keeps no list of its own. The presenter's list, getItemCount and
            // notifyDataSetChanged must stay in step, or positions can go out of range.
            PatrolTaskBean lPatrolTaskBean8Position = presenter.getPatrolTaskBean8Position(position);
            lHolder.mPatrolRouteNameTv.setText(lPatrolTaskBean8Position.getPatrolRouteName());
            String lPatrolDateTimeRangeStr = lPatrolTaskBean8Position.getPatrolDateTimeRangeStr();
            lHolder.mTaskTimeTv.setText(lPatrolDateTimeRangeStr);
            // Picks one of three arguments by status; the strings here and the colors below are
            // given in the same order, so each status gets a matching text and color.
            String lResId = PatrolTaskBean.chooseObj8Status(lPatrolTaskBean8Position.getStatus(),
                    getString(R.string.patrol_status_not_start_yet),
                    getString(R.string.patrol_status_ongoing),
                    getString(R.string.patrol_status_completed));
            lHolder.mTaskStatusTv.setText(lResId);
            int lColorId = PatrolTaskBean.chooseObj8Status(lPatrolTaskBean8Position.getStatus(),
                    android.R.color.black,
                    R.color.colorPrimary,
                    R.color.patrol_red);
            // Needs an attached activity to resolve the color.
            lHolder.mTaskStatusTv.setTextColor(getActivity().getResources().getColor(lColorId));

            // Shows completed over total points, e.g. "3/10".
            lHolder.mSumTv.setText(lPatrolTaskBean8Position.getCompletedPointCount()+"/"+ lPatrolTaskBean8Position.getAllPointCount());

            lHolder
                    .itemView
                    .setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            // Reads the position at click time rather than capturing the bound
                            // position, so it stays right after items shift.
                            presenter.selectPatrolTask(lHolder.getAdapterPosition());
                        }
                    });
        }

        @Override
        public int getItemCount() {
            // Count always comes from the presenter, matching the positions used in
            // onBindViewHolder.
            return presenter.getPatrolTaskListSize();
        }

    }

    /**
     * Looks up the four text views of one row once, so binding only sets their text.
     */
    public static class PatrolTaskVh extends RecyclerView.ViewHolder {
        TextView mPatrolRouteNameTv;
        TextView mTaskTimeTv;
        TextView mTaskStatusTv;
        TextView mSumTv;

        private static PatrolTaskVh newHolder(LayoutInflater inflater,
                                              ViewGroup parent) {
            // Inflated without attaching; RecyclerView adds the row itself.
            return new PatrolTaskVh(inflater.inflate(R.layout.patrol_task_item_list,
                    parent,
                    false));
        }

        public PatrolTaskVh(View itemView) {
            super(itemView);
            mPatrolRouteNameTv = itemView.findViewById(R.id.PatrolRouteNameTv_task_item_list);
            mTaskTimeTv = itemView.findViewById(R.id.PatrolTimeTv_task_item_list);
            mTaskStatusTv = itemView.findViewById(R.id.TaskStatusTv_task_item_list);
            mSumTv = itemView.findViewById(R.id.SumTv_task_item_list);

        }

        public void bindTo(PatrolTaskBean patrolTaskBean8Position) {

        }
    }

    /**
     * Builds this fragment with an empty argument Bundle. The builder is Parcelable, so it can be
     * passed between components.
     */
    public static class Builder
            extends PatrolTaskFragmentBuilder<PatrolTaskListFragmentV2>
            implements Parcelable {

        public Builder() {
        }

        @Override
        public PatrolTaskListFragmentV2 create() {
            PatrolTaskListFragmentV2 lPatrolTaskListFragmentV2 = new PatrolTaskListFragmentV2();
            Bundle bundle = new Bundle();
            lPatrolTaskListFragmentV2.setArguments(bundle);
            return lPatrolTaskListFragmentV2;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing; it must stay in step with writeToParcel if fields are added.
         */
        protected Builder(Parcel in) {
        }

        /**
         * Standard Parcelable creator; each unparcelled Builder is a fresh, field-less instance.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are parcelled.
            return 0;
        }

        /**
         * Writes nothing, matching the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Passes the context to PatrolTaskFragmentBuilder.
         */
        public Builder(Context context) {
            super(context);
        }

    }

}
