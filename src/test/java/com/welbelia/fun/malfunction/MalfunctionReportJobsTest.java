/*
 * Drives the staff repair report presenters, namely the multi list, detail, editor, local detail,
 * operation, remark list and submit remark presenters, against a local Backend server that is
 * created for each test. Fake views turn callbacks into strings in the events list, and await runs
 * the main looper until the expected one appears. The helpers list, detail and remarks each build
 * a fresh presenter, wait for its event, clear events and return what it loaded. This lets a test
 * write through one presenter and read the change back through another. Some checks read
 * backend.store directly to see exactly what was stored. The fake USER carries the role "2005",
 * the same role passed to the detail and remark calls.
 */
package com.welbelia.fun.malfunction;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionDetailPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionLocalDetailPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionMultiListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionOperationPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionRemarkListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.SubmitMalfunctionRemarkPresenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor3Presenter;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionLocalDetailView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionMultiListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionOperationsView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionRemarkListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.SubmitMalfunctionRemarkView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor3View;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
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
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repair report jobs of a staff member: the reports of a state, one report's detail, a new
 * report, an operation on a report and its remarks, through the part's presenters against the
 * backend stand-in, with MalfunctionModule set up as AppApplication sets it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MalfunctionReportJobsTest {
    /**
     * Created in setUp and stopped in tearDown; backend.store gives the tests direct access to the
     * stored records.
     */
    private Backend backend;
    private Activity activity;
    /**
     * Filled by the fake views' callbacks and cleared by each helper once its own event has been
     * seen.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Strong references to every attached view, so that none is collected while a request is still
     * running.
     */
    private final List<Object> views = new ArrayList<>();

    /**
     * Same order as the module is configured for the app: first the service URL property, then
     * AppConfiguration, then ServerRequest and MalfunctionModule with one shared server option.
     */
    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        MalfunctionModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        MalfunctionModule.getInstance().setJsonType(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the static MalfunctionDataManager cache so that reports loaded in one test do not
        // show up in the next.
        MalfunctionDataManager.destroyAllCache();
        backend.stop();
    }

    @Test
    public void reportsOfAStateThenTheDetailOfOne() {
        // Three submitted reports are expected, including the old-flow report 801.
        List<MalfunctionBean> submitted = list(MalfunctionStateBean.STATEBEAN_Submitted);
        // 801, a report of the old flow, is kept in the same collection
        assertEquals(3, submitted.size());
        // Report 502 is expected at the head of the submitted list, and 503 at the head of the
        // checked list.
        assertEquals("502", submitted.get(0).getMalfunctionId());
        assertEquals("503", list(MalfunctionStateBean.STATEBEAN_Checked).get(0).getMalfunctionId());

        // The detail of report 501 carries its remark, its contact name and its matter items, the
        // first of which has the content "Ceiling".
        MalfunctionBean detail = detail("501");
        assertEquals("Water leaking from the lobby ceiling", detail.getRemark());
        assertEquals("Chan Tai Man", detail.getContactName());
        assertEquals("Ceiling", detail.getMatterList().get(0).getContentStr());
    }

    /** A new report stores what was typed and shows first in the submitted list; no contact name is refused first. */
    @Test
    public void newReportIsStoredAndListedAndAMissingNameIsRefused() {
        // The editor builds a new report from the fields set on its upload argument.
        MalfunctionEditor3Presenter editor = new MalfunctionEditor3Presenter();
        editor.attachView(keep(new EditorView()));
        // The presenter's own upload argument, so the fields set below are what it sends.
        MalfunctionServerInterface.UploadMalfunctionArg arg = editor.getUploadBuzObjArg();
        arg.setRemark("Window cannot be closed");
        arg.setTypeMalfunctionClass(new WorkIssueBean("12", "Electrical"));
        arg.setContactNumber("91112222");
        arg.setContactEmailAddress("ho@example.com");
        // The first upload has no contact name; the assertion follows without await, so the
        // refusal must arrive through showInfo before the call returns.
        editor.uploadAdditionMalfunction4Gv();
        assertTrue(events.toString(), events.contains("info Please enter your name"));

        // With a contact name set, the same argument is uploaded again; EditorView turns the
        // resulting dialog into "submitted".
        editor.changeContactName("Ho Man Kit");
        editor.uploadAdditionMalfunction4Gv();
        await("submitted");

        // The new report is expected at the head of the submitted list.
        MalfunctionBean first = list(MalfunctionStateBean.STATEBEAN_Submitted).get(0);
        assertEquals("Window cannot be closed", first.getRemark());
        assertEquals("Ho Man Kit", detail(first.getMalfunctionId()).getContactName());
        // The stored record's UserId must equal the fake user's id, compared as the JSON string
        // "1".
        assertEquals(new JsonPrimitive("1"), backend.store.get("ReportRepair", "ReportRepairId", first.getMalfunctionId()).get("UserId"));
    }

    /** A report kept on the phone is sent, once both prompts are confirmed, with the remark, type and contact that it holds. */
    @Test
    public void aReportKeptOnThePhoneIsSentWithWhatItHolds() {
        // A report kept on the phone, parsed from JSON, with a remark, a type class id, contact
        // details and an empty image list.
        MalfunctionBean kept = new Gson().fromJson("{\"Remark\":\"Door bell broken\",\"TypeReportRepairClassId\":12,"
                + "\"ContactName\":\"Ho Man Kit\",\"ContactNumber\":\"91112222\",\"MalfunctionImage\":[]}", MalfunctionBean.class);
        // The record count before the upload; the new record is expected at this index afterwards.
        int reports = backend.store.all("ReportRepair").size();
        MalfunctionLocalDetailPresenter local = new MalfunctionLocalDetailPresenter(kept);
        local.attachView(keep(new LocalDetailView()));
        // The upload asks for confirmation twice; LocalDetailView confirms both, and closing the
        // page marks the end.
        local.upload();
        await("closed");

        // The record appended by the upload sits at the index that equals the earlier count.
        JsonObject sent = backend.store.all("ReportRepair").get(reports);
        assertEquals("Door bell broken", sent.get("Remark").getAsString());
        // The id was given as a JSON number; getAsString reads it as "12" whether it is stored as
        // a number or as a string.
        assertEquals("12", sent.get("TypeReportRepairClassId").getAsString());
        assertEquals("Ho Man Kit", sent.get("ContactName").getAsString());
    }

    /** Cancelling moves a report from the submitted list to the cancelled one. */
    @Test
    public void cancelledReportMovesToTheCancelledList() {
        // Cancels report 502 with a reason, then checks both lists again.
        MalfunctionOperationPresenter operation = new MalfunctionOperationPresenter();
        operation.attachView(keep(new OperationsView()));
        operation.cancelMalfunction("502", "Reported twice");
        await("updated");
        // The submitted list falls from three reports to two, and 502 heads the cancelled list.
        assertEquals(2, list(MalfunctionStateBean.STATEBEAN_Submitted).size());
        assertEquals("502", list(MalfunctionStateBean.STATEBEAN_Cancel).get(0).getMalfunctionId());
    }

    /** A remark sent on a report is stored and shows in its remark list. */
    @Test
    public void remarkIsStoredAndListed() {
        // Report 501 starts with two remarks.
        assertEquals(2, remarks("501").size());
        SubmitMalfunctionRemarkPresenter submit = new SubmitMalfunctionRemarkPresenter();
        submit.attachView(keep(new SubmitRemarkView()));
        // Sends the remark with role "2005" for report 501, with an empty list as the last
        // argument.
        submit.processDetial("Ceiling repaired", "2005", "501", new ArrayList<String>());
        await("remark sent");
        List<MalfunctionBean.MalfunctionRemark> after = remarks("501");
        assertEquals(3, after.size());
        // The new remark is expected last, at index 2.
        assertEquals("Ceiling repaired", after.get(2).getRemark());
    }

    /**
     * Loads the first page for one state and waits for the "list" event.
     */
    private List<MalfunctionBean> list(MalfunctionStateBean state) {
        MalfunctionMultiListPresenter list = new MalfunctionMultiListPresenter(state);
        list.attachView(keep(new ListView()));
        list.reLoadFirstPage();
        await("list");
        events.clear();
        // The beans are copied before clearCache, so the returned list no longer depends on the
        // presenter's list once the cache is cleared.
        List<MalfunctionBean> beans = new ArrayList<>(list.getMalfunctionBeanList());
        list.clearCache();
        return beans;
    }

    /**
     * Loads one report's detail for role "2005" and returns the bean the presenter now holds.
     */
    private MalfunctionBean detail(String id) {
        MalfunctionDetailPresenter detail = new MalfunctionDetailPresenter("2005", id);
        detail.attachView(keep(new DetailView()));
        detail.updateMalfunctionDetail();
        await("detail");
        events.clear();
        return detail.getMalfunctionBean();
    }

    /**
     * The report id and role go onto the presenter's own request argument before the request is
     * made.
     */
    private List<MalfunctionBean.MalfunctionRemark> remarks(String id) {
        MalfunctionRemarkListPresenter remarks = new MalfunctionRemarkListPresenter();
        remarks.attachView(keep(new RemarkListView()));
        remarks.getArg().setMalfunctionId(id);
        remarks.getArg().setAppStaffRole("2005");
        remarks.reqMalfunctionRemarkList();
        await("remarks");
        events.clear();
        return remarks.getMalfunctionRemarkBeanList();
    }

    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Polls for up to 10000 ms; each pass runs the main looper's queued work, which includes the
     * dialog clicks that LocalDetailView posts, then yields to other threads.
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
     * A MalfunctionRole rather than a plain user, so that the presenters can read role type and
     * role id "2005"; the name and the other profile fields are empty.
     */
    private static final MalfunctionRole USER = new MalfunctionRole() {
        public String getUserId() {
            return "1";
        }

        public String getUserToken() {
            return "token01";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "";
        }

        public String getMobilePhone() {
            return "";
        }

        public String getMalfunctionRoleType() {
            return "2005";
        }

        public String getRoleId() {
            return "2005";
        }

        public String getGender() {
            return "";
        }

        public String getEmail() {
            return "";
        }
    };

    /**
     * The same shared bodies as in the other job test, except that showDialog records "dialog".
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
            events.add("dialog");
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
         * The explicit type argument makes the Observable's element type UserInterface, as the
         * interface requires, and not the anonymous MalfunctionRole type.
         */
        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.<UserInterface>just(USER);
        }

        public void showUserNoExistUiAction() {
        }
    }

    /**
     * Marks the end of a load and records a failure; the other list callbacks are ignored.
     */
    private class ListView extends FakeView implements MalfunctionMultiListView {
        public void showLoadingMalfunctionListUi(boolean isEmptyList, boolean isInitLoad, boolean isNoMoreData) {
            // Only a call with isInitLoad false counts as the list being ready; a call during the
            // initial load adds nothing.
            if (!isInitLoad) {
                events.add("list");
            }
        }

        public void showMalfunctionListUi() {
        }

        public void showFailMalfunctionListUi() {
            events.add("list fail");
        }

        public void showEmptyMalfunctionListUi() {
        }

        public void showSelectedMalfunctionUiAction(MalfunctionBean malfunctionBean) {
        }

        public void showAddNewMalfunctionUi() {
        }
    }

    private class DetailView extends FakeView implements MalfunctionDetailView {
        public void showLoadingMalfunctionDetailUi() {
        }

        public void showMalfunctionDetailUi(MalfunctionBean malfunctionBean) {
            events.add("detail");
        }

        public void showFailMalfunctionDetailUi() {
            events.add("detail fail");
        }

        public void showEmptyMalfunctionDetailUi() {
            events.add("detail empty");
        }
    }

    /** Confirms each prompt that it is shown. */
    private class LocalDetailView extends FakeView implements MalfunctionLocalDetailView {
        /**
         * Posted to the main looper rather than clicked inline, so the dialog is shown and
         * confirmed after the presenter's showDialog call has returned; await's looper idling runs
         * it.
         */
        public void showDialog(AlertDialog.Builder builder) {
            new Handler(Looper.getMainLooper()).post(() -> builder.show().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        }

        public void showMalfunctionDetailUi(MalfunctionBean malfunctionBean) {
        }

        /**
         * Closing the page is the last step of a local upload, so it marks the end for await.
         */
        public void closePageAndReturnData() {
            events.add("closed");
        }

        public void showLoadingMalfunctionDetailUi() {
        }

        public void showFailMalfunctionDetailUi() {
        }

        public void showEmptyMalfunctionDetailUi() {
        }
    }

    /**
     * The editor's only recorded signal is the dialog it shows after a successful upload; the
     * refusal of a missing name comes through the inherited showInfo.
     */
    private class EditorView extends FakeView implements MalfunctionEditor3View {
        public void showMalfunctionEditor1Ui(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        }

        public void showEditor2Page(String title) {
        }

        public void action4submitSucc(ResultBean resultBean) {
        }

        public void action4saveSucc() {
        }

        public void closePage() {
        }

        /**
         * Overrides the shared "dialog" event with "submitted", which the editor test waits for.
         */
        public void showDialog(AlertDialog.Builder builder) {
            events.add("submitted");
        }

        public void updateMalItemListUi() {
        }

        public void showMalItemAdditionUi(boolean show) {
        }

        public void showItemEditionUi(int index, MalfunctionBean.MalItemBean malItemBean) {
        }

        public void showPickMultiPictureUi(int count, MalItemListView.AddPictureListener addPictureListener) {
        }

        public void showPictureEditUi(String imgLocalPath) {
        }
    }

    /**
     * Records whether a staff update such as a cancellation succeeded or failed.
     */
    private class OperationsView extends FakeView implements MalfunctionOperationsView {
        public void showStaffUpdateMalfunctionSuccUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg, ResultBean resultBean) {
            events.add("updated");
        }

        public void showStaffUpdateMalfunctionFailUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg) {
            events.add("update fail");
        }
    }

    /**
     * Records the outcome of a remark list load: listed, failed or empty.
     */
    private class RemarkListView extends FakeView implements MalfunctionRemarkListView {
        public void showLoadingMalfunctionRemarkListUi() {
        }

        public void showMalfunctionRemarkListUi() {
            events.add("remarks");
        }

        public void showFailMalfunctionRemarkListUi() {
            events.add("remarks fail");
        }

        public void showEmptyMalfunctionRemarkListUi() {
            events.add("remarks empty");
        }

        public void showSelectedMalfunctionRemarkUiAction(MalfunctionBean.MalfunctionRemark remarkBean) {
        }
    }

    /**
     * Records whether a sent remark succeeded or failed.
     */
    private class SubmitRemarkView extends FakeView implements SubmitMalfunctionRemarkView {
        public void showSuccMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg, ResultBean resultBean) {
            events.add("remark sent");
        }

        public void showFailMsgNotificationListUi(MalfunctionServerInterface.SubmitMalfunctionRemarkArg arg) {
            events.add("remark fail");
        }
    }
}
