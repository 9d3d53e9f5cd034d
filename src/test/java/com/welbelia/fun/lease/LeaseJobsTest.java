/*
 * Runs the lease jobs straight through their presenters, with no lease screens. Each test builds
 * presenters, attaches the one shared Page as their view, and calls a load or submit method. It
 * then waits for the event text that Page records when the presenter calls back. Setup starts a
 * fresh Backend for every test, points the service URL at it, and builds the configuration,
 * request layer and lease module. Assertions read either the presenter's state or the Backend
 * store's LeaseRecord rows, whose DataStatus the tests expect to be 0 while reserved, 1 once lent,
 * 2 after every item is returned and 3 once cancelled.
 */
package com.welbelia.fun.lease;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.lease.leaseobj.presenter.LeaseObjDetailPresenter;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjDetailView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductCreatorPresenter;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductMultiListPresenter;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductMultiListView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordMultiListView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOperationsView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOpsBorrowAndReturnProductView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOpsSubmitBreakdownReportView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordDetailPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordMultiListPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOperationPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOpsBorrowAndReturnProductPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOpsSubmitBreakdownReportPresenter;
import com.welbelia.fun.lease.num.presenter.NumDetailPresenter;
import com.welbelia.fun.lease.num.view.inter.NumDetailView;
import com.welbelia.fun.lease.time.inter.TimeDetailView;
import com.welbelia.fun.lease.time.presenter.TimeDetailPresenter;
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
 * The lease jobs through the part's presenters and data models, against the backend stand-in,
 * with the module set up the way AppApplication sets it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeaseJobsTest {
    /**
     * Created anew for every test, unlike a class-wide server, so bookings, loans and reports made
     * in one test never show up in another.
     */
    private Backend backend;
    /**
     * A bare activity built by Robolectric. Page hands it out as the context and uses it to read
     * string resources.
     */
    private Activity activity;
    /**
     * The log that await counts. JUnit makes a new test instance for each method, so the log
     * starts empty in every test. It is never cleared inside a test, so a second wait for the same
     * event must ask for a count of 2.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * A single view for every presenter in a test, so all callbacks land in the same events log.
     */
    private final Page page = new Page();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        // A single ServerOption is passed to both the request layer and the lease module, so both
        // are set up with the same server option.
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        LeaseModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        // setup() takes the activity through create, start and resume, so it is ready for string
        // lookups.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops this test's Backend so the next test starts with a new one.
        backend.stop();
    }

    /** The staff list shows the stored records, newest first; the chosen one opens in full. */
    @Test
    public void recordListThenTheDetailOfOne() {
        LeaseRecordMultiListPresenter list = LeaseRecordMultiListPresenter.newStaffInstance();
        list.attachView(page);
        list.reLoadFirstPage();
        await("record list");
        // The staff list starts with 2 stored records, and LR401 comes first.
        assertEquals(2, list.getLeaseRecordListSize());
        assertEquals("LR401", list.getLeaseRecordBean8Position(0).getReservationNo());

        // Changing the list argument's building and reloading produces a second "record list"
        // event, which is why the wait below asks for 2. The filtered list then holds 1 record.
        list.getListArg().setBuilding("Tower 2");
        list.reLoadFirstPage();
        await("record list", 2);
        assertEquals(1, list.getLeaseRecordListSize());

        // The detail presenter is given the id of the record that is left after filtering, so the
        // detail belongs to that record.
        LeaseRecordDetailPresenter detail = new LeaseRecordDetailPresenter(list.getLeaseRecordBean8Position(0).getLeaseRecordId());
        detail.attachView(page);
        detail.updateLeaseRecordDetail();
        await("record detail");
        LeaseRecordBean bean = detail.getLeaseRecordBean();
        assertTrue(bean.isWaitReturned());
        assertEquals("Lee Ka Yan", bean.getUserName());
        assertEquals("Umbrella 3", bean.getBorrowRecordEntity().get(0).getName());
        // The detail carries the server's current time, and it is later than the record's end
        // time.
        assertTrue(bean.getCurrentServerDateTime().isAfter(bean.getEndTime()));
    }

    /** A booking of the product list's first class is stored, and the record list then shows it. */
    @Test
    public void bookAProductThenTheRecordListShowsIt() {
        LeaseProductMultiListPresenter products = new LeaseProductMultiListPresenter();
        products.attachView(page);
        products.reLoadFirstPage();
        await("product list");
        assertEquals(2, products.getListSize());
        // The first product class in the list is used for the booking.
        LeaseProductBean umbrella = products.getBean8Position(0);

        LeaseProductCreatorPresenter creator = new LeaseProductCreatorPresenter(umbrella.getProductClassId());
        creator.attachView(page);
        // The arg returned here is what uploadEditedLeaseProduct sends, so the fields set on it
        // below become the stored booking.
        LeaseProductServerInterface.UploadLeaseProductArg arg = creator.getUploadBuzObjArg();
        arg.setStartTime("2030/01/03 10:00");
        arg.setEndTime("2030/01/03 11:00");
        arg.setNum("2");
        arg.setUserName("Wong Tai Sin");
        arg.setTelPhone("93456789");
        arg.setBuilding("Tower 1");
        arg.setFLOOR("8");
        arg.setUnit("C");
        creator.uploadEditedLeaseProduct();
        await("booked");

        // The client list holds just 1 record, the booking made above, while the staff list in the
        // other test holds 2.
        LeaseRecordMultiListPresenter list = LeaseRecordMultiListPresenter.newClientInstance();
        list.attachView(page);
        list.reLoadFirstPage();
        await("record list");
        assertEquals(1, list.getLeaseRecordListSize());
        LeaseRecordBean booked = list.getLeaseRecordBean8Position(0);
        assertTrue(booked.isBooked());
        assertEquals("Wong Tai Sin", booked.getUserName());
        assertEquals(2, booked.getNum());
        // The start time set on the arg as text comes back as a date-time, and formatting it with
        // the same pattern gives the same text.
        assertEquals("2030/01/03 10:00", booked.getStartTime().toString("yyyy/MM/dd HH:mm"));
    }

    /** Scanned items of the record's class are lent; giving both back closes the record. */
    @Test
    public void lendScannedItemsThenTakeThemBack() {
        LeaseObjDetailPresenter scan = new LeaseObjDetailPresenter();
        scan.attachView(page);
        LeaseRecordOpsBorrowAndReturnProductPresenter borrow = LeaseRecordOpsBorrowAndReturnProductPresenter.newBorrowInstance("401");
        borrow.attachView(page);
        String[] scanned = {"11", "12"};
        for (int i = 0; i < scanned.length; i++) {
            scan.updateLeaseObjDetail(scanned[i]);
            // Each scan adds one more "item" event, so the waits ask for 1 and then 2. The bean is
            // added only after its wait, because until then getLeaseObjBean may still hold the
            // previous item.
            await("item", i + 1);
            borrow.getBorrowAndReturnProductArg().getLeaseObjBeans().add(scan.getLeaseObjBean());
        }
        assertTrue(borrow.getBorrowAndReturnProductArg().isInLeaseObjBeans("12"));
        // Sends both scanned items for record 401, which then reads status 1.
        borrow.finishBorrow();
        await("lent");
        assertEquals(1, recordStatus("401"));
        scan.updateLeaseObjDetail("11");
        // This third scan of item 11 is the third "item" event, and it shows the item's state
        // after lending.
        await("item", 3);
        assertTrue(scan.getLeaseObjBean().is2beLentState());

        LeaseRecordOpsBorrowAndReturnProductPresenter giveBack = LeaseRecordOpsBorrowAndReturnProductPresenter.newReturnInstance("401");
        giveBack.attachView(page);
        // Item 12 is still out after item 11 comes back, so the status stays at 1. Returning 12 as
        // well is the second "returned" event and moves the status to 2.
        giveBack.returnObj("11");
        await("returned");
        assertEquals(1, recordStatus("401"));
        giveBack.returnObj("12");
        await("returned", 2);
        assertEquals(2, recordStatus("401"));
    }

    /** A damage report needs remarks: without them the server's message shows and it fails. */
    @Test
    public void damageReportNeedsRemarks() {
        LeaseRecordOpsSubmitBreakdownReportPresenter report = new LeaseRecordOpsSubmitBreakdownReportPresenter();
        report.attachView(page);
        LeaseRecordServerInterface.SubmitBreakdownReportArg arg = new LeaseRecordServerInterface.SubmitBreakdownReportArg("501");
        // The same arg is sent twice, first with empty remarks and then with remarks set.
        arg.setReMarks("");
        report.submitBreakdownReport(arg);
        await("report failed");
        assertTrue(events.contains("info Please fill in the remarks"));
        arg.setReMarks("Handle broken");
        report.submitBreakdownReport(arg);
        await("reported");
        // Exactly 1 report is stored, so the refused submit stored nothing.
        assertEquals(1, backend.store.all("LeaseBreakdownReport").size());
    }

    /**
     * The rules a booking rests on: items free for a period less the overlapping bookings, more
     * than the free items refused, chosen time slots one unbroken run, and only a reserved booking
     * can be cancelled or lent out, and only with items of its own class.
     */
    @Test
    public void bookingAndLendingRules() {
        NumDetailPresenter num = new NumDetailPresenter("301");
        num.attachView(page);
        num.getNumDetailArg().setStartTime("2030/01/02 11:00");
        num.getNumDetailArg().setEndTime("2030/01/02 13:00");
        num.updateNumDetail();
        await("num");
        // For class 301 over a two-hour period the reported free quantity is 1, given as text.
        assertEquals("1", num.getNumBean().getQuantity());

        LeaseProductCreatorPresenter creator = new LeaseProductCreatorPresenter("301");
        creator.attachView(page);
        LeaseProductServerInterface.UploadLeaseProductArg arg = creator.getUploadBuzObjArg();
        arg.setStartTime("2030/01/02 11:00");
        arg.setEndTime("2030/01/02 12:00");
        // Asks for 2 items for one hour inside that period, more than the 1 free item, so the
        // booking is refused and the message is shown through showInfo.
        arg.setNum("2");
        arg.setTelPhone("93456789");
        creator.uploadEditedLeaseProduct();
        await("booking failed");
        assertTrue(events.contains("info Not enough items are free for this period"));

        TimeDetailPresenter time = new TimeDetailPresenter("301");
        time.attachView(page);
        time.getTimeDetailArg().setStartTime("2030/01/02 08:00");
        time.getTimeDetailArg().setEndTime("2030/01/02 12:00");
        time.updateTimeDetail();
        await("slots");
        List<com.welbelia.fun.lease.time.model.bean.TimeBean.PeriodOfAmount> slots = time.getTimeBean().getPeriodOfAmountEntity();
        // A four-hour window gives 4 slots, one for each hour, and the third slot has 1 item free.
        assertEquals(4, slots.size());
        assertEquals(1, slots.get(2).getNum());
        // Picking slots 0 and 1 and then 3 leaves only slot 3 selected, because slot 3 does not
        // join the run 0 to 1. Picking slot 2 twice after that leaves no slot selected.
        // isTimeSeleted returns true on every one of these calls, so its result does not tell
        // whether earlier picks were kept.
        assertTrue(time.isTimeSeleted(0));
        assertTrue(time.isTimeSeleted(1));
        assertTrue(time.isTimeSeleted(3));
        assertEquals("[false, false, false, true]", selection(slots));
        assertTrue(time.isTimeSeleted(2));
        assertTrue(time.isTimeSeleted(2));
        assertEquals("[false, false, false, false]", selection(slots));

        LeaseRecordOpsBorrowAndReturnProductPresenter borrow = LeaseRecordOpsBorrowAndReturnProductPresenter.newBorrowInstance("401");
        borrow.attachView(page);
        LeaseObjDetailPresenter scan = new LeaseObjDetailPresenter();
        scan.attachView(page);
        // This is the first "item" event in this test. Item 21 is added to record 401's loan,
        // which is refused, and record 401 stays at status 0.
        scan.updateLeaseObjDetail("21");
        await("item");
        borrow.getBorrowAndReturnProductArg().getLeaseObjBeans().add(scan.getLeaseObjBean());
        borrow.finishBorrow();
        await("lend failed");
        assertEquals(0, recordStatus("401"));

        LeaseRecordOperationPresenter cancel = new LeaseRecordOperationPresenter();
        cancel.attachView(page);
        // Record 402 cannot be cancelled. Record 401 can, because the refused loan above left it
        // at status 0, and cancelling it sets status 3.
        cancel.editLeaseRecord("402");
        await("cancel failed");
        cancel.editLeaseRecord("401");
        await("cancelled");
        assertEquals(3, recordStatus("401"));
    }

    /**
     * Puts every slot's selected flag into one list text, for example "[false, false, false,
     * true]", so a single assertion checks the whole selection.
     */
    private String selection(List<com.welbelia.fun.lease.time.model.bean.TimeBean.PeriodOfAmount> slots) {
        List<Boolean> selected = new ArrayList<>();
        for (com.welbelia.fun.lease.time.model.bean.TimeBean.PeriodOfAmount s : slots) {
            selected.add(s.isSelected());
        }
        return selected.toString();
    }

    /**
     * Reads the stored record by ReservationRecordId, so the check sees what the server saved
     * rather than the presenter's copy.
     */
    private int recordStatus(String id) {
        return backend.store.get("LeaseRecord", "ReservationRecordId", id).get("DataStatus").getAsInt();
    }

    private void await(String event) {
        await(event, 1);
    }

    /**
     * Waits up to 10 seconds of wall time. Each pass runs the main looper's pending tasks so
     * callbacks posted there reach Page, then yields to let other threads move on. A count above
     * the target also passes, and a timeout fails with the whole events log in the message.
     */
    private void await(String event, int times) {
        long end = System.currentTimeMillis() + 10000;
        while (count(event) < times && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(event + " not in " + events, count(event) >= times);
    }

    /**
     * Only exact matches are counted, so "info ..." entries never count toward a callback event.
     */
    private int count(String event) {
        int n = 0;
        for (String e : events) {
            if (e.equals(event)) n++;
        }
        return n;
    }

    /**
     * A fixed user with an empty phone that returns the same name for every locale. It is returned
     * by getUser and by the login action, so any login prompt resolves at once with this user.
     */
    private static final UserInterface USER = new UserInterface() {
        public String getUserId() {
            return "lease-staff-1";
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

    /** Every page of the part at once, noting what the presenters show. */
    private class Page implements LeaseRecordMultiListView, LeaseRecordDetailView, LeaseRecordOperationsView,
            LeaseRecordOpsBorrowAndReturnProductView, LeaseRecordOpsSubmitBreakdownReportView, LeaseObjDetailView,
            LeaseProductMultiListView, LeaseProductCreatorView, NumDetailView, TimeDetailView {
        public Context getContext() {
            return activity;
        }

        /**
         * The "info " prefix keeps messages apart from callback events, so tests look messages up
         * with contains instead of await.
         */
        public void showInfo(String info) {
            events.add("info " + info);
        }

        public String getResourceString(int resId, Object... formatArgs) {
            return activity.getString(resId, formatArgs);
        }

        /**
         * Ignores the builder, so a presenter that asks for a dialog shows nothing and records no
         * event.
         */
        public void showDialog(AlertDialog.Builder builder) {
        }

        public UserInterface getUser() {
            return USER;
        }

        /**
         * The kick-out, permission, identity and user-missing actions record nothing, so a test
         * that reaches one of them fails only by timing out in await.
         */
        public void showKickOutUiAction(String message) {
        }

        public void showPermissionRejectUiAction(String message) {
        }

        public void showIdentityInvalidationUiAction(String message) {
        }

        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.just(USER);
        }

        public void showUserNoExistUiAction() {
        }

        public void showLeaseRecordListUi() {
            events.add("record list");
        }

        /**
         * Loading states are not recorded, so waits see only the final result of a load.
         */
        public void showLoadingLeaseRecordListUi(boolean a, boolean b, boolean c) {
        }

        public void showEmptyLeaseRecordListUi() {
            events.add("record list empty");
        }

        /**
         * Several pages share "fail" and "empty" events, so these entries do not tell which
         * presenter failed.
         */
        public void showFailLeaseRecordListUi() {
            events.add("fail");
        }

        public void showSelectedLeaseRecordUiAction(LeaseRecordBean leaseRecordBean) {
        }

        public void showLoadingLeaseRecordDetailUi() {
        }

        public void showLeaseRecordDetailUi() {
            events.add("record detail");
        }

        public void showEmptyLeaseRecordDetailUi() {
            events.add("empty");
        }

        public void showFailLeaseRecordDetailUi() {
            events.add("fail");
        }

        public void showEditLeaseRecordSuccUi(LeaseRecordServerInterface.EditLeaseRecordArg arg, ResultBean resultBean) {
            events.add("cancelled");
        }

        public void showEditLeaseRecordFailUi(LeaseRecordServerInterface.EditLeaseRecordArg arg) {
            events.add("cancel failed");
        }

        public void showBorrowAndReturnProductSuccUi(LeaseRecordServerInterface.BorrowAndReturnProductArg arg, ResultBean resultBean) {
            // Lending and returning share one callback, and the arg's isBorrow tells them apart.
            events.add(arg.isBorrow() ? "lent" : "returned");
        }

        public void showBorrowAndReturnProductFailUi(LeaseRecordServerInterface.BorrowAndReturnProductArg arg) {
            events.add(arg.isBorrow() ? "lend failed" : "return failed");
        }

        public void showSubmitBreakdownReportSuccUi(LeaseRecordServerInterface.SubmitBreakdownReportArg arg, ResultBean resultBean) {
            events.add("reported");
        }

        public void showSubmitBreakdownReportFailUi(LeaseRecordServerInterface.SubmitBreakdownReportArg arg) {
            events.add("report failed");
        }

        public void showLoadingLeaseObjDetailUi() {
        }

        public void showLeaseObjDetailUi() {
            events.add("item");
        }

        public void showEmptyLeaseObjDetailUi() {
            events.add("empty");
        }

        public void showFailLeaseObjDetailUi() {
            events.add("fail");
        }

        public void showLeaseProductListUi() {
            events.add("product list");
        }

        public void showLoadingLeaseProductListUi(boolean a, boolean b, boolean c) {
        }

        public void showEmptyLeaseProductListUi() {
            events.add("empty");
        }

        public void showFailLeaseProductListUi() {
            events.add("fail");
        }

        public void showSelectedLeaseProductUiAction(LeaseProductBean leaseProductBean) {
        }

        public void showLeaseProductEditorUI(LeaseProductServerInterface.UploadLeaseProductArg arg) {
        }

        public void showUploadEditedLeaseProductSuccUi(LeaseProductServerInterface.UploadLeaseProductArg arg,
                                                       com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean resultBean) {
            events.add("booked");
        }

        public void showUploadEditedLeaseProductFailUi(LeaseProductServerInterface.UploadLeaseProductArg arg) {
            events.add("booking failed");
        }

        public void showLoadingNumDetailUi() {
        }

        public void showNumDetailUi() {
            events.add("num");
        }

        /**
         * The empty and failed states of the num and time pages record nothing, so a failure there
         * also shows only as an await timeout.
         */
        public void showEmptyNumDetailUi() {
        }

        public void showFailNumDetailUi() {
        }

        public void showLoadingTimeDetailUi() {
        }

        public void showTimeDetailUi() {
            events.add("slots");
        }

        public void showEmptyTimeDetailUi() {
        }

        public void showFailTimeDetailUi() {
        }
    }

}
