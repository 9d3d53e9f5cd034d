/*
 * Runs the handover follow-up features end to end under Robolectric: each test builds a presenter,
 * attaches a view from the inner classes, starts a load or submit, then waits for a named event.
 * Views report presenter callbacks by appending strings to the shared events list, and await runs
 * the main looper until the expected string appears or ten seconds pass. setUp points the request
 * layer at the Backend's URL and initialises the three modules with one server option and estate.
 * tearDown clears the static caches of the three data managers and stops the backend, so cached
 * selections and bookings do not carry into the next test. Some tests seed the static sCache
 * fields directly, and one reads backend.store to check what a booking changed.
 */
package com.welbelia.hongkong.wheelock.utils.fun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDeleteOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectRemarkListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.FulReportOwnerOpsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.RepairMultiListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectRemarkListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairMultiListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.presenter.DefectStateListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter.RepairStateListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaEvaluationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaSelectionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaEvaluationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaSelectionView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaCommitOwnerInformationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaRecordListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordListView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The handover follow-up jobs (staff defect lists, visit and handover appointment booking)
 * through the part's presenters and data models, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverFollowUpJobsTest {
    /**
     * Serves every request made in a test; setUp publishes its URL through a system property.
     */
    private Backend backend;
    /**
     * Built fresh for each test; the view helpers use it as their context and to resolve string
     * resources, so expected messages are built from the same resources the presenters use.
     */
    private Activity activity;
    /**
     * Ordered log of view callbacks; await matches entries by exact string, so a test clears it
     * when a later step would produce a string that an earlier step already logged.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds every view passed through keep, so each one stays reachable for the whole test while
     * presenters call back into it.
     */
    private final List<Object> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend is created and its URL is set as a system property before the configuration,
        // server option and modules below are built.
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        // The request singleton is initialised before the modules, and the modules then receive
        // the same option and the default selected estate.
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        EstateInterface estate = ServerUtil.getDefaultSelectedEstate();
        FulModule.getInstance().init(app, serverOption, estate, false);
        VaModule.getInstance().init(app, serverOption, estate, false);
        HoaModule.getInstance().init(app, serverOption, estate, false);
        // Built last; setup() takes the activity through its creation lifecycle before any test
        // step uses it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The caches are static, so without this a slot, record or defect cached by one test would
        // still be there in the next one.
        DefectDataManager.destroyAllCache();
        VaDataManager.destroyAllCache();
        HoaDataManager.destroyAllCache();
        backend.stop();
    }

    /** An evaluator's tabs; the first lists the defects waiting for evaluation, and one opens. */
    @Test
    public void evaluatorListsTheDefectsWaitingOnItAndOpensOne() {
        // Role "3" counts as a defect-list role in HoaFulRoleHelper. The tab list loads
        // asynchronously, and await waits for showRepairStateListUi.
        DefectStateListPresenter states = new DefectStateListPresenter("3", true);
        states.attachView(keep(new StateView()));
        states.updateRepairStateList();
        await("states");
        // Position 0 is the first tab; the rules test shows that the first state of role "3" has
        // id 1.
        RepairStateBean toBeHandled = states.getRepairStateBean8Position(0);
        // Three tabs, matching the rule in the rules test that each role has its own three tabs.
        assertEquals(3, states.getRepairStateBeanList().size());

        RepairMultiListPresenter list = new RepairMultiListPresenter(toBeHandled, "3");
        list.attachView(keep(new ListView()));
        // Pages are counted from 1 here; the result arrives through showRepairListUi as the "list"
        // event.
        list.getRepairList8Page(1);
        await("list");
        List<String> numbers = new ArrayList<>();
        for (DefectBean bean : list.getRepairBeanList()) {
            numbers.add(bean.getMalfunctionNo());
        }
        // Order as returned by the backend for this tab and role.
        assertEquals(Arrays.asList("FUL601", "FUL602"), numbers);
        // Index 1 picks the second bean. ListView logs the malfunction id rather than the number,
        // so FUL602 appears as "selected 602".
        list.selectRepair(1);
        await("selected 602");
    }

    /** A remark on a defect shows in its remark list; a deleted matter item is gone from its detail. */
    @Test
    public void remarkShowsInTheListAndDeletedMatterLeavesTheDetail() {
        // The remark goes straight through the data model's observable, with no presenter, for
        // defect "601" and role "3" as USER. Only the success action is given, so an error would
        // leave await to fail after its timeout.
        DefectDataManager.sDefectDataModel.submitMalfunctionRemarkObservable(
                new DefectServerInterface.SubmitMalfunctionRemarkArg(USER, "601", "Wall to be repainted", false, "3"))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        events.add("remark added");
                    }
                });
        await("remark added");
        DefectRemarkListPresenter remarks = new DefectRemarkListPresenter("3", "601");
        remarks.attachView(keep(new RemarkView()));
        remarks.updateRemarkList();
        await("remarks");
        // The remark just submitted is expected at position 0 of the reloaded list.
        assertEquals("Wall to be repainted", remarks.getRemarkBean8Position(0).getRemark());

        DefectDeleteOperatorPresenter delete = new DefectDeleteOperatorPresenter();
        delete.attachView(keep(new DeleteView()));
        // A matter list with a single item, identified by image id 6011, is built from JSON.
        delete.deleteMatters(new Gson().fromJson("{\"MatterList\":[{\"MalfunctionImageId\":\"6011\"}]}", FulMatter.class));
        await("deleted");
        DefectDetailPresenter detail = new DefectDetailPresenter("601", "3");
        detail.attachView(keep(new DetailView()));
        detail.updateRepairDetail();
        await("detail");
        // Reloading the detail after the delete is expected to show zero matters left on defect
        // 601.
        assertEquals(0, detail.getDefectBean().getMatterSum());
    }

    /** A report to the owner with a remark and no picture is sent. */
    @Test
    public void reportToOwnerWithoutPictureIsSent() {
        // The remark is set on the presenter's argument object before submit, and no picture is
        // attached; clearCache runs only after the "reported" event is seen.
        FulReportOwnerOpsPresenter report = new FulReportOwnerOpsPresenter("6", "6011");
        report.attachView(keep(new ReportOwnerView()));
        report.getArg().setRemark("Repair done, please check");
        report.submit();
        await("reported");
        report.clearCache();
    }

    /** The days and slots of a visit appointment; a full slot is refused, a free one goes on. */
    @Test
    public void visitAppointmentSlotsOfADayAndOnlyAFreeOneIsTaken() {
        // Loads the selectable dates and then the slots; "slots" is logged when the slot list is
        // shown.
        VaSelectionPresenter selection = new VaSelectionPresenter();
        selection.attachView(keep(new SelectionView()));
        selection.updateSelectionUI();
        await("slots");
        // Two dates and two slots are expected from the backend data.
        assertEquals(2, selection.getDateItemCount());
        assertEquals(2, selection.getSlotItemCount());
        // Selecting index 1 is refused at once: the zero-places message is checked without await,
        // so no server reply is needed for it.
        selection.selectSlot(1);
        assertTrue(events.toString(), events.contains("info " + activity.getString(
                com.welbelia.hongkong.wheelock.utils.R.string.handover_The_surplus_places_is_0_please_re_select_period)));
        // After the refusal, reservation still moves on to the owner-info step, and the assertion
        // reads the slot the cache holds at that point.
        selection.startReservation();
        await("owner info");
        assertEquals("811", VaDataManager.sCache.getSelectedVaSlotBean().getMalfunctionHSDateId());
    }

    /** A handover booking takes a place of the slot; a short phone number is refused first. */
    @Test
    public void handoverBookingTakesAPlaceAndChecksThePhone() {
        // A slot with id 821 is built from JSON; it is both cached as the selected slot and passed
        // to the presenter.
        HoaSlotBean slot = new Gson().fromJson("{\"MalfunctionHSDateId\":\"821\",\"StartTime\":\"2026-12-29T10:00:00\"}", HoaSlotBean.class);
        HoaDataManager.sCache.setSelectedHoaSlotBean(slot);
        HoaCommitOwnerInformationPresenter presenter = new HoaCommitOwnerInformationPresenter(slot);
        presenter.attachView(keep(new OwnerInfoView()));
        // The positional arguments start with name, phone and email, followed by empty strings,
        // three false flags and 0. Phone "123" is refused synchronously with the ful_phone
        // message, so no await is needed.
        presenter.commitReservation("Chan", "123", "", "", "", false, false, false, "", "", "", "", "", "", "", 0);
        assertTrue(events.toString(), events.contains("info " + activity.getString(com.welbelia.hongkong.wheelock.utils.R.string.ful_phone)));

        // An eight-digit phone passes the check, so this booking reaches the backend and ends in
        // the "booked" event.
        presenter.commitReservation("Chan", "91234567", "chan@example.com", "", "", false, false, false, "", "", "", "", "", "", "", 0);
        await("booked");
        // The slot record is looked up in the backend store by its id; CanBookQuantity is expected
        // to drop to 0 after this single booking.
        assertEquals(0, backend.store.get("HoaFulHSSlot", "MalfunctionHSDateId", "821").get("CanBookQuantity").getAsInt());
        assertEquals("Chan", HoaDataManager.sCache.getHandoverAppointmentBookInfo().getOwnerName());

        // Cleared so that the await below can only be satisfied by the reply to the second
        // booking.
        events.clear();
        presenter.commitReservation("Lee", "98765432", "", "", "", false, false, false, "", "", "", "", "", "", "", 0);
        // The same slot is now full, so the second booking is expected to be refused with the
        // zero-places message once the server replies.
        await("info " + activity.getString(com.welbelia.hongkong.wheelock.utils.R.string.handover_The_surplus_places_is_0_please_re_select_period));
    }

    /** The booked appointments of a state and of a period (the report); an empty remark is refused before sending. */
    @Test
    public void bookedAppointmentsListAndReportAndEmptyRemarkIsRefused() {
        HoaRecordListPresenter list = new HoaRecordListPresenter();
        list.attachView(keep(new RecordListView()));
        // The records for state 2 load asynchronously; two are expected, with the first owner's
        // name checked.
        list.updateRecordList(2);
        await("records");
        assertEquals(2, list.getRecordList().size());
        assertEquals("Chan Tai Man", list.getRecordList().get(0).getNameOfOwner());

        // The report also ends in the "records" event, so without clearing, await would return at
        // once on the entry from the first load.
        events.clear();
        // Dates are passed as yyyy-MM-dd strings; one record, with id 852, falls within this
        // period.
        list.updateReportList("2026-12-29", "2026-12-31");
        await("records");
        assertEquals(1, list.getRecordList().size());
        assertEquals("852", list.getRecordList().get(0).getHandoverHouseRecordId());

        DefectSubmitRemarkOperatorPresenter remark = new DefectSubmitRemarkOperatorPresenter();
        remark.attachView(keep(new SubmitRemarkView()));
        // An empty remark text is refused before any request, so the message is checked
        // immediately.
        remark.submitRemark("601", "", false, "3");
        assertTrue(events.toString(), events.contains("info " + activity.getString(
                com.welbelia.hongkong.wheelock.utils.R.string.ful_defect_remark_empty)));
    }

    /** A score the server refuses leaves the visit unevaluated; a taken one shows the text that was sent. */
    @Test
    public void visitEvaluationShowsTheTextSentAndARefusedOneIsNotTaken() {
        // Record 859 is cached as the record to evaluate; the server is expected to refuse its
        // score.
        VaDataManager.sCache.setHandoverHouseRecord(new Gson().fromJson("{\"MalfunctionHSRecordId\":\"859\"}", VaRecord.class));
        VaEvaluationPresenter refused = new VaEvaluationPresenter();
        refused.attachView(keep(new EvaluationView()));
        refused.submitEvaluation("Very tidy");
        await("info " + activity.getString(com.welbelia.hongkong.wheelock.utils.R.string.handover_evaluation_fail));
        // After the refusal, the cached date result must not be marked as booked.
        assertFalse(VaDataManager.sCache.getDateVaResult().isBooked());

        // Switching the cached record to 851 gives a record whose evaluation the server accepts.
        VaDataManager.sCache.setHandoverHouseRecord(new Gson().fromJson("{\"MalfunctionHSRecordId\":\"851\"}", VaRecord.class));
        VaEvaluationPresenter evaluation = new VaEvaluationPresenter();
        evaluation.attachView(keep(new EvaluationView()));
        evaluation.submitEvaluation("Very tidy");
        // EvaluationView logs the remark it receives, so this checks that the text sent is the
        // text shown.
        await("evaluated Very tidy");
    }

    /** The issues chosen before start checked when the tray's issues first load. */
    @Test
    public void workIssuesChosenBeforeStartChecked() {
        // Three issues with class ids 7, 5 and 3, parsed through a TypeToken so that Gson yields a
        // typed list.
        List<WorkIssueBean> issues = new Gson().fromJson("[{\"IssueMalfunctionClassId\":\"7\",\"Name\":\"Wall\"},"
                + "{\"IssueMalfunctionClassId\":\"5\",\"Name\":\"Door\"},{\"IssueMalfunctionClassId\":\"3\",\"Name\":\"Window\"}]",
                new TypeToken<List<WorkIssueBean>>() {
                }.getType());
        WorkIssueListPresenter presenter = new WorkIssueListPresenter();
        presenter.attachView(keep(new IssueListView()));
        // The preselected ids come as the comma-separated string "3,7". The callback names Wall
        // (7) and Window (3) in list order and leaves out Door (5); this is asserted without
        // await.
        presenter.updateWorkIssueList(issues, true, "3,7");
        assertTrue(events.toString(), events.contains("issues Wall, Window"));
    }

    /**
     * Returns the same view so that registration can be written inline inside attachView.
     */
    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Polls for up to 10000 ms: each pass runs the tasks posted to the main looper and yields so
     * background threads can progress. The final assertion prints the whole log when the event
     * never arrives.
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
     * A dynamic proxy implementing FulUserInterface with a fixed id, token and the permission
     * array {"3"}. Any other method returns "" if it returns String and null otherwise, so a
     * method with a primitive return type would throw when the null is unboxed.
     */
    private static final FulUserInterface USER = (FulUserInterface) java.lang.reflect.Proxy.newProxyInstance(
            FulUserInterface.class.getClassLoader(), new Class[]{FulUserInterface.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getUserId": return "1";
                    case "getUserToken": return "token01";
                    case "getHoaFulAppStaffPermission": return new String[]{"3"};
                    default: return method.getReturnType() == String.class ? "" : null;
                }
            });

    /**
     * Shared base that supplies the methods the view interfaces have in common: context and
     * strings come from the activity, info messages are logged, login actions return USER at once,
     * and the other UI actions do nothing.
     */
    private abstract class FakeView {
        public Context getContext() {
            return activity;
        }

        /**
         * The "info " prefix is what the tests put before the resource string they expect.
         */
        public void showInfo(String info) {
            events.add("info " + info);
        }

        /**
         * Passes format arguments through, so formatted messages resolve the same way as in the
         * app.
         */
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
         * Emits USER immediately, so a presenter that asks for a login continues without UI.
         */
        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.<UserInterface>just(USER);
        }

        public void showUserNoExistUiAction() {
        }

        public Observable<FulUserInterface> getFulUser() {
            return Observable.just(USER);
        }

        public void toSaveUser(String loginInfoJson) {
        }
    }

    /**
     * Logs "records" for both the state list and the period report, and "no records" when either
     * is empty.
     */
    private class RecordListView extends FakeView implements HoaRecordListView {
        public void showRecordListUi() {
            events.add("records");
        }

        public void showEmptyRecordListUi() {
            events.add("no records");
        }
    }

    private class SubmitRemarkView extends FakeView implements DefectSubmitRemarkOperatorView {
        public void showSubmitRemarkSuccUi() {
            events.add("remark sent");
        }
    }

    /**
     * Success and failure of the owner report log different events, so a failure makes
     * await("reported") time out.
     */
    private class ReportOwnerView extends FakeView implements FulReportOwnerOpsView {
        public void showReportOwnerSuccUi() {
            events.add("reported");
        }

        public void showReportOwnerFailUi() {
            events.add("report failed");
        }
    }

    /**
     * Only the success callback is logged, because the tab test waits just for "states".
     */
    private class StateView extends FakeView implements RepairStateListView {
        public void showTitleUi(String title) {
        }

        public void showLoadingRepairStateListUi() {
        }

        public void showRepairStateListUi() {
            events.add("states");
        }

        public void showEmptyRepairStateListUi() {
        }

        public void showFailRepairStateListUi() {
        }

        public void showSelectedRepairStateUiAction(RepairStateBean repairStateBean) {
        }
    }

    /**
     * Loading callbacks are ignored; shown, empty, failed and selected results each log their own
     * event.
     */
    private class ListView extends FakeView implements RepairMultiListView {
        public void showLoadingRepairListUi(boolean isFirstPage, boolean wantFirstPage, boolean loadMore) {
        }

        public void showRepairListUi() {
            events.add("list");
        }

        public void showGetRepairListFirstPageSuccUi() {
        }

        public void showEmptyRepairListUi() {
            events.add("empty");
        }

        public void showFailRepairListUi() {
            events.add("fail");
        }

        /**
         * Logs the malfunction id, not the malfunction number.
         */
        public void showSelectedRepairUiAction(DefectBean bean) {
            events.add("selected " + bean.getMalfunctionId());
        }
    }

    private class RemarkView extends FakeView implements DefectRemarkListView {
        public void showLoadingRemarkListUi() {
        }

        public void showRemarkListUi() {
            events.add("remarks");
        }

        public void showEmptyRemarkListUi() {
        }

        public void showFailRemarkListUi() {
        }

        public void showSelectedRemarkUiAction(RemarkBean remarkBean) {
        }
    }

    /**
     * Logs "deleted" after a successful delete of the matter items.
     */
    private class DeleteView extends FakeView implements DefectDeleteOperatorView {
        public void showDeleteMattersSuccUi() {
            events.add("deleted");
        }
    }

    /**
     * Only the shown detail is logged; the test then reads the bean through the presenter.
     */
    private class DetailView extends FakeView implements RepairDetailView {
        public void showLoadingRepairDetailUi() {
        }

        public void showRepairDetailUi() {
            events.add("detail");
        }

        public void showEmptyRepairDetailUi() {
        }

        public void showFailRepairDetailUi() {
        }

        public void showMatterListUi8Position() {
        }

        public void showSelectedDefectUiAction(FulMatter fulMatter) {
        }
    }

    private class EvaluationView extends FakeView implements VaEvaluationView {
        public void doAfterGetUserInfo(String userInfo) {
        }

        public void showKickOutUi(String message) {
        }

        public void showPermissionRejectUi(String message) {
        }

        public void showIdentityInvalidationUi(String message) {
        }

        public void showUserLoginUi() {
        }

        public void showEmptyUI() {
        }

        public void showEvaluationUi(int score, String remark) {
        }

        public void closeAndOpenEvaluationSuccUi() {
        }

        /**
         * Only the remark is logged; score and time are ignored by the test.
         */
        public void showEvaluationSuccUi(boolean isLoadFromServer, int score, String remark, DateTime evaluationDatetime) {
            events.add("evaluated " + remark);
        }
    }

    private class IssueListView extends FakeView implements WorkIssueListView {
        public void showWorkIssueListUi() {
        }

        public void showEmptyWorkIssueListUi() {
        }

        public void showFailWorkIssueListUi() {
        }

        /**
         * Names are joined with ", " in the order the presenter passes the chosen beans.
         */
        public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> workIssueBeans) {
            List<String> names = new ArrayList<>();
            for (WorkIssueBean bean : workIssueBeans) {
                names.add(bean.getName());
            }
            events.add("issues " + String.join(", ", names));
        }
    }

    /**
     * Logs reaching the owner-info step and the shown slot list; refusals come through showInfo in
     * the base class.
     */
    private class SelectionView extends FakeView implements VaSelectionView {
        public void updateDateListUi() {
        }

        public void showLoadingUi() {
        }

        public void go2commitOwnerInfoUi() {
            events.add("owner info");
        }

        public void showLoadingVaSlotListUi() {
        }

        public void showVaSlotListUi() {
            events.add("slots");
        }

        public void showEmptyVaSlotListUi() {
        }

        public void showFailVaSlotListUi() {
        }

        public void showSelectedVaSlotUiAction(VaSlotBean vaSlotBean) {
        }

        public void showLoadingOtherInfoUi(int type) {
        }

        public void showOtherInfoUi(int type) {
        }

        public void showEmptyOtherInfoUi(int type) {
        }

        public void showFailOtherInfoUi(int type) {
        }
    }

    private class OwnerInfoView extends FakeView implements CommitOwnerInformationView {
        /**
         * Logs "booked" when the presenter moves on to the result record screen after a booking.
         */
        public void go2HoaResultRecordUi() {
            events.add("booked");
        }

        public void showNotCarSpaceUi() {
        }

        public void showKickOutUi(String message) {
        }

        public void showPermissionRejectUi(String message) {
        }

        public void showIdentityInvalidationUi(String message) {
        }

        public void showUserLoginUi() {
        }

        public void showLoadingHouseSettingUi() {
        }

        public void showHouseSettingUi() {
        }

        public void showEmptyHouseSettingUi() {
        }

        public void showFailHouseSettingUi() {
        }

        public void showLoadingOtherInfoUi(int type) {
        }

        public void showOtherInfoUi(int type) {
        }

        public void showEmptyOtherInfoUi(int type) {
        }

        public void showFailOtherInfoUi(int type) {
        }
    }
}
