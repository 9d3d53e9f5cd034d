/*
 * Runs the patrol module's presenters against a local Backend and checks what they report through
 * fake views. Each fake view turns a presenter callback into a string in the shared events list,
 * and await() idles the main looper until that string appears, so every asynchronous load is a
 * call followed by await. setUp builds the app configuration, the server request singleton, the
 * patrol module in English and WorkManager, in that order; tearDown clears the weak-network flag
 * and stops the backend. The presenters hold their views weakly, so every view is passed through
 * keep() first.
 */
package com.welbelia.fun.patrolTask;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.arch.lifecycle.Observer;
import android.support.v7.app.AlertDialog;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.State;
import androidx.work.WorkManager;
import androidx.work.WorkStatus;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.patrolTask.patrolArea.presenter.PatrolAreaListPresenter;
import com.welbelia.fun.patrolTask.patrolArea.view.inter.PatrolAreaListView;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.fun.patrolTask.patrolEstate.presenter.PatrolEstate4GroupMultiListPresenter;
import com.welbelia.fun.patrolTask.patrolEstate.presenter.PatrolEstateMultiListPresenter;
import com.welbelia.fun.patrolTask.patrolEstate.view.inter.PatrolEstate4GroupMultiListView;
import com.welbelia.fun.patrolTask.patrolEstate.view.inter.PatrolEstateMultiListView;
import com.welbelia.fun.patrolTask.patrolGroup.model.bean.PatrolGroupBean;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolMonitor.presenter.PatrolMonitorListPresenter;
import com.welbelia.fun.patrolTask.patrolMonitor.view.inter.PatrolMonitorListView;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.presenter.PatrolPointOperationPresenter;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointOperationsView;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import com.welbelia.fun.patrolTask.patrolRoute.model.bean.PatrolRouteBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolUploadCacheWorker;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolSubItemInTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.ResultBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskCreatorPresenter;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskDetailPresenter;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskListPresenter;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskOperationPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskCreatorView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskDetailView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskListView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskOperationsView;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patrol jobs through the part's presenters and data models against the backend stand-in,
 * with the module set up the way AppApplication sets it up (staff side): the day's task list and
 * a task's detail, creating a task on a route, checking a point, setting a point's NFC tag, and
 * the monitoring of who patrolled where.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatrolJobsTest {
    /**
     * A new backend is made for each test and stopped in tearDown; some tests read or edit its
     * store directly to set up or check data.
     */
    private Backend backend;
    /**
     * Built in setUp and handed out by every fake view as its context, for string lookups and
     * dialogs.
     */
    private Activity activity;
    /**
     * await checks only whether an event is in the list, not its order or count, so helpers that
     * reuse an event name remove it before loading again.
     */
    private final List<String> events = new ArrayList<>();
    /** The presenters hold their views weakly; the test keeps them alive. */
    private final List<Object> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        // English is set here and again through changeLanguageMode; the tests compare messages
        // against their English text.
        PatrolTaskModule.getInstance().init(app, serverOption, Locale.ENGLISH, ServerUtil.getDefaultSelectedEstate(), false, false);
        PatrolTaskModule.getInstance().changeLanguageMode(Locale.ENGLISH);
        // WorkManager is initialised explicitly so that getInstance works in the offline upload
        // test, which enqueues PatrolUploadCacheWorker jobs.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // setup() takes the activity through its lifecycle so it can serve as a working context
        // for getString and for showing dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The weak-network flag is set through a static call, so it is reset here; otherwise an
        // offline test that fails midway would leave later tests offline.
        BaseAppConfiguration.setWeakNetwork(false);
        backend.stop();
    }

    @Test
    public void theDaysTasksThenTheDetailOfOne() {
        List<PatrolTaskBean> tasks = todaysTasks();
        // The backend holds two tasks for today, listed in this order.
        assertEquals(2, tasks.size());
        assertEquals("Tower 1 floors and roof", tasks.get(0).getPatrolRouteName());
        assertEquals("Car park", tasks.get(1).getPatrolRouteName());

        PatrolTaskBean detail = detail("T1");
        assertEquals(2, detail.getPatrolAreaTasks().size());
        // In T1, the second point of the first area is the fire exit, and that area's range is
        // 10/F.
        assertEquals("Fire exit", detail.getPatrolAreaTasks().get(0).getPatrolPointTasks().get(1).getPatrolPointName());
        assertEquals("10/F", detail.getPatrolAreaTasks().get(0).getPatrolRangeName());
    }

    /** Estate, group and route are chosen in turn; no route shows the part's message. */
    @Test
    public void aTaskCreatedOnARouteIsListed() {
        PatrolEstate4GroupMultiListPresenter estates = new PatrolEstate4GroupMultiListPresenter();
        estates.attachView(keep(new ChoiceView()));
        estates.updatePatrolEstateList();
        await("estates");
        estates.selectPatrolEstate(0);
        // The groups are asserted straight after the estate is selected, with no await; routes
        // load asynchronously, hence the await for routes after the group is selected.
        assertEquals(2, estates.getPatrolGroup4RouteMultiListPresenter().getPatrolGroupBeanList().size());
        estates.getPatrolGroup4RouteMultiListPresenter().selectPatrolGroup(0);
        await("routes");
        assertEquals(2, estates.getPatrolRouteListPresenter().getPatrolRouteBeanList().size());
        // Index 1 picks the second route, R2, which the creator uses below.
        estates.getPatrolRouteListPresenter().selectPatrolRoute(1);
        PatrolRouteBean route = estates.getPatrolRouteListPresenter().getSelectedPatrolRouteBean();
        assertEquals("R2", route.getPatrolRouteId());

        PatrolTaskCreatorPresenter creator = new PatrolTaskCreatorPresenter();
        creator.attachView(keep(new CreatorView()));
        // A missing route is refused at once, with no server call, which is why the message is
        // checked without an await.
        creator.uploadEditedPatrolTask(null, "");
        assertTrue(events.contains("info Please choose a patrol route"));
        creator.uploadEditedPatrolTask(route, "Extra round");
        await("created");
        // Each todaysTasks call builds a fresh presenter and reloads from the backend; the new
        // task comes third and carries the route name Car park.
        assertEquals(3, todaysTasks().size());
        assertEquals("Car park", todaysTasks().get(2).getPatrolRouteName());
    }

    /** A checked point counts as done in the detail; a task not yet started is refused. */
    @Test
    public void aCheckedPointIsDoneAndShowsInTheMonitoring() {
        PatrolTaskBean task = detail("T1");
        PatrolPointTaskBean lobby = task.getPatrolAreaTasks().get(0).getPatrolPointTasks().get(0);
        PatrolTaskOperationPresenter operation = new PatrolTaskOperationPresenter();
        operation.attachView(keep(new OperationsView()));
        // The first point of the first area of T1 is submitted; reading the detail again checks
        // that the backend now marks it executed.
        operation.submitPatrolTaskWork(task, lobby);
        await("submitted");
        assertTrue(events.contains("right Patrol point submitted"));
        PatrolPointTaskBean stored = detail("T1").getPatrolAreaTasks().get(0).getPatrolPointTasks().get(0);
        assertTrue(stored.isHasExecuted());

        PatrolMonitorListPresenter monitors = new PatrolMonitorListPresenter();
        monitors.attachView(keep(new MonitorView()));
        monitors.updatePatrolMonitorList();
        await("monitors");
        // After that one submission, the monitoring lists a single entry: the user that USER
        // describes, last seen at the lift lobby.
        assertEquals(1, monitors.getPatrolMonitorListSize());
        PatrolMonitorBean monitor = monitors.getPatrolMonitorBean8Position(0);
        assertEquals("Chan Tai Man", monitor.getUserName());
        assertEquals("Lift lobby", monitor.getLastUpdateLocation());

        PatrolTaskBean tomorrows = detail("T3");
        // T3 has not started, so the submission is refused; awaiting the full wrong-toast text is
        // the assertion, failing after the timeout if the refusal never comes.
        operation.submitPatrolTaskWork(tomorrows, lobby);
        await("wrong The patrol task has not started yet");
    }

    /**
     * On a weak network a checked point is kept on the phone and shows as done; the upload work,
     * enqueued as the task list page does once the network is back, sends it to the server.
     */
    @Test
    public void aPointCheckedOfflineIsUploadedLater() {
        BaseAppConfiguration.setWeakNetwork(true);
        PatrolTaskBean task = detail("T1");
        PatrolTaskOperationPresenter operation = new PatrolTaskOperationPresenter();
        operation.attachView(keep(new OperationsView()));
        operation.submitPatrolTaskWork(task, task.getPatrolAreaTasks().get(0).getPatrolPointTasks().get(0));
        // On a weak network the point is saved on the phone straight away, so the info message is
        // checked with no await, and the reloaded detail marks the point as coming from local
        // storage.
        assertTrue(events.contains("info Saved on this phone, it will be uploaded when the network is back"));
        PatrolPointTaskBean cached = detail("T1").getPatrolAreaTasks().get(0).getPatrolPointTasks().get(0);
        assertTrue(cached.isWorkStatusFromLocal());

        BaseAppConfiguration.setWeakNetwork(false);
        // The storage keys are copied before the upload runs, so the second upload can reuse them
        // after the cache has been emptied.
        List<String> storageKeys = new ArrayList<>(PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskSubmitterMapCache().keySet());
        upload(storageKeys);
        WorkManager.getInstance().getStatusesForUniqueWork("UploadPatrolPointsCache").observeForever(new Observer<List<WorkStatus>>() {
            @Override
            public void onChanged(List<WorkStatus> statuses) {
                // Success counts only when the unique work shows a single status and it has
                // succeeded.
                if (statuses.size() == 1 && statuses.get(0).getState() == State.SUCCEEDED) {
                    events.add("uploaded");
                }
            }
        });
        await("uploaded");
        // A finished upload empties the submitter cache, and the reloaded point is executed and no
        // longer marked local.
        assertTrue(PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskSubmitterMapCache().isEmpty());
        PatrolPointTaskBean stored = detail("T1").getPatrolAreaTasks().get(0).getPatrolPointTasks().get(0);
        assertTrue(stored.isHasExecuted() && !stored.isWorkStatusFromLocal());

        // A second job for the same point, once it is uploaded, finds nothing left and succeeds.
        events.remove("uploaded");
        // The observer is still registered. The earlier removal of the uploaded event keeps this
        // await from passing on the first run's event.
        upload(storageKeys);
        await("uploaded");
    }

    private void upload(List<String> storageKeys) {
        List<OneTimeWorkRequest> uploads = new ArrayList<>();
        for (String storageKey : storageKeys) {
            // Each cached key becomes its own request, whose input carries the user's token and id
            // together with that key.
            uploads.add(new OneTimeWorkRequest.Builder(PatrolUploadCacheWorker.class).setInputData(new Data.Builder()
                    .putString(PatrolUploadCacheWorker.KEY_UserToken, USER.getUserToken())
                    .putString(PatrolUploadCacheWorker.KEY_UserId, USER.getUserId())
                    .putString(PatrolUploadCacheWorker.KEY_StorageKey4PatrolTaskAndPoint, storageKey).build()).build());
        }
        // Under a single unique name, REPLACE cancels any unfinished work already enqueued under
        // that name before these requests run.
        WorkManager.getInstance().beginUniqueWork("UploadPatrolPointsCache", ExistingWorkPolicy.REPLACE, uploads).enqueue();
    }

    /**
     * The point setting page: estate, then its areas, ranges and points; the tag read is set on
     * the chosen point, and a tag that another point holds or no tag at all is refused.
     */
    @Test
    public void anNfcTagIsSetOnAPointOnce() {
        PatrolEstateMultiListPresenter estates = new PatrolEstateMultiListPresenter();
        PointSettingView view = keep(new PointSettingView());
        estates.attachView(view);
        estates.reLoadFirstPage();
        // reLoadFirstPage reports through showSettingPatrolEstateListUi, which is the only estate
        // callback of PointSettingView that records an event.
        await("setting estates");
        PatrolEstateBean estate = estates.getPatrolEstateBeanList().get(0);
        // The gate is the fourth point of the estate, counted across its areas and ranges in
        // order.
        PatrolPointBean gate = pointsOf(estate).get(3);
        assertEquals("Gate", gate.getName());

        PatrolPointOperationPresenter operation = new PatrolPointOperationPresenter();
        // The same view object also serves as the point-operations view, so its info messages land
        // in the shared events list.
        operation.attachView(view);
        // With no tag read, the update is refused at once, with no server call.
        operation.updatePatrolPoint(gate, "", new ArrayList<String>(), "", "");
        assertTrue(events.contains("info No NFC tag read yet, hold the phone to the tag"));
        operation.updatePatrolPoint(gate, "3424397341", new ArrayList<String>(), "", "");
        // Here the tag is one the backend already holds on another point, so the server's answer
        // arrives asynchronously and is awaited.
        await("info This NFC tag is already set on another patrol point");
        operation.updatePatrolPoint(gate, "1122334455", new ArrayList<String>(), "", "By the barrier");
        await("info Patrol point saved");

        // pointsOf reloads through a new presenter, so the stored tag and remark are read back
        // from the backend.
        PatrolPointBean stored = pointsOf(estate).get(3);
        assertEquals("1122334455", stored.getNFCTag());
        assertEquals("By the barrier", stored.getRemark());
    }

    /** A tag read finds its point although a point before it has no tag yet. */
    @Test
    public void aTagReadFindsItsPointPastOneWithoutATag() {
        // The tag is removed from P1's stored JSON, so a point without a tag comes before the
        // point whose tag is looked up.
        backend.store.get("PatrolPoint", "PatrolPointId", "P1").remove("NFCTag");
        PatrolEstateMultiListPresenter estates = new PatrolEstateMultiListPresenter();
        estates.attachView(keep(new PointSettingView()));
        estates.reLoadFirstPage();
        await("setting estates");
        PatrolAreaListPresenter areas = new PatrolAreaListPresenter();
        areas.setNetworkEveryTime(true);
        areas.attachView(keep(new PointSettingView()));
        areas.updatePatrolAreaList(estates.getPatrolEstateBeanList().get(0));
        await("areas");
        // getPointObj8NfcTag searches the loaded areas for the point with this tag.
        assertEquals("Water tank", areas.getPointObj8NfcTag("3158703107").getName());
    }

    private List<PatrolTaskBean> todaysTasks() {
        PatrolTaskListPresenter list = new PatrolTaskListPresenter();
        list.attachView(keep(new TaskListView()));
        // Removing the event first makes await wait for this load rather than pass on an earlier
        // one. Both the list callback and the empty callback add it, so an empty list also ends
        // the wait and is caught by the caller's size checks.
        events.remove("tasks");
        list.updatePatrolTaskList(DateTime.now().withTimeAtStartOfDay());
        await("tasks");
        return list.getPatrolTaskBeanList();
    }

    private PatrolTaskBean detail(String patrolTaskId) {
        // The detail presenter takes the task id; its empty and failed callbacks add only "fail",
        // so for a missing task await fails after the timeout and lists the events.
        PatrolTaskDetailPresenter detail = new PatrolTaskDetailPresenter(patrolTaskId, null);
        detail.attachView(keep(new DetailView()));
        events.remove("detail");
        detail.updatePatrolTaskDetail();
        await("detail");
        return detail.getPatrolTaskBean();
    }

    /** The points of the estate's areas and ranges, in order, through the area list presenter. */
    private List<PatrolPointBean> pointsOf(PatrolEstateBean estate) {
        PatrolAreaListPresenter areas = new PatrolAreaListPresenter();
        areas.setNetworkEveryTime(true);
        areas.attachView(keep(new PointSettingView()));
        events.remove("areas");
        areas.updatePatrolAreaList(estate);
        await("areas");
        List<PatrolPointBean> points = new ArrayList<>();
        // The points are flattened in area order, then range order, so the indexes that callers
        // use depend on the backend's ordering.
        for (PatrolAreaBean area : areas.getPatrolAreaBeanList()) {
            for (PatrolRangeBean range : area.getPatrolRange()) {
                points.addAll(range.getPatrolPoint());
            }
        }
        return points;
    }

    /**
     * Holding each view in a field-owned list keeps it reachable for the rest of the test, even
     * though the presenters keep only weak references.
     */
    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Polls for up to ten seconds of wall-clock time. Each round runs the tasks posted to the main
     * looper, where presenter callbacks arrive, and yields so background threads can make
     * progress.
     */
    private void await(String event) {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // The event is left in the list; on failure the message names the missing event and every
        // event recorded so far.
        assertTrue(event + " not in " + events, events.contains(event));
    }

    /**
     * Holds the methods shared by the view interfaces. Messages and toasts are recorded with a
     * prefix (info, right, wrong, reject), and the other UI actions do nothing.
     */
    private abstract class FakeView {
        public Context getContext() {
            return activity;
        }

        public void showInfo(String info) {
            events.add("info " + info);
        }

        public String getResourceString(int resId, Object... formatArgs) {
            return activity.getString(resId, formatArgs);
        }

        /** Confirms every dialog, as the user does who goes on. */
        public void showDialog(AlertDialog.Builder builder) {
            // The positive button is clicked right after show(), so any flow that asks for
            // confirmation goes on without waiting for input.
            builder.show().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        public UserInterface getUser() {
            return USER;
        }

        public void showKickOutUiAction(String message) {
        }

        public void showPermissionRejectUiAction(String message) {
            events.add("reject " + message);
        }

        public void showIdentityInvalidationUiAction(String message) {
        }

        /**
         * Login finishes at once with the fixed user, so a presenter asking for login is not held
         * up.
         */
        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.just(USER);
        }

        public void showUserNoExistUiAction() {
        }

        public Observable<DateTime> showDatePickerUiAction(DateTime init, DateTime min, DateTime max) {
            // An empty Observable completes with no value, so no date is ever picked.
            return Observable.empty();
        }

        public Observable<DateTime> showTimePickerUiAction(DateTime init, DateTime min, DateTime max) {
            return Observable.empty();
        }

        public Observable<DateTime> showDateTimePickerUiAction(DateTime init, DateTime min, DateTime max) {
            return Observable.empty();
        }

        public Activity getActivityContext() {
            return activity;
        }

        public void showRightToast(String point) {
            events.add("right " + point);
        }

        public void showWrongToast(String point) {
            events.add("wrong " + point);
        }

        public void closePage() {
        }
    }

    /**
     * Both a filled and an empty list end a wait for tasks; a failure records "fail", which leaves
     * that wait to time out.
     */
    private class TaskListView extends FakeView implements PatrolTaskListView {
        public void showLoadingPatrolTaskListUi() {
        }

        public void showPatrolTaskListUi() {
            events.add("tasks");
        }

        public void showEmptyPatrolTaskListUi() {
            events.add("tasks");
        }

        public void showFailPatrolTaskListUi() {
            events.add("fail");
        }

        public void showSelectedPatrolTaskUiAction(PatrolTaskBean patrolTaskBean) {
        }

        public void showSearchDateUi(String searchDate) {
        }
    }

    /**
     * Only a shown detail records "detail"; the empty and failed cases record "fail". The other
     * callbacks of the interface are not needed by these tests.
     */
    private class DetailView extends FakeView implements PatrolTaskDetailView {
        public void showPatrolTaskDetailUi() {
            events.add("detail");
        }

        public void showFailPatrolTaskDetailUi() {
            events.add("fail");
        }

        public void showEmptyPatrolTaskDetailUi() {
            events.add("fail");
        }

        public void showLoadingPatrolTaskDetailUi() {
        }

        public void showSubmitPatrolTaskWorkSuccUi() {
        }

        public void showLoadingPatrolSubItemInTaskListUi() {
        }

        public void showPatrolSubItemInTaskListUi() {
        }

        public void showEmptyPatrolSubItemInTaskListUi() {
        }

        public void showFailPatrolSubItemInTaskListUi() {
        }

        public void showSelectedPatrolSubItemInTaskUiAction(PatrolSubItemInTaskBean bean) {
        }

        public void goToPatrolSubItemList8Index(Integer targetIndex) {
        }

        public void shakeListItem(Integer targetIndex) {
        }

        public void showSkipPointTaskUiAction(PatrolPointTaskBean pointTask, PatrolTaskBean task) {
        }

        public void showExecutePointTaskUiAction(int adapterPosition, PatrolPointTaskBean pointTask) {
        }

        public void showRemarkWarnUiAction(PatrolPointTaskBean pointTask) {
        }
    }

    /**
     * Records "submitted" only on a successful submission; refusals and offline saves arrive
     * through the inherited toast and info methods.
     */
    private class OperationsView extends FakeView implements PatrolTaskOperationsView {
        public void showSubmitPatrolTaskWorkSucc() {
            events.add("submitted");
        }
    }

    /**
     * A failure records "create fail", which a wait for "created" never matches, so that await
     * times out.
     */
    private class CreatorView extends FakeView implements PatrolTaskCreatorView {
        public void showPatrolTaskEditorUI(PatrolTaskServerInterface.UploadPatrolTaskArg arg) {
        }

        public void showUploadEditedPatrolTaskSuccUi(PatrolTaskServerInterface.UploadPatrolTaskArg arg, ResultBean result) {
            events.add("created");
        }

        public void showUploadEditedPatrolTaskFailUi(PatrolTaskServerInterface.UploadPatrolTaskArg arg) {
            events.add("create fail");
        }
    }

    /**
     * Only the estate and route lists record events; the group list does not, which is why the
     * tests read groups without an await.
     */
    private class ChoiceView extends FakeView implements PatrolEstate4GroupMultiListView {
        public void showLoadingPatrolEstateListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry) {
        }

        public void showPatrolEstateListUi() {
            events.add("estates");
        }

        public void showEmptyPatrolEstateListUi() {
        }

        public void showFailPatrolEstateListUi() {
        }

        public void showSelectedPatrolEstateUiAction(PatrolEstateBean patrolEstateBean) {
        }

        public void showLoadingPatrolGroupListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry) {
        }

        public void showPatrolGroupListUi() {
        }

        public void showEmptyPatrolGroupListUi() {
        }

        public void showFailPatrolGroupListUi() {
        }

        public void showSelectedPatrolGroupUiAction(PatrolGroupBean patrolGroupBean) {
        }

        public void showLoadingPatrolRouteListUi() {
        }

        public void showPatrolRouteListUi() {
            events.add("routes");
        }

        public void showEmptyPatrolRouteListUi() {
        }

        public void showFailPatrolRouteListUi() {
        }

        public void showSelectedPatrolRouteUiAction(PatrolRouteBean patrolRouteBean) {
        }
    }

    private class MonitorView extends FakeView implements PatrolMonitorListView {
        public void showLoadingPatrolMonitorListUi() {
        }

        public void showPatrolMonitorListUi() {
            events.add("monitors");
        }

        public void showEmptyPatrolMonitorListUi() {
            events.add("monitors");
        }

        public void showFailPatrolMonitorListUi() {
            events.add("fail");
        }

        public void showSelectedPatrolMonitorUiAction(PatrolMonitorBean patrolMonitorBean) {
        }

        public void showSearchDateUi(String searchDate) {
        }
    }

    /**
     * One class implements the estate, area and point-operation views, so a single instance can
     * serve all three presenters on the point setting page.
     */
    private class PointSettingView extends FakeView implements PatrolAreaListView, PatrolEstateMultiListView,
            PatrolPointOperationsView {
        public void showLoadingPatrolEstateListUi(boolean isFirstPage, boolean isFailAgain, boolean isRetry) {
        }

        public void showPatrolEstateListUi() {
        }

        public void showSettingPatrolEstateListUi() {
            events.add("setting estates");
        }

        public void showEmptyPatrolEstateListUi() {
        }

        public void showFailPatrolEstateListUi() {
        }

        public void showSelectedPatrolEstateUiAction(PatrolEstateBean patrolEstateBean) {
        }

        public void showLoadingPatrolAreaListUi() {
        }

        public void showPatrolAreaListUi(int selectedIndex) {
            events.add("areas");
        }

        public void showEmptyPatrolAreaListUi() {
        }

        public void showFailPatrolAreaListUi() {
        }

        public void showSelectedPatrolAreaUiAction(PatrolAreaBean patrolAreaBean) {
        }

        public void showPatrolRangeListUi(int selectedIndex) {
        }

        public void showEmptyPatrolRangeListUi() {
        }

        public void showFailPatrolRangeListUi() {
        }

        public void showSelectedPatrolRangeUiAction(PatrolRangeBean patrolRangeBean) {
        }

        public void showFailPatrolPointListUi() {
        }

        public void showEmptyPatrolPointListUi() {
        }

        public void showPatrolPointListUi(int selectedIndex) {
        }

        public void showSelectedPatrolPointUiAction(PatrolPointBean patrolPointBean) {
        }

        public void showSubmitPatrolPointSuccUiAction(PatrolPointServerInterface.SubmitPatrolPointArg arg) {
        }
    }

    /**
     * The user is fixed: id 101 with one token, and the same name for any language. upload() puts
     * this id and token in each worker's input, and the monitoring test expects this name.
     */
    private static final UserInterface USER = new UserInterface() {
        public String getUserId() {
            return "101";
        }

        public String getUserToken() {
            return "patrol-token-1";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "Chan Tai Man";
        }

        public String getMobilePhone() {
            return "";
        }
    };
}
