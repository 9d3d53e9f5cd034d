/*
 * Runs the repair report module's work tray and state list presenters against a local Backend
 * server that is created for each test. Fake views record what the presenters tell them as strings
 * in the shared events list. setUp sets the service URL property first, then builds
 * AppConfiguration, the ServerRequest singleton and MalfunctionModule from one server option. Each
 * test starts a presenter call, then await runs the main looper until the expected event string
 * appears. tearDown clears the WorkTrayDataManager cache and stops the server, so no test sees
 * another's data.
 */
package com.welbelia.fun.malfunction;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.presenter.MalfunctionStateListPresenter;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateListView;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repair report (malfunction) jobs through the part's presenters and data models, against the
 * backend stand-in, with MalfunctionModule set up the way AppApplication sets it up (staff side).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MalfunctionJobsTest {
    /**
     * A new server is created for every test and stopped in tearDown; its URL is what the module
     * is pointed at.
     */
    private Backend backend;
    /**
     * The Context that every fake view hands out, also used to resolve string resources.
     */
    private Activity activity;
    /**
     * Callbacks of the fake views append strings such as "tray Plumbing" or "states" here; await
     * polls it, and the states helper clears it after each load so that the next wait cannot be
     * met by an older event.
     */
    private final List<String> events = new ArrayList<>();
    /** The presenters hold their views weakly; the test keeps them alive. */
    private final List<Object> views = new ArrayList<>();
    /**
     * Written by StateView.showTitleUi, so it holds the last title a state presenter showed.
     */
    private String stateTitle;

    /**
     * The order matters: the property is set before any configuration is built, and the same
     * server option goes to both ServerRequest and MalfunctionModule.
     */
    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        // Set ahead of every configuration step so that anything reading this property afterwards
        // sees the local server's URL.
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        MalfunctionModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        MalfunctionModule.getInstance().setJsonType(true);
        // setup() takes the activity through its creation and resume steps, so it can serve as a
        // live Context for resources and dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * WorkTrayDataManager keeps its cache statically; without destroyAllCache the trays of one
     * test would still be there in the next.
     */
    @After
    public void tearDown() {
        WorkTrayDataManager.destroyAllCache();
        backend.stop();
    }

    /** The repair classes of a type, with an "All" class and "All" issues first; a cleaner starts on the first real class. */
    @Test
    public void repairClassesOfATypeListWithTheirIssues() {
        WorkTrayListPresenter trays = new WorkTrayListPresenter();
        // Without keep the view could be collected before the asynchronous reply arrives, and no
        // event would be recorded.
        trays.attachView(keep(new TrayView()));
        trays.updateWorkTrayList("2", "2002");
        // The selected tray is announced by name, so this waits for the first real class rather
        // than "All".
        await("tray Plumbing");
        // "All" is placed ahead of the classes that the server returns for type "2".
        assertEquals(Arrays.asList("All", "Plumbing", "Electrical"), Arrays.asList(trays.getTrayStrItems()));
        List<String> issues = new ArrayList<>();
        for (WorkIssueBean issue : trays.getSelectedWorkTrayBean().getWorkIssue()) {
            issues.add(issue.getName());
        }
        // The selected tray's issue list also begins with an "All" entry.
        assertEquals(Arrays.asList("All", "Leak", "Blocked drain"), issues);

        // A second load on the same presenter, for type "9", must end in the empty state rather
        // than in a failure; the earlier "tray Plumbing" event is still in the list, so only
        // "trays empty" is awaited.
        trays.updateWorkTrayList("9", "2002");
        await("trays empty");
    }

    /** Each staff role sees the report states of its own work, under the page's title; a tenant sees its own three. */
    @Test
    public void stateTabsFollowTheRole() {
        // Each states call builds a new presenter, so the title checked next comes from this first
        // call.
        assertEquals(6, states("2005").size());
        assertEquals("Repair reports", stateTitle);
        assertEquals(MalfunctionStateBean.STATEBEAN_Not_Processing, states("2005").get(0));
        // The "Tenant" role gets exactly these three owner states, in this order.
        assertEquals(Arrays.asList(MalfunctionStateBean.STATEBEAN_Ower_Submitted, MalfunctionStateBean.STATEBEAN_Ower_Finished,
                MalfunctionStateBean.STATEBEAN_Ower_Cancel), states("Tenant"));
        assertEquals(8, states("2002").size());
    }

    /**
     * Builds a state presenter for one role, loads its list, waits for "states" and clears the
     * events before returning the loaded beans.
     */
    private List<MalfunctionStateBean> states(String role) {
        MalfunctionStateListPresenter presenter = new MalfunctionStateListPresenter(role, true);
        presenter.attachView(keep(new StateView()));
        presenter.updateRepairStateList();
        await("states");
        events.clear();
        return presenter.getMalfunctionStateBeanList();
    }

    /**
     * Generic so that it returns the view with its own type, which lets it wrap the argument of
     * attachView inline.
     */
    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Polls for up to 10000 ms; each pass idles the main looper so that posted callbacks run, then
     * yields so that other threads can make progress.
     */
    private void await(String event) {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // On timeout the failure message lists every event seen, which shows which callback came
        // instead.
        assertTrue(event + " not in " + events, events.contains(event));
    }

    /**
     * The one user that every fake view returns, with user id "1"; the login prompt hands it
     * straight back.
     */
    private static final UserInterface USER = new UserInterface() {
        public String getUserId() {
            return "1";
        }

        public String getUserToken() {
            return "token01";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "Staff 01";
        }

        public String getMobilePhone() {
            return "";
        }
    };

    /**
     * Method bodies shared by TrayView and StateView, which add the view interfaces; only showInfo
     * records anything, and the dialog and session actions do nothing.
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
            return USER;
        }

        public void showKickOutUiAction(String message) {
        }

        public void showPermissionRejectUiAction(String message) {
        }

        public void showIdentityInvalidationUiAction(String message) {
        }

        /**
         * The login prompt completes at once with the same user, so any path that asks for a login
         * continues without waiting.
         */
        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.just(USER);
        }

        public void showUserNoExistUiAction() {
        }
    }

    /**
     * Records a failure, the empty state and the name of the selected tray; the other tray and
     * issue callbacks are ignored.
     */
    private class TrayView extends FakeView implements WorkTrayListView {
        public void showLoadingWorkTrayListUi() {
        }

        public void showFailWorkTrayListUi() {
            events.add("trays fail");
        }

        public void showEmptyWorkTrayListUi() {
            events.add("trays empty");
        }

        public void showWorkTrayListUi(WorkTrayServerInterface.GetWorkTrayListArg arg) {
        }

        public void showSelectedWorkTrayUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkTrayBean workTrayBean) {
            events.add("tray " + workTrayBean.getName());
        }

        public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg arg) {
        }

        public void showEmptyWorkIssueListUi() {
        }

        public void showFailWorkIssueListUi() {
        }

        public void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkIssueBean workIssueBean) {
        }
    }

    /**
     * Keeps the title and marks the end of a load with "states".
     */
    private class StateView extends FakeView implements MalfunctionStateListView {
        public void showTitleUi(String title) {
            stateTitle = title;
        }

        public void showLoadingMalfunctionStateListUi() {
        }

        public void showMalfunctionStateListUi() {
            events.add("states");
        }

        public void showFailMalfunctionStateListUi() {
        }

        public void showEmptyMalfunctionStateListUi() {
        }

        public void showSelectedMalfunctionStateUiAction(MalfunctionStateBean malfunctionStateBean) {
        }
    }
}
