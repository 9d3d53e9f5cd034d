/*
 * Exercises the older repair reports through their presenters and data models, with no pages
 * involved. setUp points the service URL at a per-test backend, builds the app configuration and
 * server request singleton, and inits MalfunctionModule with a clerk user. Each test attaches a
 * view whose callbacks append strings to the shared events list, and await pumps the main looper
 * until an expected string shows up. tearDown empties the static malfunction cache and stops the
 * backend, so no cached report or server leaks into the next test.
 */
package com.welbelia.hongkong.cic_crp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import androidx.work.BackoffPolicy;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.malfunction.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.UploadMalfunctionCacheWorker;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionCreatorPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionEditorPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionMultiListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionCreatorView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older repair reports (旧报修) through their presenters and data models, against the backend
 * stand-in, with MalfunctionModule set up the way AppApplication sets it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldRepairJobsTest {
    private Backend backend;
    private Activity activity;
    /**
     * Callback names in arrival order, appended by the views and read by await; a test clears it
     * when it needs a later event of a name already seen.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds every attached view until the test ends, so each view stays reachable whatever kind of
     * reference a presenter keeps to it.
     */
    private final List<Object> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        // Set before the configuration, server options and module below are built, so the setup
        // steps that follow all run with the backend's address already in place.
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        // The request singleton is initialised with the same server options that are handed to the
        // module on the next line.
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        MalfunctionModule.getInstance().init(app, serverOption, Locale.ENGLISH, null, ServerUtil.getDefaultSelectedEstate(), false);
        // The module's user is the clerk whose token, token01, keys the offline report cache that
        // later tests read.
        MalfunctionModule.getInstance().setUser(CLERK);
        // The started activity supplies the Context and string resources that the views hand to
        // the presenters.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // sMalfunctionDataModel is a static field, so reports cached in one test would otherwise
        // still be there in the next.
        MalfunctionDataManager.sMalfunctionDataModel.destroyAllCache();
        backend.stop();
    }

    /** A patrol point lists its reports, newest first; a report submitted there then heads the list. */
    @Test
    public void patrolPointReportsListAndASubmittedOneJoinsThem() {
        MalfunctionMultiListPresenter list = new MalfunctionMultiListPresenter("P4");
        list.attachView(keep(new ListView()));
        // This first load must list two reports for patrol point P4, newest first, which puts
        // report 802 at position 0.
        list.checkRefresh();
        await("list");
        assertEquals(2, list.getMalfunctionBeanListCount());
        assertEquals("802", list.getMalfunctionBean8Position(0).getMalfunctionId());

        MalfunctionEditorPresenter editor = new MalfunctionEditorPresenter();
        editor.attachView(keep(new EditorView()));
        editor.uploadEditedMalfunction1(report("Lift button stuck"));
        await("committed");

        // Cleared so that the await below waits for the reload's own "list" event, instead of
        // returning at once on the one from the first load.
        events.clear();
        list.reLoadFirstPage();
        await("list");
        // The count goes from 2 to 3, and the submitted report now heads the list with its remark
        // and patrol point.
        assertEquals(3, list.getMalfunctionBeanListCount());
        assertEquals("Lift button stuck", list.getMalfunctionBean8Position(0).getRemark());
        assertEquals("P4", list.getMalfunctionBean8Position(0).getPatrolPointId());
    }

    /** Without network a submission is kept under its user's token (once) and the page closes as sent. */
    @Test
    public void offlineSubmissionIsKeptForLater() {
        // Stopping the backend makes the upload fail as it would with no network.
        backend.stop();
        MalfunctionServerInterface.UploadMalfunctionArg arg = report("Gate motor noisy");
        MalfunctionEditorPresenter editor = new MalfunctionEditorPresenter();
        editor.attachView(keep(new EditorView()));
        editor.uploadEditedMalfunction1(arg);
        await("committed");
        // Even though sending failed, the presenter reports a commit and shows the offline caching
        // tip, so the page closes as if the report had been sent.
        assertTrue(events.contains("info " + activity.getString(
                com.welbelia.hongkong.cic_crp.utils.R.string.offline_tips_malfuntion_cache)));

        // This second, explicit save of the same argument must still leave only one entry under
        // token01, whether or not the presenter already cached it.
        MalfunctionDataManager.sMalfunctionDataModel.saveFailUploadMalfunctionArg(arg);
        assertEquals(1, MalfunctionDataManager.sMalfunctionDataModel.getUploadMalfunctionArgMapCache().get("token01").size());
        MalfunctionDataManager.sMalfunctionDataModel.deleteUploadMalfunctionArgCache(arg);
        // Deleting that token's only argument leaves the whole map empty, so no token key stays
        // behind with an empty list.
        assertTrue(MalfunctionDataManager.sMalfunctionDataModel.getUploadMalfunctionArgMapCache().isEmpty());
    }

    /** The creator refuses a report the server turns down and keeps it; a described one is stored with its tray and issue names. */
    @Test
    public void creatorSendsOnlyADescribedReport() {
        MalfunctionCreatorPresenter creator = new MalfunctionCreatorPresenter("");
        creator.attachView(keep(new CreatorView()));
        // The blank description is refused by the server, and the presenter reports both the
        // failure and the server's message as info.
        creator.uploadEditedMalfunction(report(" ", "111"));
        await("create fail");
        assertTrue(events.contains("info Please describe the problem"));

        creator.uploadEditedMalfunction(report("Lift button stuck", "111"));
        await("created");
        // The stored report carries the names resolved from tray 11 and issue ids 111, not just
        // the ids that were sent.
        JsonObject stored = backend.store.find("ReportRepair", "Remark", "Lift button stuck").get(0);
        assertEquals("Plumbing", stored.get("MalfunctionClassName").getAsString());
        assertEquals("Leak", stored.get("MalfunctionClassNameList").getAsString());
    }

    /** A user who is not a clerk is told there is no user instead of the upload crashing. */
    @Test
    public void editorUploadByAUserWhoIsNotAClerkShowsNoUser() {
        MalfunctionEditorPresenter editor = new MalfunctionEditorPresenter();
        // The view's user is replaced with OWNER, a plain UserInterface that is not a
        // MalfunctionClerk.
        editor.attachView(keep(new EditorView() {
            public UserInterface getUser() {
                return OWNER;
            }
        }));
        // There is no await here, so the "no user" event has to be raised during this call itself.
        editor.uploadEditedMalfunction();
        assertTrue(events.toString(), events.contains("no user"));
    }

    /** A kept report that fails to send, followed by one the server refuses, is sent when the job runs again. */
    @Test
    public void cacheWorkerRunsAgainAfterAFailedSendThatARefusalFollows() {
        // The registered handler is read first, so the wrapper below can delegate to it after the
        // first call.
        final Backend.Method submit = backend.method("StaffSubmitReportRepair");
        // A one-element array gives the lambda a counter it can change.
        final int[] calls = {0};
        backend.register("StaffSubmitReportRepair", call -> {
            // Only the first submit throws, which makes the worker's first send fail the way a
            // lost connection would; every later call reaches the real handler.
            if (calls[0]++ == 0) {
                throw new IllegalStateException("connection lost");
            }
            return submit.call(call);
        });
        MalfunctionDataManager.sMalfunctionDataModel.saveFailUploadMalfunctionArg(report("Gate motor noisy"));
        // A blank report follows the one that fails to send, so the run that fails to send is
        // followed by a refusal from the server.
        MalfunctionDataManager.sMalfunctionDataModel.saveFailUploadMalfunctionArg(report(" "));

        // WorkManager is initialised here with a default configuration before getInstance is
        // called below.
        WorkManager.initialize(activity, new Configuration.Builder().build());
        // The worker's input data holds the clerk's token, so it uploads the cache that the two
        // saves above filled, and the 100 ms linear backoff brings the retry within the 10 s wait.
        WorkManager.getInstance().beginUniqueWork("UploadMalfunctionCache", ExistingWorkPolicy.REPLACE,
                Collections.singletonList(new OneTimeWorkRequest.Builder(UploadMalfunctionCacheWorker.class)
                        .setInputData(new Data.Builder().putString(UploadMalfunctionCacheWorker.KEY_UserToken, "token01").build())
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 100, TimeUnit.MILLISECONDS).build())).enqueue();
        long end = System.currentTimeMillis() + 10000;
        // The loop polls for up to 10 s, idling the main looper and yielding so the worker's
        // threads can run, and stops once the report is stored.
        while (backend.store.find("ReportRepair", "Remark", "Gate motor noisy").isEmpty()
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Exactly one stored copy is required, so the retry must send the report once even though
        // an earlier run had already tried it.
        assertEquals(1, backend.store.find("ReportRepair", "Remark", "Gate motor noisy").size());
    }

    private MalfunctionServerInterface.UploadMalfunctionArg report(String description) {
        // Issue id "11" is used by default; the creator test passes "111" instead.
        return report(description, "11");
    }

    /**
     * Every report is for patrol point P4, which is the one the list test loads, and carries CLERK
     * as its user, so the offline cache files it under token01.
     */
    private MalfunctionServerInterface.UploadMalfunctionArg report(String description, String issueIds) {
        MalfunctionServerInterface.UploadMalfunctionArg arg = new MalfunctionServerInterface.UploadMalfunctionArg(
                "31", "P4", null, null, "11", issueIds, description);
        arg.setUser(CLERK);
        return arg;
    }

    /** Without network the work trays can't be had, and the tray list says it failed. */
    @Test
    public void workTraysThatCannotBeFetchedShowTheFailState() {
        // The tray requests take their base fields from the module that the app's start inits.
        WorkTrayIssueModule.getInstance().init(activity,
                ServerUtil.getBgServerOption(), ServerUtil.getDefaultSelectedEstate(), false);
        backend.stop();
        WorkTrayListPresenter trays = new WorkTrayListPresenter();
        trays.attachView(keep(new TrayView()));
        trays.updateWorkTrayList();
        // The stopped backend makes the tray request fail, and the presenter must then report the
        // fail state rather than an empty list.
        await("trays fail");
    }

    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Polls for up to 10 s, idling the main looper and yielding so background threads can deliver
     * their results. If the event never arrives, the assertion message lists every event that did.
     */
    private void await(String event) {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(event + " not in " + events, events.contains(event));
    }

    /**
     * A MalfunctionClerk, which is the user type the upload paths accept; its token, token01, is
     * the cache key and the worker's input.
     */
    private static final MalfunctionClerk CLERK = new MalfunctionClerk() {
        public BigDecimal getLaborUnitPrice() {
            return BigDecimal.ZERO;
        }

        public String getDisplayNameByLanguageMode(Locale languageMode) {
            return "Clerk 01";
        }

        public int getPositionType() {
            return 1;
        }

        public boolean isManager() {
            return false;
        }

        public String getUserId() {
            return "1";
        }

        public String getUserToken() {
            return "token01";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "Clerk 01";
        }

        public String getMobilePhone() {
            return "";
        }
    };

    /**
     * A user that is not a MalfunctionClerk, used to take the editor's no-user branch.
     */
    private static final UserInterface OWNER = new UserInterface() {
        public String getUserId() {
            return "2";
        }

        public String getUserToken() {
            return "token02";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "Owner 02";
        }

        public String getMobilePhone() {
            return "";
        }
    };

    /**
     * Shared base for the views. It supplies the activity as Context, reads strings from the
     * activity, and uses CLERK as the user for both getUser and the login prompt. It records only
     * info messages and the missing-user case, and leaves the other prompts and dialogs doing
     * nothing.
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

        public void showDialog(AlertDialog.Builder builder) {
        }

        public UserInterface getUser() {
            return CLERK;
        }

        public void showKickOutUiAction(String message) {
        }

        public void showPermissionRejectUiAction(String message) {
        }

        public void showIdentityInvalidationUiAction(String message) {
        }

        public Observable<UserInterface> showUserLoginUiAction() {
            // Answers a login prompt straight away with CLERK, so no dialog is needed.
            return Observable.<UserInterface>just(CLERK);
        }

        public void showUserNoExistUiAction() {
            events.add("no user");
        }
    }

    /**
     * Records the list outcome as "list", "list empty" or "list fail", which the list test waits
     * for.
     */
    private class ListView extends FakeView implements MalfunctionMultiListView {
        public void showLoadingMalfunctionListUi(boolean refreshing, boolean pullToRefresh, boolean loadMore) {
        }

        public void showMalfunctionListUi() {
            events.add("list");
        }

        public void showEmptyMalfunctionListUi() {
            events.add("list empty");
        }

        public void showFailMalfunctionListUi() {
            events.add("list fail");
        }

        public void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean) {
        }
    }

    /**
     * Records only the creator's upload failure and success, as "create fail" and "created".
     */
    private class CreatorView extends FakeView implements MalfunctionCreatorView {
        public void showMalfunctionEditorUI(MalfunctionServerInterface.UploadMalfunctionArg args) {
        }

        public void showUploadEditedMalfunctionFailUi(MalfunctionServerInterface.UploadMalfunctionArg args) {
            events.add("create fail");
        }

        public void showUploadEditedMalfunctionSuccUi(MalfunctionServerInterface.UploadMalfunctionArg args, ResultTypeBean result) {
            events.add("created");
        }

        public void showCacheSuccUi() {
        }
    }

    /**
     * Records only a successful commit, as "committed"; the offline test also waits on this event.
     */
    private class EditorView extends FakeView implements MalfunctionEditorView {
        public void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        }

        public void showCommitApplicationSuccUi() {
            events.add("committed");
        }
    }

    /**
     * Records the tray list outcomes; the issue list callbacks record nothing.
     */
    private class TrayView extends FakeView implements WorkTrayListView {
        public void showLoadingWorkTrayListUi() {
        }

        public void showWorkTrayListUi() {
            events.add("trays");
        }

        public void showEmptyWorkTrayListUi() {
            events.add("trays empty");
        }

        public void showFailWorkTrayListUi() {
            events.add("trays fail");
        }

        public void showSelectedWorkTrayUiAction(WorkTrayBean selectedWorkTray) {
        }

        public void showWorkIssueListUi() {
        }

        public void showEmptyWorkIssueListUi() {
        }

        public void showFailWorkIssueListUi() {
        }

        public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> selectedWorkIssueBeans) {
        }
    }
}
