/*
 * Builds a screen where a user creates a patrol task for themselves. The screen loads estates
 * through the estate multi-list presenter, and estate, group and route spinners are rebuilt as
 * each level's list arrives, with every selection passed back to that presenter. A second
 * presenter is attached once the view exists and detached when the view is destroyed; it supplies
 * the upload argument and performs the upload. The submit handler fills that argument with a
 * cross-day flag and start and end times taken from the two toggle labels and the time pickers,
 * then sends the selected route and the trimmed remark. On success the hosting activity gets
 * RESULT_OK and the page goes back; image marking results are turned from an activity result into
 * an Observable.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.fun.patrolTask.patrolEstate.presenter.PatrolEstate4GroupMultiListPresenter;
import com.welbelia.fun.patrolTask.patrolEstate.view.inter.PatrolEstate4GroupMultiListView;
import com.welbelia.fun.patrolTask.patrolGroup.model.bean.PatrolGroupBean;
import com.welbelia.fun.patrolTask.patrolRoute.model.bean.PatrolRouteBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolFormatHelper;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.ResultBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskCreatorPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskCreatorView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * Serves as the view for two presenters: the estate multi-list presenter reached through
 * presenter, which drives the three spinners, and mPatrolTaskCreatorPresenter, which handles the
 * upload; it also hosts image marking for MultiImageMarkLayout.
 */
public class PatrolTaskSelfCreatorFragment
        extends PatrolTaskBaseFragment<
        PatrolEstate4GroupMultiListView,
        PatrolEstate4GroupMultiListPresenter
        >
        implements
        PatrolEstate4GroupMultiListView,
        PatrolTaskCreatorView,
        MultiImageMarkLayout.ContainerView {
    
    //***********************固有常量********************************
    
    public static final String PAGE_TAG = PatrolTaskSelfCreatorFragment.class.getSimpleName();
    
    /**
     * Constructed in createPresenter, attached in onViewCreated and detached in onDestroyView;
     * onViewCreated and onDestroyView both need it to be non-null, and submit reads its
     * UploadPatrolTaskArg.
     */
    private PatrolTaskCreatorPresenter mPatrolTaskCreatorPresenter;
    
    private boolean mIsGetIntent;
    /**
     * Child index 4 of this animator is the estate load failure state, shown by
     * showFailPatrolEstateListUi.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mTodayTv;
    TextView mEstateTitleTv;
    TextView mGroupTitleTv;
    TextView mRouteTitleTv;
    Button mSubmitBtn;
    Spinner mEstateSpinner;
    Spinner mGroupSpinner;
    Spinner mRouteSpinner;
    TextView mTextSumTv;
    EditTextByBytes mRemarkEt;
    TextView mNfcTv;
    TextView mOldNfcTv;
    LinearLayout mNfcLl;
    /**
     * NotCrossDayTv and CrossDayTv act as a pair of exclusive toggles; their selected state is the
     * only record of the cross-day mode and is read again at submit.
     */
    TextView NotCrossDayTv;
    TextView CrossDayTv;
    LinearLayout CrossDayLL;
    /**
     * Shows child 0 in same-day mode and child 1 in cross-day mode, switched by the two toggle
     * listeners.
     */
    ViewAnimator CrossDayViewAnimator;
    TextView StartTimeTv;
    TextView EndTimeTv;
    /**
     * Null until the start picker emits; in cross-day mode submit refuses to upload while it is
     * null, and submit moves it up to the current moment if it lies in the past.
     */
    DateTime StartTime;
    /**
     * Holds the picked end value shifted one day forward; in cross-day mode submit refuses to
     * upload while it is null.
     */
    DateTime endTime;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is handed back to the fragment machinery
        // rather than added here.
        View viewRoot = inflater.inflate(R.layout.patrol_fragment_task_self_creator, container, false);
        // Matched by ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }
    
    @Override
    public PatrolEstate4GroupMultiListPresenter createPresenter() {
        // Builds the creator presenter as a side effect, so the field exists alongside the
        // returned estate presenter.
        mPatrolTaskCreatorPresenter = new PatrolTaskCreatorPresenter();
        // 管理本界面的Presenter
        return new PatrolEstate4GroupMultiListPresenter();
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs argument setup as soon as the fragment attaches, before any view exists.
        dataAction();
    }
    
    private void initArgs() {
    }
    
    void dataAction() {
        initArgs();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets are looked up and listeners wired before the estate request, so a callback that
        // comes back at once finds mEstateSpinner already assigned.
        uiAction();
        presenter.updatePatrolEstateList();
        
        // The creator presenter is attached after the UI exists; onDestroyView detaches it again.
        mPatrolTaskCreatorPresenter.attachView(this);
    }
    
    void uiAction() {
        findViews(getView());
        initUI();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        mIsGetIntent = true;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard tied to the remark field while the view is torn down.
        SysRes.showSoftInputOrNot(mRemarkEt, false);
        // Mirrors the attachView call in onViewCreated, so each view lifecycle attaches and
        // detaches once.
        mPatrolTaskCreatorPresenter.detachView(false);
        ButterKnife.unbind(this);
    }
    
    /**
     * Assigns the widget fields from the inflated root by id, then sets the starting cross-day
     * state.
     */
    private void findViews(View viewRoot) {
        mViewAnimator = (ViewAnimator) viewRoot.findViewById(R.id.viewAnimator_patrol_fragment_task_self_creator);
        mEmptyTv = (TextView) viewRoot.findViewById(R.id.emptyTv_patrol_fragment_task_self_creator);
        mFailTv = (TextView) viewRoot.findViewById(R.id.failTv_patrol_fragment_task_self_creator);
        mTodayTv = (TextView) viewRoot.findViewById(R.id.TodayTv_patrol_fragment_task_self_creator);
        mEstateTitleTv = (TextView) viewRoot.findViewById(R.id.EstateTitleTv_patrol_fragment_task_self_creator);
        mGroupTitleTv = (TextView) viewRoot.findViewById(R.id.GroupTitleTv_patrol_fragment_task_self_creator);
        mRouteTitleTv = (TextView) viewRoot.findViewById(R.id.RouteTitleTv_patrol_fragment_task_self_creator);
        mSubmitBtn = (Button) viewRoot.findViewById(R.id.confirmBtn_patrol_fragment_task_self_creator);
        mEstateSpinner = (Spinner) viewRoot.findViewById(R.id.EstateSpinner_patrol_fragment_task_self_creator);
        mGroupSpinner = (Spinner) viewRoot.findViewById(R.id.GroupSpinner_patrol_fragment_task_self_creator);
        mRouteSpinner = (Spinner) viewRoot.findViewById(R.id.RouteSpinner_patrol_fragment_task_self_creator);
        mTextSumTv = (TextView) viewRoot.findViewById(R.id.TextSumTv_patrol_fragment_task_self_creator);
        mRemarkEt = (EditTextByBytes) viewRoot.findViewById(R.id.remarkEt_patrol_fragment_task_self_creator);
        NotCrossDayTv = (TextView) viewRoot.findViewById(R.id.NotCrossDayTv);
        CrossDayTv = (TextView) viewRoot.findViewById(R.id.CrossDayTv);
        CrossDayLL = (LinearLayout) viewRoot.findViewById(R.id.CrossDayLL);
        CrossDayViewAnimator = (ViewAnimator) viewRoot.findViewById(R.id.CrossDayViewAnimator);
        StartTimeTv = (TextView) viewRoot.findViewById(R.id.StartTimeTv_patrol_fragment_task_self_creator);
        EndTimeTv = (TextView) viewRoot.findViewById(R.id.EndTimeTv_patrol_fragment_task_self_creator);
        // Same-day starts selected and shown in white, so a submit without touching the toggles
        // sends mode 0 with today's times.
        CrossDayTv.setSelected(false);
        NotCrossDayTv.setSelected(true);
        NotCrossDayTv.setTextColor(getResources().getColor(R.color.white));
    }
    
    private void initUI() {
        initViews();
        setOnInteractListener();
    }
    
    /**
     * Sets the toolbar title, limits the remark field and shows today's date.
     */
    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.patrol_create_today_task));
        
        mRemarkEt.setMode2CalculateStringLength();
        // The limit of 500 also appears as the denominator in the counter text in
        // setOnInteractListener, so both numbers must change together.
        mRemarkEt.setBytesLimit(500);
        // Today's date is put through the short date format and inserted into the
        // patrol_task_time_today template.
        String time_str = PatrolFormatHelper.getShortDateText(DateTime.now());
        time_str = String.format(getString(R.string.patrol_task_time_today), time_str);
        mTodayTv.setText(time_str);
    }
    
    private void setOnInteractListener() {
        
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            
            @Override
            public void onTextChange(final int current_java_length) {
                // Builds a counter label; for example, a length of 37 shows "37/500".
                final String showedContent = "" + current_java_length + "/" + 500;
                mTextSumTv.setText(showedContent);
            }
        });
        // The empty label and the fail label both retry the estate load when tapped.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View view) {
                super.showMethodPathInLogCat();
                presenter.updatePatrolEstateList();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View view) {
                super.showMethodPathInLogCat();
                presenter.updatePatrolEstateList();
            }
        });
        
        // Switching to cross-day selects this toggle, clears the other, shows animator child 1 and
        // swaps the text colors; the same-day listener below does the reverse with child 0.
        CrossDayTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                CrossDayTv.setSelected(true);
                NotCrossDayTv.setSelected(false);
                CrossDayViewAnimator.setDisplayedChild(1);
                CrossDayTv.setTextColor(getResources().getColor(R.color.white));
                NotCrossDayTv.setTextColor(getResources().getColor(R.color.patrol_black));
            }
        });
        NotCrossDayTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                CrossDayTv.setSelected(false);
                NotCrossDayTv.setSelected(true);
                CrossDayViewAnimator.setDisplayedChild(0);
                NotCrossDayTv.setTextColor(getResources().getColor(R.color.white));
                CrossDayTv.setTextColor(getResources().getColor(R.color.patrol_black));
            }
        });
        StartTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the time picker with the current time. On emission it stores the raw value
                // in StartTime and shows the picked time of day, placed on today's date, as HH:mm;
                // for example, picking 21:30 shows "21:30". Errors from the picker are ignored.
                showTimePickerUiAction(DateTime.now(), DateTime.now(), null)
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(final DateTime startTime) {
                                StartTime = startTime;
                                // Copies hour, minute, second and millisecond from the picked
                                // value onto today's date.
                                DateTime datetime = DateTime.now().withTime(startTime.getHourOfDay(), startTime.getMinuteOfHour(), startTime.getSecondOfMinute(), startTime.getMillisOfSecond());
                                String time_str = PatrolFormatHelper.getShortDateTimeText(datetime);
                                time_str = String.format(getString(R.string.patrol_task_time_today), time_str);
                                StartTimeTv.setText(datetime.toString("HH:mm"));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                            
                            }
                        });
            }
        });
        EndTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the time picker for the end time; any error from it is ignored, as with
                // the start picker.
                showTimePickerUiAction(DateTime.now(), null, null)
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(final DateTime endtime) {
                                // Whatever date the picker returns is moved one day forward, so an
                                // end picked as 06:00 today is stored as 06:00 tomorrow, while the
                                // label shows only "06:00".
                                endTime = endtime.plusDays(1);
                                DateTime datetime = DateTime.now().plusDays(1).withTime(endtime.getHourOfDay(), endtime.getMinuteOfHour(), endtime.getSecondOfMinute(), endtime.getMillisOfSecond());
                                String time_str = PatrolFormatHelper.getShortDateTimeText(datetime);
                                time_str = String.format("%s", time_str);
                                EndTimeTv.setText(datetime.toString("HH:mm"));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                            
                            }
                        });
            }
        });
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View view) {
                super.showMethodPathInLogCat();
                // Uses whichever route the route presenter holds as selected, which is set by the
                // route spinner listener.
                final PatrolRouteBean patrolRouteBean = presenter.getPatrolRouteListPresenter().getSelectedPatrolRouteBean();
                String remark = mRemarkEt.getText().toString().trim();
                // This argument object comes from the creator presenter, and the setters below
                // fill it in before the upload.
                final PatrolTaskServerInterface.UploadPatrolTaskArg uploadPatrolTaskArg = mPatrolTaskCreatorPresenter.getUploadBuzObjArg();
                
                // Sends 0 for same-day and 1 for cross-day.
                uploadPatrolTaskArg.setCrossDayModel(NotCrossDayTv.isSelected() ? 0 : 1);
                // Start and end are required only in cross-day mode. The early return skips the
                // upload, but the cross-day flag has already been written to the argument by then.
                if (CrossDayTv.isSelected() && StartTime == null) {
                    showInfo(R.string.Please_choose_start_time);
                    return;
                } else if (CrossDayTv.isSelected() && endTime == null) {
                    showInfo(R.string.Please_choose_end_time);
                    return;
                }
                // A start earlier than now is moved up to now; for example, picking 08:00 at 09:15
                // sends 09:15. This also runs in same-day mode, where StartTime is then not used.
                if (StartTime != null && StartTime.isBefore(new DateTime())) {
                    StartTime = new DateTime();
                }
                // Joda's DateTime.toString gives an ISO-8601 string. Same-day mode sends the
                // current moment and cross-day mode sends StartTime.
                uploadPatrolTaskArg.setStartTime(NotCrossDayTv.isSelected() ? DateTime.now().toString() : StartTime.toString());
                
                // Only hour and minute are replaced, so at 14:05:33.120 this gives today at
                // 23:59:33.120; same-day mode sends this value as the end.
                String now = DateTime.now().withHourOfDay(23).withMinuteOfHour(59).toString();
                uploadPatrolTaskArg.setEndTime(NotCrossDayTv.isSelected() ? now : endTime.toString());
                
                // Passes the selected route and the trimmed remark; the times and mode travel in
                // the argument filled in above.
                mPatrolTaskCreatorPresenter.uploadEditedPatrolTask(patrolRouteBean, remark);
            }
        });
    }
    
    /**
     * Rebuilds the estate adapter from the presenter's current list on each call, showing item
     * names in both the closed and dropdown layouts.
     */
    @Override
    public void showPatrolEstateListUi() {
        final List<PatrolEstateBean> patrolEstateBeanListList = presenter.getPatrolEstateBeanList();
        final SimpleArrayAdapter<PatrolEstateBean> patrolSpinnerAdapter =
                new SimpleArrayAdapter<PatrolEstateBean>(
                        getActivity(),
                        R.layout.patrol_item_spinner,
                        R.layout.patrol_item_spinner_dropdown
                
                ) {
                    @Override
                    protected void convert(final ViewHolder holder, final PatrolEstateBean item, final int position) {
                        holder.setText(R.id.tv_patrol_item_spinner, item.getName());
                    }
                    
                    @Override
                    protected void convert4DropDown(final ViewHolder holder, final PatrolEstateBean item, final int position) {
                        holder.setText(R.id.tv_patrol_item_spinner_dropdown, item.getName());
                    }
                };
        patrolSpinnerAdapter.addAll(patrolEstateBeanListList);
        mEstateSpinner.setAdapter(patrolSpinnerAdapter);
        // Passes the selected position to presenter.selectPatrolEstate. A Spinner normally reports
        // its initial selection after layout, so the first estate is passed on without a tap.
        mEstateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                presenter.selectPatrolEstate(position);
            }
            
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            
            }
        });
    }
    
    @Override
    public void showEmptyPatrolEstateListUi() {
    
    }
    
    @Override
    public void showLoadingPatrolEstateListUi(final boolean isFirstPage, final boolean isFailAgain, final boolean isRetry) {
        // The first page shows the loading dialog and any later page dismisses it; the fail-again
        // and retry flags are not used here.
        if (isFirstPage) {
            showLoadingDialog(true);
        } else {
            dismissLoadingDialog();
        }
    }
    
    @Override
    public void showFailPatrolEstateListUi() {
        // Shows the failure child, whose label retries the estate load when tapped.
        mViewAnimator.setDisplayedChild(4);
    }
    
    /**
     * Builds the group spinner the same way as the estate spinner, from the group presenter's
     * list.
     */
    @Override
    public void showPatrolGroupListUi() {
        final List<PatrolGroupBean> patrolGroupBeanList = presenter.getPatrolGroup4RouteMultiListPresenter().getPatrolGroupBeanList();
        final SimpleArrayAdapter<PatrolGroupBean> spinnerAdapter = new SimpleArrayAdapter<PatrolGroupBean>(
                getActivity(),
                R.layout.patrol_item_spinner,
                R.layout.patrol_item_spinner_dropdown
        ) {
            @Override
            protected void convert(final ViewHolder holder, final PatrolGroupBean item, final int position) {
                holder.setText(R.id.tv_patrol_item_spinner, item.getName());
            }
            
            @Override
            protected void convert4DropDown(final ViewHolder holder, final PatrolGroupBean item, final int position) {
                holder.setText(R.id.tv_patrol_item_spinner_dropdown, item.getName());
            }
        };
        spinnerAdapter.addAll(patrolGroupBeanList);
        mGroupSpinner.setAdapter(spinnerAdapter);
        mGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Passes the position to the group presenter, which selects the group at that
                // index.
                presenter.getPatrolGroup4RouteMultiListPresenter().selectPatrolGroup(position);
            }
            
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            
            }
        });
    }
    
    @Override
    public void showEmptyPatrolGroupListUi() {
        // An empty group list sends an empty route list to the route presenter through a one-item
        // Observable, so the route level is refreshed with nothing instead of keeping routes from
        // an earlier group.
        ArrayList<PatrolRouteBean> patrolRouteBeans = new ArrayList<>();
        presenter.getPatrolRouteListPresenter().updatePatrolRouteList(Observable.just(patrolRouteBeans));
    }
    
    @Override
    public void showLoadingPatrolGroupListUi(final boolean isFirstPage, final boolean isFailAgain, final boolean isRetry) {
    
    }
    
    @Override
    public void showFailPatrolGroupListUi() {
    
    }
    
    /**
     * Builds the route spinner from the route presenter's list; its selection is what submit reads
     * through getSelectedPatrolRouteBean.
     */
    @Override
    public void showPatrolRouteListUi() {
        final List<PatrolRouteBean> patrolRouteBeanList = presenter.getPatrolRouteListPresenter().getPatrolRouteBeanList();
        final SimpleArrayAdapter<PatrolRouteBean> spinnerAdapter = new SimpleArrayAdapter<PatrolRouteBean>(
                getActivity(),
                R.layout.patrol_item_spinner,
                R.layout.patrol_item_spinner_dropdown
        ) {
            @Override
            protected void convert(final ViewHolder holder, final PatrolRouteBean item, final int position) {
                holder.setText(R.id.tv_patrol_item_spinner, item.getName());
            }
            
            @Override
            protected void convert4DropDown(final ViewHolder holder, final PatrolRouteBean item, final int position) {
                holder.setText(R.id.tv_patrol_item_spinner_dropdown, item.getName());
            }
        };
        spinnerAdapter.addAll(patrolRouteBeanList);
        mRouteSpinner.setAdapter(spinnerAdapter);
        mRouteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Records the selected route by position in the route presenter.
                presenter.getPatrolRouteListPresenter().selectPatrolRoute(position);
            }
            
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            
            }
        });
    }
    
    @Override
    public void showEmptyPatrolRouteListUi() {
    
    }
    
    @Override
    public void showLoadingPatrolRouteListUi() {
    
    }
    
    @Override
    public void showFailPatrolRouteListUi() {
    
    }
    
    @Override
    public void showPatrolTaskEditorUI(final PatrolTaskServerInterface.UploadPatrolTaskArg taskUploaderItem) {
    
    }
    
    @Override
    public void closePage() {
        // Leaves the page through the container view's back navigation.
        getContainerView().pageBack();
    }
    
    @Override
    public void showSelectedPatrolEstateUiAction(final PatrolEstateBean patrolEstateBean) {
    
    }
    
    @Override
    public void showSelectedPatrolGroupUiAction(final PatrolGroupBean patrolGroupBean) {
    
    }
    
    @Override
    public void showSelectedPatrolRouteUiAction(final PatrolRouteBean patrolRouteBean) {
    
    }
    
    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable(final String srcImagePathName) {
        // Starts the image mark activity for a result and maps the outcome. RESULT_OK emits one
        // ImageMarkResultObj that pairs the new path extra with the source path passed in; any
        // other result code completes without an item.
        return ImageMarkActivity.start4Result(getActivity(), this, srcImagePathName).flatMap(new Func1<Result<PatrolTaskSelfCreatorFragment>, Observable<ImageMarkResultObj>>() {
            @Override
            public Observable<ImageMarkResultObj> call(final Result<PatrolTaskSelfCreatorFragment> result) {
                if (result.resultCode() == Activity.RESULT_OK) {
                    final String newImagePathName = result.data().getStringExtra("ARG_NewImagePath");
                    final String oldImagePathName = result.data().getStringExtra("ARG_OldImagePath");
                    return Observable.just(new ImageMarkResultObj(newImagePathName, srcImagePathName));
                }
                return Observable.empty();
            }
        });
    }
    
    @Override
    public void showUploadEditedPatrolTaskSuccUi(final PatrolTaskServerInterface.UploadPatrolTaskArg sendPatrolTaskArg, final ResultBean resultBean) {
        // Sets RESULT_OK on the hosting activity before going back, so whatever opened it can tell
        // that a task was uploaded.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }
    
    @Override
    public void showUploadEditedPatrolTaskFailUi(PatrolTaskServerInterface.UploadPatrolTaskArg uploadPatrolTaskArg) {
    
    }
    
    
    //***********************核心实体类/工具类********************************
    
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolTaskSelfCreatorFragment>
            implements Parcelable {
        
        /**
         * Hands the context to the base builder.
         */
        public Builder(final Context context) {
            super(context);
        }
        
        @Override
        public PatrolTaskSelfCreatorFragment create() {
            // Each call gives a new fragment with an empty argument Bundle, because this screen
            // takes no arguments.
            final PatrolTaskSelfCreatorFragment fragment = new PatrolTaskSelfCreatorFragment();
            final Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
        
        @Override
        public String getPageTag() {
            // The page tag is the fragment's simple class name, the same constant the fragment
            // exposes.
            return PAGE_TAG;
        }
        
        //************************Parcelable*****************************
        
        // 即使是空类，也要有构造函数
        public Builder() {
        }
        
        @Override
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }
        
        /**
         * The builder has no fields of its own, so nothing is written here and the Parcel
         * constructor reads nothing back; the two must stay in step if fields are added.
         */
        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
        }
        
        protected Builder(final Parcel in) {
        }
        
        /**
         * Parcelable requires this CREATOR so the system can rebuild a Builder from a Parcel and
         * allocate arrays of them.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(final Parcel source) {
                return new Builder(source);
            }
            
            @Override
            public Builder[] newArray(final int size) {
                return new Builder[size];
            }
        };
    }
    
}
