/*
 * Shows one staff member's patrol tasks for a chosen day: a date header, a fold-out month
 * calendar, counts by status and a list of task rows and sub-task rows. Builder packs the staff
 * id, search date and monitor bean into the fragment arguments. onAttach copies the date into
 * lSelectDates, and onViewCreated then finds the views, sets the title and listeners, draws the
 * header and calendar, and asks the presenter for tasks. The presenter answers through the
 * show...Ui callbacks, which flip the ViewAnimator between list, loading, empty and failure
 * children. Every date change, whether from the calendar or after creating a task, goes through
 * selectDateAndUpdateUi.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.page;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolSubTaskMonitorBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolFormatHelper;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskMonitoringListPresenter;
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
 * Implements PatrolTaskListView so the presenter can push list, loading, empty and failure states
 * back into this screen.
 */
public class PatrolTaskMonitoringListFragment extends PatrolTaskBaseFragment<PatrolTaskListView, PatrolTaskMonitoringListPresenter> implements PatrolTaskListView {
    /**
     * Bundle keys written by Builder.create and read back through getArguments; the date and the
     * monitor bean go in with putSerializable, so their types must stay Serializable.
     */
    public final static String ARG_PatrolMonitorBean = "ARG_PatrolMonitorBean";
    public final static String ARG_StaffUserId = "ARG_StaffUserId";
    public final static String ARG_SearchDate = "ARG_SearchDate";
    /**
     * Returned by Builder.getPageTag; it is the simple class name.
     */
    public final static String PAGE_TAG = PatrolTaskMonitoringListFragment.class.getSimpleName();

    /**
     * Holds the three page inputs and is Parcelable, so it can travel inside a Parcel and later
     * make a fragment through create().
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolTaskMonitoringListFragment> implements Parcelable {
        private String mStaffUserId;
        private DateTime mSearchDate;
        private PatrolMonitorBean mPatrolMonitorBean;

        public Builder(Context context, String staffUserId, DateTime searchDate, PatrolMonitorBean patrolMonitorBean) {
            super(context);
            mStaffUserId = staffUserId;
            mSearchDate = searchDate;
            mPatrolMonitorBean = patrolMonitorBean;
        }

        public Builder() {
        }

        @Override
        public PatrolTaskMonitoringListFragment create() {
            // Each call makes a new fragment with its own Bundle; after this the fragment reads
            // only these arguments, never the Builder.
            PatrolTaskMonitoringListFragment fragment = new PatrolTaskMonitoringListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_StaffUserId, mStaffUserId);
            bundle.putSerializable(ARG_SearchDate, mSearchDate);
            bundle.putSerializable(ARG_PatrolMonitorBean, mPatrolMonitorBean);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (string, date, bean) must match the read order in the Parcel
            // constructor, or the casts there would get the wrong objects.
            dest.writeString(this.mStaffUserId);
            dest.writeSerializable(this.mSearchDate);
            dest.writeSerializable(this.mPatrolMonitorBean);
        }

        /**
         * Used only by CREATOR; it does not call super(context), so it restores just the three
         * fields written by writeToParcel.
         */
        protected Builder(Parcel in) {
            this.mStaffUserId = in.readString();
            this.mSearchDate = (DateTime) in.readSerializable();
            this.mPatrolMonitorBean = (PatrolMonitorBean) in.readSerializable();
        }

        /**
         * Android finds this static field by name when it rebuilds a Builder from a Parcel.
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
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    public PatrolTaskMonitoringListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.patrol_task_fragment_monitoring_list, container, false);
        return view;
    }

    @Override
    public PatrolTaskMonitoringListPresenter createPresenter() {
        return new PatrolTaskMonitoringListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        // Reading the date here, before onViewCreated, means updateDateUi and updateTaskList start
        // from the argument date rather than the field's DateTime.now() default.
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // A missing search date argument makes getSerializable return null, which replaces the
        // DateTime.now() default with null.
        lSelectDates = getSelectedDate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views must be found and the title and listeners set before
        // updateDateUi and updateTaskList write into those views.
        uiAction();
        updateDateUi();
        updateTaskList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // sPatrolTaskLocalDataModel is a static field, so clearing its cache here affects every
        // user of that shared model, not only this fragment.
        PatrolTaskDataManager.sPatrolTaskLocalDataModel.destroyCache();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void updateTaskList() {
        // The query uses lSelectDates, the date shown in the header and chosen in the calendar.
        String staffUserId = getArguments().getString(ARG_StaffUserId);
        // Only the date and staff id go to the presenter; there is no page or offset, so every
        // call repeats the whole query, and results come back through the show...Ui callbacks.
        presenter.updatePatrolTaskList(lSelectDates, staffUserId);
    }


    /**
     * These view fields are set in findViews and point at this fragment's current view hierarchy;
     * a new view from onCreateView needs findViews again.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;
    private TextView mCompletedQtyTv;
    private TextView mInProgressQtyTv;
    private TextView mInCompleteQtyTv;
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
     * Each cast must match the view type in the layout; an id that is not in the inflated layout
     * gives null here.
     */
    private void findViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv_patrol_task_fragment_monitoring_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshLayout_patrol_task_fragment_monitoring_list);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_patrol_task_fragment_monitoring_list);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_patrol_task_fragment_monitoring_list);
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_patrol_task_fragment_monitoring_list);
        mCompletedQtyTv = (TextView) rootView.findViewById(R.id.CompletedNumTv_patrol_task_fragment_monitoring_list);
        // The in-progress count is written into the view whose id is named for delayed items.
        mInProgressQtyTv = (TextView) rootView.findViewById(R.id.DelayedNumTv_patrol_task_fragment_monitoring_list);
        mInCompleteQtyTv = (TextView) rootView.findViewById(R.id.IncompleteNumTv_patrol_task_fragment_monitoring_list);
        mDateSelectLl = (LinearLayout) rootView.findViewById(R.id.DateSelectLl_patrol_task_fragment_monitoring_list);
        mDateLl = (LinearLayout) rootView.findViewById(R.id.DateLl_patrol_task_fragment_monitoring_list);
        mCalendarView = (CalendarView) rootView.findViewById(R.id.calendarView_patrol_task_fragment_monitoring_list);
        mNextMonthView = rootView.findViewById(R.id.next_month_patrol_task_fragment_monitoring_list);
        mLastMonthView = rootView.findViewById(R.id.last_month_patrol_task_fragment_monitoring_list);
        mTextSelectMonth = (TextView) rootView.findViewById(R.id.SelectMonth_patrol_task_fragment_monitoring_list);
        mWeekView = (WeekView) rootView.findViewById(R.id.WeekView_patrol_task_fragment_monitoring_list);
        mTime1Tv = (TextView) rootView.findViewById(R.id.Time1Tv_patrol_task_fragment_monitoring_list);
        mTime2Tv = (TextView) rootView.findViewById(R.id.Time2Tv_patrol_task_fragment_monitoring_list);
        mCreateTaskBtn = (ImageView) rootView.findViewById(R.id.createTaskBtn_patrol_task_fragment_detail);
    }

    /**
     * Created in initViews and read by the scroll listener to tell when the list has reached its
     * end.
     */
    private LinearLayoutManager mLinearLayoutManager;

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // The title has two lines: the monitor bean's user name, then the argument search date as
        // year/month/day. Because it reads the argument and not lSelectDates, picking another date
        // does not change the title.
        String title = ((PatrolMonitorBean) getArguments().getSerializable(PatrolTaskMonitoringListFragment.ARG_PatrolMonitorBean)).getUserName() + "\n"
                + getSelectedDate().toString("yyyy/MM/dd");
        getToolBarManager().setTitle(title);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The adapter's onCreateViewHolder inflates rows with this inflater, so it must be set
        // before the first presenter result creates the adapter.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateTaskList();
                // The swipe spinner stops at once; showLoadingPatrolTaskListUi shows progress
                // through the ViewAnimator instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isScrollingDown = (dy > 0);
                int lastVisibleItemPosition
                        = mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition();
                if (isScrollingDown && lastVisibleItemPosition >= mLinearLayoutManager.getItemCount()) {
                    updateTaskList();
                }
            }
        });
        // Tapping the empty or failure text retries the same query; the debounced listener filters
        // out rapid repeat taps.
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

        // The header row and the calendar panel share one listener, so tapping either one toggles
        // the panel.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchDateLl();
            }
        };
        mDateSelectLl.setOnClickListener(listener);
        mDateLl.setOnClickListener(listener);
        mLastMonthView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The month arrows only page the calendar and refresh its month label; they
                // neither change lSelectDates nor reload the list.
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

    private void showPatrolTaskSelfCreator(){
        // Opens the task creator and waits for its result. On RESULT_OK it calls the fragment
        // carried by the result rather than a captured this, and jumps to today.
        getContainerView().showPatrolTaskSelfCreator(getActivity(), PatrolTaskMonitoringListFragment.this)
                .subscribe(new Action1<Result<PatrolTaskMonitoringListFragment>>() {
                    @Override
                    public void call(Result<PatrolTaskMonitoringListFragment> result) {
                        if(result.resultCode() == Activity.RESULT_OK){
                            // Today's date is chosen whatever date was on screen before the
                            // creator opened.
                            DateTime dateTime = DateTime.now();
                            result.targetUI().selectDateAndUpdateUi(dateTime);
                        }
                    }
                });
    }

    private DateTime getSelectedDate() {
        // Returns the raw argument on every call; the date the user is currently viewing is held
        // in lSelectDates, not here.
        DateTime lSelectDates = (DateTime) getArguments().getSerializable(PatrolTaskMonitoringListFragment.ARG_SearchDate);
        return lSelectDates;
    }

    /**
     * Starts at ARG_SearchDate, set in initArgs. It drives the date header, the calendar
     * selection and the task list query.
     */
    DateTime lSelectDates = DateTime.now();

    /**
     * Starts false; each switchDateLl call flips it and shows or hides mDateLl to match.
     */
    private boolean mIfDateLlVisible;

    private void switchDateLl() {
        mIfDateLlVisible = !mIfDateLlVisible;
        SysRes.setVisibleOrGone(mDateLl, mIfDateLlVisible);
    }

    private void updateDateUi() {
        mTime1Tv.setText(PatrolFormatHelper.getShortDateText(lSelectDates));
        // Compares local dates only, so the time of day plays no part. A selected date three days
        // before today gives -3 and the days-before text with the year and "3"; today shows only
        // the year; a later date uses the days-later text.
        int daysAdd = Days.daysBetween(DateTime.now().toLocalDate(), lSelectDates.toLocalDate()).getDays();
        if (daysAdd < 0) {
            String time2Text = String.format(getString(R.string.task_list_days_before), String.valueOf(lSelectDates.getYear()), String.valueOf(-daysAdd));
            mTime2Tv.setText(time2Text);
        } else if (daysAdd == 0) {
            String time2Text = lSelectDates.getYear() + "";
            mTime2Tv.setText(time2Text);
        } else {
            String time2Text = String.format(getString(R.string.task_list_days_later), String.valueOf(lSelectDates.getYear()), String.valueOf(daysAdd));
            mTime2Tv.setText(time2Text);
        }

        // This calendar setup runs again on every date change, and the selected-date list and the
        // click listener are set again each time.
        mCalendarView.setAllDateOptional(true);
        mTextSelectMonth.setText(mCalendarView.getDate());
        mCalendarView.setSelectedDates(getSelectDatesStr());
        mCalendarView.setDaySelectedColor(R.color.colorPrimary);
        mCalendarView.setDayNormalColor(R.color.colorPrimary);
        mCalendarView.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int dayOfMonth) {
                // Returning before withDate matters: Joda rejects day 0 with an exception.
                if (dayOfMonth == 0) return;
                // Keeps the current time of day and takes the clicked year, month and day; Joda
                // months run from 1 to 12.
                DateTime dateTime = DateTime.now().withDate(year, month, dayOfMonth);
                selectDateAndUpdateUi(dateTime);
                // Flips the visibility flag and hides the panel that was open for the pick.
                switchDateLl();
            }
        });
    }

    private void selectDateAndUpdateUi(DateTime selectedDates){
        // Any exception from the header update or the query is only printed; lSelectDates has
        // already changed by then, so the header and the list can disagree.
        try {
            lSelectDates = selectedDates;
            updateDateUi();
            updateTaskList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> getSelectDatesStr() {
        List<String> dates = new ArrayList<>();
        // Puts the single selected day into the list as a four-digit year, two-digit month and
        // two-digit day with no separators, the form passed to setSelectedDates.
        String dateStr = lSelectDates.toString("yyyyMMdd");
        dates.add(dateStr);
        return dates;
    }

    @Override
    public void showSearchDateUi(String dateStr) {

    }

    @Override
    public void showPatrolTaskListUi() {
        // The counts come from getPatrolTaskBeanList, while the rows come from getMonitoringItems.
        // For example, three tasks with one in progress, one completed and one in another status
        // show 1, 1 and 1.
        int inCompleteQty = 0, inProgressQty = 0, completedQty = 0;
        for (PatrolTaskBean bean : presenter.getPatrolTaskBeanList()) {
            // status 2 is in progress, 3 is completed, anything else counts as incomplete
            int status = bean.getStatus();
            if (status == PatrolTaskBean.STATUS_InProgress) {
                inProgressQty++;
            } else if (status == PatrolTaskBean.STATUS_Completed) {
                completedQty++;
            } else {
                inCompleteQty++;
            }
        }
        mInCompleteQtyTv.setText(String.valueOf(inCompleteQty));
        mInProgressQtyTv.setText(String.valueOf(inProgressQty));
        mCompletedQtyTv.setText(String.valueOf(completedQty));

        // Reuses the adapter only while the RecyclerView still holds one; a RecyclerView from a
        // recreated view has no adapter, so a new adapter is made and attached.
        if (mPatrolTaskListAdapter != null && mRecyclerView.getAdapter() != null) {
            mPatrolTaskListAdapter.notifyDataSetChanged();
        } else {
            mPatrolTaskListAdapter = new PatrolTaskListAdapter();
            mRecyclerView.setAdapter(mPatrolTaskListAdapter);
        }
        // The children are used as 0 list, 1 loading, 2 empty and 3 failure, so the layout's child
        // order must match these indexes.
        mViewAnimator.setDisplayedChild(0);
    }

    private LayoutInflater mLayoutInflater;

    /**
     * Holds the views of a route row; onBindViewHolder fills these fields directly.
     */
    public static class PatrolTaskVh extends RecyclerView.ViewHolder {
        TextView mPatrolRouteNameTv;
        TextView mNewestPointDateTimeTv;
        TextView mTaskTimeTv;
        TextView mTaskStatusTv;
        TextView mSumTv;

        private static PatrolTaskVh newHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            // Passing attachToRoot as false lets the RecyclerView add the row itself.
            View rootView = inflater.inflate(R.layout.patrol_task_item_monitoring_route, viewGroup, false);
            return new PatrolTaskVh(rootView);
        }

        public PatrolTaskVh(View rootView) {
            super(rootView);
            mPatrolRouteNameTv = (TextView) rootView.findViewById(R.id.PatrolRouteNameTv_patrol_task_item_monitoring_route);
            mNewestPointDateTimeTv = (TextView) rootView.findViewById(R.id.NewestPointDateTimeTv_patrol_task_item_monitoring_route);
            mTaskTimeTv = (TextView) rootView.findViewById(R.id.PatrolTimeTv_patrol_task_item_monitoring_route);
            mTaskStatusTv = (TextView) rootView.findViewById(R.id.TaskStatusTv_patrol_task_item_monitoring_route);
            mSumTv = (TextView) rootView.findViewById(R.id.SumTv_patrol_task_item_monitoring_route);
        }


        public void bindTo(PatrolTaskBean patrolTaskBean) {

        }
    }

    /**
     * Holds the views of a point row shown under a route; the adapter sets its text and tag
     * visibility.
     */
    public static class PatrolSubTaskMonitorVh extends RecyclerView.ViewHolder {
        TextView mLastUpdateLocationTv;
        View mSkipTaskTagBtn;
        View mOtTagBtn;
        TextView mLastUpdateTimeTv;

        private static PatrolSubTaskMonitorVh newHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            View rootView = inflater.inflate(R.layout.patrol_sub_task_monitor_item_list, viewGroup, false);
            return new PatrolSubTaskMonitorVh(rootView);
        }

        public PatrolSubTaskMonitorVh(View rootView) {
            super(rootView);
            mLastUpdateLocationTv = (TextView) rootView.findViewById(R.id.LastUpdateLocationTv_patrol_sub_task_monitor_item_list);
            mSkipTaskTagBtn = rootView.findViewById(R.id.SkipTaskTagBtn_patrol_sub_task_monitor_item_list);
            mOtTagBtn = rootView.findViewById(R.id.OtTagBtn_patrol_sub_task_monitor_item_list);
            mLastUpdateTimeTv = (TextView) rootView.findViewById(R.id.LastUpdateTimeTv_patrol_sub_task_monitor_item_list);
        }

        public void bindTo(PatrolSubTaskMonitorBean bean) {

        }

    }


    /**
     * Kept across list updates so later results only need notifyDataSetChanged.
     */
    private PatrolTaskListAdapter mPatrolTaskListAdapter;

    /**
     * An inner class, so it can reach presenter, mLayoutInflater and getString from the fragment.
     */
    public class PatrolTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The item type chosen here is what onCreateViewHolder receives to pick a row layout.
            return getMonitoringItems().get(position).getType();
        }

        private ArrayList<PatrolTaskMonitoringListPresenter.MonitoringItem> getMonitoringItems() {
            return presenter.getMonitoringItems();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // view type 1 is a patrol task row, anything else a sub task row
            if (viewType == PatrolTaskMonitoringListPresenter.MonitoringItem.TYPE_Route) {
                return PatrolTaskVh.newHolder(mLayoutInflater, parent);
            } else {
                return PatrolSubTaskMonitorVh.newHolder(mLayoutInflater, parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PatrolTaskMonitoringListPresenter.MonitoringItem item = getMonitoringItems().get(position);
            // Dispatching on the holder class agrees with the item type, because each holder was
            // created from that item's type.
            if (holder instanceof PatrolTaskVh) {
                PatrolTaskVh taskVh = (PatrolTaskVh) holder;
                PatrolTaskBean task = item.getPatrolTaskBean();

                taskVh.mPatrolRouteNameTv.setText(task.getPatrolRouteName());
                String taskTime = task.getPatrolDateTimeRangeStr();
                taskVh.mTaskTimeTv.setText(taskTime);
                DateTime latestDate = task.getNewestPointDateTime();
                String latestUpdatedTime = "";
                // A null date or one whose year is 1 shows blank; any other date shows day/month
                // hour:minute.
                if (latestDate != null && latestDate.getYear() != 1) {
                    latestUpdatedTime = latestDate.toString("dd/MM HH:mm");
                }
                taskVh.mNewestPointDateTimeTv.setText(latestUpdatedTime);
                // The label here and the color resource below are both picked by the same helper
                // from the same status, with their three choices in matching order.
                String signStatus = PatrolTaskBean.chooseObj8Status(task.getStatus(),
                        getString(R.string.patrol_status_not_start_yet),
                        getString(R.string.patrol_status_ongoing),
                        getString(R.string.patrol_status_completed));

                taskVh.mTaskStatusTv.setText(signStatus);

                int colorId = PatrolTaskBean.chooseObj8Status(task.getStatus(),
                        android.R.color.black,
                        R.color.colorPrimary,
                        R.color.patrol_red);

                // Turns the chosen resource id into an ARGB color, reusing colorId for the result.
                colorId = getActivity().getResources().getColor(colorId);
                taskVh.mTaskStatusTv.setTextColor(colorId);

                // Shows completed points over all points, for example 3 of 8 as "3/8".
                taskVh.mSumTv.setText(task.getCompletedPointCount() + "/" + task.getAllPointCount());

                taskVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                    }
                });
            } else {
                PatrolSubTaskMonitorVh subTaskVh = (PatrolSubTaskMonitorVh) holder;
                PatrolPointTaskBean patrolPointTaskBean = item.getPatrolPointTask();

                subTaskVh.mLastUpdateLocationTv.setText(patrolPointTaskBean.getPatrolPointName());
                String updateTimeStr = "";
                // A done time exists only once the point is no longer untreated; it shows as
                // hour:minute, and untreated points show blank.
                if (patrolPointTaskBean.getWorkStatus() != PatrolPointTaskBean.WORK_STATUS_untreated) {
                    updateTimeStr = patrolPointTaskBean.getDoneTime().toString("HH:mm");
                }
                subTaskVh.mLastUpdateTimeTv.setText(updateTimeStr);
                // The skip tag follows the point task, while the second tag follows item.isOt(), a
                // flag on the list item itself.
                SysRes.setVisibleOrGone(subTaskVh.mSkipTaskTagBtn, patrolPointTaskBean.isSkip());
                SysRes.setVisibleOrGone(subTaskVh.mOtTagBtn, item.isOt());

                subTaskVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads the presenter's list on every call, so notifyDataSetChanged sees whatever list
            // the presenter now holds.
            return getMonitoringItems().size();
        }
    }

    @Override
    public void showLoadingPatrolTaskListUi() {
        // Also stops any swipe spinner still showing.
        mViewAnimator.setDisplayedChild(1);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyPatrolTaskListUi() {
        // Empty and failure both reset all three counts to 0 so counts from an earlier day do not
        // remain.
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

    @Override
    public void showSelectedPatrolTaskUiAction(PatrolTaskBean bean) {
        // Stores the selected task as JSON in PatrolTaskDataManager before opening its detail
        // page. On RESULT_OK the list is reloaded for the same date, and errors from the result
        // stream are only printed.
        PatrolTaskDataManager.setlPatrolTaskCreatorJsonStr(new Gson().toJson(bean));
        getContainerView().showPatrolTaskDetailPage(getActivity(), bean.getPatrolTaskId(),
                PatrolTaskMonitoringListFragment.this, "")
                .subscribe(new Action1<Result<PatrolTaskMonitoringListFragment>>() {
                    @Override
                    public void call(Result<PatrolTaskMonitoringListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().updateTaskList();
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
