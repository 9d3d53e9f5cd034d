/*
 * Exercises the repair-report presenters and data manager through hand-written view classes that
 * turn view callbacks into named entries in a shared events list. Each step waits on the main
 * looper for a named event before asserting. The first test picks a type and class, sends a report
 * with a photo, and checks it in the user's list; the second empties the types in the store; the
 * third calls the module's detail helper and the UserToDel task directly and watches the latest
 * toast. setUp starts a Backend, points the service URL at it and initialises AppConfiguration and
 * ServerRequest. tearDown clears the data manager's upload argument and stops the backend.
 */
package com.welbelia.basic.fun.reportRepair;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.presenter.MalfunctionTypeListPresenter;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.basic.fun.reportRepair.malfunction.presenter.MalfunctionMultiListPresenter;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask.UserToDel;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The basic repair report (报修): pick a malfunction type and class, send a report with a photo,
 * and find it in the user's paged list, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRepairJobsTest {
    private Backend backend;
    /**
     * Given to FakeView.getContext and to each UserToDel task.
     */
    private Activity activity;
    /**
     * JUnit creates a new test instance for every test, so this list starts empty in each one;
     * entries keep their order of arrival.
     */
    private final List<String> events = new ArrayList<>();
    /** Presenters hold their views weakly; these keep them alive. */
    private final TypeView typeView = new TypeView();
    private final ListView listView = new ListView();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Built on the application rather than on the activity, before the server request setup
        // below.
        new AppConfiguration.Builder().create(app);
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, ServerUtil.getBgServerOption()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The upload argument is held by MalfunctionDataManager at class level, so it is cleared
        // to keep one test's report fields out of the next.
        MalfunctionDataManager.clearUploadArg();
        backend.stop();
    }

    @Test
    public void reportSentWithPickedClassJoinsTheUsersList() throws Exception {
        MalfunctionTypeListPresenter types = new MalfunctionTypeListPresenter();
        types.attachView(typeView);
        types.updateMalfunctionTypeList();
        await("types");
        // After loading, the first type's first class is selected by default.
        assertEquals("Lighting", types.getSelectedMalfunctionClassBean().getName());
        // Choosing type 1 moves the selection to that type's first class.
        types.selectMalfunctionType(1);
        assertEquals("Leak", types.getSelectedMalfunctionClassBean().getName());
        types.selectMalfunctionType(0);
        // Back on type 0, class 1 is "Socket" under "Electrical", which is what the list
        // assertions below expect.
        types.selectMalfunctionClass(1);

        MalfunctionMultiListPresenter list = new MalfunctionMultiListPresenter(RepairReqStateBean.STATE_Applied);
        list.attachView(listView);
        list.reLoadFirstPage();
        // The user has no applied reports yet, so the list starts in its empty state.
        await("list empty");

        File photo = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The file's content is arbitrary: the checks below look only at the header of what the
        // server serves back.
        out.write(new byte[]{1, 2, 3});
        out.close();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        MalfunctionServerInterface.UploadMalfunctionArg arg = MalfunctionDataManager.getUploadBuzObjArg(USER);
        // The picked class, material M2 ("Metal"), the remark and the photo path are set, with
        // null as the last argument.
        arg.setEditor1(types.getSelectedMalfunctionClassBean(),
                new Gson().fromJson("{\"MaterialClassId\":\"M2\",\"Name\":\"Metal\"}", MaterialClassBean.class),
                "Socket sparks", photos, null);
        arg.setLocation("Block A");
        // Answers come on the main looper: wait by idling it, not by blocking it.
        MalfunctionDataManager.sMalfunctionDataModel.uploadMalfunctionObservable(arg)
                .subscribe(r -> events.add("sent"), e -> events.add("send fail " + e));
        await("sent");
        // The answered URL serves the picture uploaded, which the app sends as a JPEG.
        byte[] served = new URL(arg.getServerImagePathStr()).openStream().readAllBytes();
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
        // No recording was attached, and the voice path answers "N/A".
        assertEquals("N/A", arg.getServerVoicePath());

        // Cleared so the next await can only be met by the reload below.
        events.clear();
        list.reLoadFirstPage();
        await("list loaded");
        // The sent report is the only applied one for this user, so the list holds exactly one.
        assertEquals(1, list.getMalfunctionBeanListCount());
        MalfunctionBean sent = list.getMalfunctionBean8Position(0);
        assertEquals("Socket sparks", sent.getRemark());
        assertEquals("Socket", sent.getMalfunctionClassName());
        assertEquals("Electrical", sent.getMalfunctionTypeName());
        assertEquals("Metal", sent.getMaterialClassName());
        assertEquals("Block A", sent.getLocation());
    }

    /** With no malfunction types on the server the picker shows its empty state, not a failure. */
    @Test
    public void noTypesShowsEmptyPicker() {
        // The store's collection is copied first, so removing entries does not change what the
        // loop is iterating over.
        for (JsonObject type : new ArrayList<>(backend.store.all("MalfunctionType"))) {
            backend.store.remove("MalfunctionType", type);
        }
        MalfunctionTypeListPresenter types = new MalfunctionTypeListPresenter();
        types.attachView(typeView);
        types.updateMalfunctionTypeList();
        // With no types the presenter must take the empty path, not the failure path that would
        // log "types fail".
        await("types empty");
        assertTrue(types.getSelectedMalfunctionClassList().isEmpty());
    }

    /** The wheelock report page's job: it reads the user's report; a withdrawal is stored once, a second one fails. */
    @Test
    public void ownReportReadThenWithdrawnOnce() {
        Application app = RuntimeEnvironment.getApplication();
        MalfunctionModule.getInstance().init(app, ServerUtil.getBgServerOption(), Locale.ENGLISH, null,
                ServerUtil.getDefaultSelectedEstate(), false);
        JsonObject report = new JsonObject();
        report.addProperty("MalfunctionId", "901");
        report.addProperty("Remark", "Tap drips");
        // Inserted directly, so the detail call below reads it without anything being sent.
        backend.store.insert("ReportRepair", report);
        assertEquals("Tap drips", MalfunctionUtilsClass.getMalfunctionDetail("2", "77", "901", "token77").get("Remark").getAsString());

        // The arguments are the user id, the report id and the token, the same values USER holds.
        new UserToDel(activity).execute("77", "901", "token77");
        waitFor(() -> app.getString(R.string.malfunction_commit_success).equals(ShadowToast.getTextOfLatestToast()));
        // The assertion reads the inserted object itself, so the withdrawal is seen as the store
        // updating that same object's Status to 5.
        assertEquals(5, report.get("Status").getAsInt());
        new UserToDel(activity).execute("77", "901", "token77");
        // The report is already withdrawn, so the second task ends with the failure toast.
        waitFor(() -> app.getString(R.string.malfunction_commit_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits and then asserts with the events collected so far in the message.
     */
    private void await(String event) {
        waitFor(() -> events.contains(event));
        assertTrue(event + " not in " + events, events.contains(event));
    }

    /**
     * Polls for up to ten seconds of wall time, idling the main looper between checks; the final
     * assertion re-evaluates the condition once more.
     */
    private void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Id "77" and token "token77" match the values passed to the module helpers in the third test.
     */
    private static final UserInterface USER = new UserInterface() {
        public String getUserId() {
            return "77";
        }

        public String getUserToken() {
            return "token77";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "User 77";
        }

        public String getMobilePhone() {
            return "";
        }
    };

    /**
     * Holds the view methods both view classes share: info messages are logged as "info <text>",
     * the user is always USER, and dialogs and kick-out or permission actions are ignored.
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
         * Login resolves at once with USER, so a presenter asking for it continues without UI.
         */
        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.just(USER);
        }

        public void showUserNoExistUiAction() {
        }
    }

    /**
     * Maps the three outcomes of a type load to "types", "types empty" and "types fail".
     */
    private class TypeView extends FakeView implements MalfunctionTypeListView {
        public void showLoadingMalfunctionTypeListUi() {
        }

        public void showMalfunctionTypeListUi() {
            events.add("types");
        }

        public void showEmptyMalfunctionTypeListUi() {
            events.add("types empty");
        }

        public void showFailMalfunctionTypeListUi() {
            events.add("types fail");
        }

        public void showSelectedMalfunctionTypeUiAction(MalfunctionTypeBean bean) {
        }

        public void showMalfunctionClassListUi() {
        }

        public void showSelectedMalfunctionClassUiAction(MalfunctionClassBean bean) {
        }
    }

    private class ListView extends FakeView implements MalfunctionMultiListView {
        public void showMalfunctionListUi() {
        }

        public void showLoadingMalfunctionListUi(boolean showLoading, boolean isFirstLoad, boolean isRefresh) {
            // Only the call with all three flags false is logged, and the tests treat it as the
            // end of a load; every call with any flag set is ignored.
            if (!showLoading && !isFirstLoad && !isRefresh) events.add("list loaded");
        }

        public void showFailMalfunctionListUi() {
            events.add("list fail");
        }

        public void showEmptyMalfunctionListUi() {
            events.add("list empty");
        }

        public void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean) {
        }
    }
}
