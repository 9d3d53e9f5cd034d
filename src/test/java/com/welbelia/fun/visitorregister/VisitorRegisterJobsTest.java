/*
 * Runs the visitor registration presenters end to end under Robolectric against a Backend that is
 * created for each test, and learns when each call has finished only through fake views that
 * append strings to the shared events list. Each test starts a presenter call. It then calls
 * await, which runs the main looper until the expected string appears or ten seconds pass, and
 * asserts on presenter state or on a fresh detail fetch. setUp sets the service URL property,
 * builds the configuration and the request singleton, and initialises the module before any
 * presenter is constructed. Every fake view goes into the views list so that it stays reachable
 * for the whole test.
 */
package com.welbelia.fun.visitorregister;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.fun.visitorregister.other.presenter.GetDateSurplusPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorTimeSlotPresenter;
import com.welbelia.fun.visitorregister.other.view.inter.GetDateSurplusView;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorTimeSlotView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCancelPresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDeletePresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordOperationPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCancelView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDeleteView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordOperationsView;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The visitor registration jobs through the part's presenters and data models, against the
 * backend stand-in, with the module set up the way AppApplication sets it up (staff side).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisitorRegisterJobsTest {
    /**
     * Created in setUp and stopped in tearDown, so there is one per test.
     */
    private Backend backend;
    private Activity activity;
    /**
     * Views append strings here in callback order, and await checks for an exact string. detail()
     * clears the list before and after its own fetch, so an earlier "detail" or "fail" cannot
     * satisfy a later wait.
     */
    private final List<String> events = new ArrayList<>();
    /** The presenters hold their views weakly; the test keeps them alive. */
    private final List<Object> views = new ArrayList<>();
    /**
     * Created for APPLICATION_TYPE_0 in setUp, and a test may replace it. ListView reads this
     * field when its callback fires, so the "list N" event reports the size of whichever presenter
     * is current.
     */
    private RegisterRecordMultiListPresenter list;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        // The same serverOption object is passed to ServerRequest and to the module init on the
        // next line.
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        VisitorRegisterModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        // Both optional fields are turned on, and editingAVisitorStoresItAndAnEmptyNameIsRefused
        // later stores a licence plate.
        VisitorRegisterModule.Settings.Common.init_ShowField_LicensePlate(true);
        VisitorRegisterModule.Settings.Common.init_ShowField_ColleagueNum(true);
        // A real set-up Activity gives FakeView.getContext and getResourceString a context that
        // can resolve string resources.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RegisterRecordMultiListPresenter(VisitorRegisterModule.APPLICATION_TYPE_0_VisitorRegister);
        // keep returns its argument, so the view can be registered and attached in one expression.
        list.attachView(keep(new ListView()));
    }

    @After
    public void tearDown() {
        // By this point the field may hold the parking list built in a test, and that is the
        // presenter whose cache is cleared.
        list.clearCache();
        backend.stop();
    }

    @Test
    public void listOfTheEstatesVisitorsThenTheDetailOfOne() {
        list.reLoadFirstPage();
        // The event carries the list size, so waiting for "list 2" both waits for the load and
        // checks that two records came back.
        await("list 2");
        assertEquals("VR-2", list.getRegisterRecordBean8Position(0).getKeyId());

        // Goes through the detail helper, which clears events around its own wait.
        RegisterRecordBean detail = detail("VR-1");
        assertEquals("Tower 1", detail.getBuilding());
        assertEquals(2, detail.getVisitorItem().size());
        assertEquals("Wong Siu Ming", detail.getVisitorItem().get(1).getUserName());

        // The first ListView stays in views but is no longer attached. The new presenter lists
        // APPLICATION_TYPE_1 records, and the expected size is 1.
        list = new RegisterRecordMultiListPresenter(VisitorRegisterModule.APPLICATION_TYPE_1_VisitorParking);
        list.attachView(keep(new ListView()));
        list.reLoadFirstPage();
        await("list 1");
        assertEquals("the parking list holds parking only", "VR-3", list.getRegisterRecordBean8Position(0).getKeyId());
    }

    @Test
    public void createdRegistrationIsStoredAndListedFirst() {
        // The same creator class is built with true here, where a new registration is uploaded,
        // and with false in passingAVisitorIsRecorded, where a visitor's pass is uploaded.
        RegisterRecordCreatorPresenter creator = new RegisterRecordCreatorPresenter(true);
        creator.attachView(keep(new CreatorView()));
        RegisterRecordBean record = new RegisterRecordBean();
        DateTime day = new DateTime(2030, 4, 1, 0, 0);
        record.setVisitorDate(day);
        record.setVisitorStartTime(day.withTime(10, 0, 0, 0));
        record.setVisitorEndTime(day.withTime(23, 59, 59, 0));
        record.setVisitorItemStr("Ma Siu Fung,1,D456789,96789012");
        record.setPurpose("Family visit");
        // The fields are set on the argument object the presenter hands out, and
        // uploadEditedRegisterRecord takes no parameters, so every setting must be made before
        // that call.
        RegisterRecordServerInterface.UploadRegisterRecordArg arg = creator.getUploadBuzObjArg();
        arg.setRegisterRecordArg(record);
        arg.setBuilding("Tower 3");
        arg.setFloor("8");
        arg.setUnit("D");
        creator.uploadEditedRegisterRecord();
        await("created");

        list.reLoadFirstPage();
        // Two records were listed before the upload, so "list 3" is those two plus the one just
        // created.
        await("list 3");
        RegisterRecordBean first = list.getRegisterRecordBean8Position(0);
        assertEquals("Tower 3", first.getBuilding());
        // Hour 10 is the start time set from day.withTime(10, 0, 0, 0) above, read back after the
        // round trip through the backend.
        assertEquals(10, first.getVisitorStartTime().getHourOfDay());
        assertEquals("Ma Siu Fung", detail(first.getKeyId()).getVisitorItem().get(0).getUserName());
    }

    /** Passing one of two visitors records the pass and makes the registration partly arrived. */
    @Test
    public void passingAVisitorIsRecorded() {
        // VR-1 holds two visitors, as the first test shows, so the pass is given to one of the
        // two.
        RegisterRecordBean.VisitorItem visitor = detail("VR-1").getVisitorItem().get(0);
        RegisterRecordCreatorPresenter operation = new RegisterRecordCreatorPresenter(false);
        operation.attachView(keep(new CreatorView()));
        operation.getUploadBuzObjArg().setVisitorItem(visitor);
        // The assertions below expect this visitor to come back with status 2 and one pass record,
        // the other visitor to keep status 1, and the registration to move to status 4.
        operation.getUploadBuzObjArg().setDataStatus(2);
        operation.uploadEditedRegisterRecord();
        await("created");

        RegisterRecordBean after = detail("VR-1");
        assertEquals(4, after.getDataStatus());
        assertEquals(2, after.getVisitorItem().get(0).getDataStatus());
        assertEquals(1, after.getVisitorItem().get(0).getVisitorPassRecord().size());
        assertEquals(1, after.getVisitorItem().get(1).getDataStatus());
    }

    /** Editing stores what was typed; an empty name is refused with the server's message. */
    @Test
    public void editingAVisitorStoresItAndAnEmptyNameIsRefused() {
        RegisterRecordBean.VisitorItem visitor = detail("VR-2").getVisitorItem().get(0);
        RegisterRecordOperationPresenter edit = new RegisterRecordOperationPresenter();
        edit.attachView(keep(new OperationsView()));
        visitor.setUserName("");
        edit.getEditRegisterRecordArg().setVisitorItem(visitor);
        // The visitor item's own KeyId is used as the KeyId of the edit argument.
        edit.getEditRegisterRecordArg().setKeyId(visitor.getKeyId());
        edit.editRegisterRecord();
        // A refused edit produces both an info event carrying the server's text and the "edit
        // fail" event.
        await("edit fail");
        assertTrue(events.contains("info Please enter the visitor's name"));

        // The argument still refers to this same visitor object, so changing the object and
        // calling editRegisterRecord again sends the new values without setting the argument
        // again.
        visitor.setUserName("Lee Ka Yan Kelly");
        visitor.setTelPhone("98765432");
        visitor.setLicensePlate("XY987");
        edit.editRegisterRecord();
        await("edited");
        RegisterRecordBean.VisitorItem stored = detail("VR-2").getVisitorItem().get(0);
        assertEquals("Lee Ka Yan Kelly", stored.getUserName());
        assertEquals("98765432", stored.getTelPhone());
        assertEquals("XY987", stored.getLicensePlate());
    }

    @Test
    public void deletedRegistrationLeavesTheList() {
        RegisterRecordDeletePresenter delete = new RegisterRecordDeletePresenter();
        delete.attachView(keep(new DeleteView()));
        delete.DeleteRegisterRecord("VR-2");
        await("deleted");
        list.reLoadFirstPage();
        // Of the two seeded records only VR-1 remains, so the reload reports a size of 1.
        await("list 1");
        assertEquals("VR-1", list.getRegisterRecordBean8Position(0).getKeyId());

        // events is not cleared, so "deleted" is still in it. Waiting for the new string "delete
        // fail" is what checks that a second delete of the same KeyId is refused.
        delete.DeleteRegisterRecord("VR-2");
        await("delete fail");
    }

    /** The staff side cancels a registration by its KeyId. */
    @Test
    public void cancelledRegistrationIsStoredAsCancelled() {
        RegisterRecordCancelPresenter cancel = new RegisterRecordCancelPresenter();
        cancel.attachView(keep(new CancelView()));
        cancel.CancelVisitorRegister1("VR-2");
        await("cancelled");
        // Status 3 is what the backend stores for VR-2 once the cancel has succeeded.
        assertEquals(3, detail("VR-2").getDataStatus());
    }

    /**
     * Visitor parking on 2030-03-05, where one booking holds 09:00-10:00: what is left that day,
     * and the picking of consecutive time slots within the units left.
     */
    @Test
    public void visitorParkingTimeSlotsFollowWhatIsLeft() {
        GetDateSurplusPresenter surplus = new GetDateSurplusPresenter();
        surplus.attachView(keep(new SurplusView()));
        surplus.GetDateSurplus("2030-03-05");
        // SurplusView writes the surplus unit and then the surplus number, so this expects 2 and 2
        // for the day.
        await("surplus 2 2");

        GetVisitorTimeSlotPresenter slots = new GetVisitorTimeSlotPresenter();
        slots.attachView(keep(new SlotsView()));
        slots.GetVisitorTimeSlot("2030-03-05");
        await("slots 3");
        // The surplus values are not passed from one presenter to the other, so the figures from
        // the event above are fed in by hand. Slot 0 has 0 left, so picking it is refused. Slots 2
        // and then 1 are accepted as neighbouring slots within 2 units.
        slots.setSurplus(2, 2);
        assertEquals(0, slots.getVisitorTimeSlotBeans().get(0).getSurplusCanBookNum());
        assertFalse("a full slot can't be picked", slots.isTimeSeleted(0));
        assertTrue(slots.isTimeSeleted(2));
        assertTrue(slots.isTimeSeleted(1));
        assertTrue(slots.getVisitorTimeSlotBeans().get(1).isSelected());

        // With the units lowered to 1, picking the already selected slot 1 unpicks it. Picking
        // slot 1 again is then expected to be refused.
        slots.setSurplus(1, 2);
        assertTrue("picking a selected slot unpicks it", slots.isTimeSeleted(1));
        assertFalse(slots.getVisitorTimeSlotBeans().get(1).isSelected());
        assertFalse("no more than the units left", slots.isTimeSeleted(1));
    }

    /**
     * Clears events before the fetch so an old "detail" cannot end the wait early, and clears them
     * afterwards so the caller's next await starts clean. Returns the bean held by the presenter
     * after its load.
     */
    private RegisterRecordBean detail(String keyId) {
        events.clear();
        RegisterRecordDetailPresenter detail = new RegisterRecordDetailPresenter(keyId);
        detail.attachView(keep(new DetailView()));
        detail.updateRegisterRecordDetail();
        await("detail");
        events.clear();
        return detail.getRegisterRecordBean();
    }

    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Polls by idling the main looper and yielding so the request thread can make progress. It
     * does not stop early on "fail": if the expected string never arrives it spins the full ten
     * seconds, then fails with every event seen.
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
     * Common view callbacks shared by every fake view. The subclasses declare the view interfaces,
     * and these public methods satisfy them. Dialogs and session actions do nothing, login returns
     * USER at once, and every picker returns an empty Observable, so nothing is ever picked.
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

        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.just(USER);
        }

        public void showUserNoExistUiAction() {
        }

        public Observable<DateTime> showDatePickerUiAction(DateTime init, DateTime min, DateTime max) {
            return Observable.empty();
        }

        public Observable<DateTime> showTimePickerUiAction(DateTime init, DateTime min, DateTime max) {
            return Observable.empty();
        }

        public Observable<DateTime> showDateTimePickerUiAction(DateTime init, DateTime min, DateTime max) {
            return Observable.empty();
        }
    }

    /**
     * A fixed staff user that every fake view returns, with an empty mobile phone.
     */
    private static final UserInterface USER = new UserInterface() {
        public String getUserId() {
            return "staff01";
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

    private class ListView extends FakeView implements RegisterRecordMultiListView {
        public void showRegisterRecordListUi(RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
            events.add("list " + list.getRegisterRecordListSize());
        }

        public void showSelectedRegisterRecordUiAction(RegisterRecordBean bean) {
        }

        public void showEmptyRegisterRecordListUi() {
            events.add("empty");
        }

        public void showFailRegisterRecordListUi() {
            events.add("fail");
        }

        public void showLoadingRegisterRecordListUi(boolean isRefresh, boolean hasLocalData, boolean isDialogPattern) {
        }
    }

    private class DetailView extends FakeView implements RegisterRecordDetailView {
        public void showLoadingRegisterRecordDetailUi() {
        }

        public void showRegisterRecordDetailUi() {
            events.add("detail");
        }

        public void showEmptyRegisterRecordDetailUi() {
            events.add("empty");
        }

        public void showFailRegisterRecordDetailUi() {
            events.add("fail");
        }
    }

    private class CreatorView extends FakeView implements RegisterRecordCreatorView {
        public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg data) {
        }

        public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, RegisterRecordResultBean data) {
            events.add("created");
        }

        public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
            events.add("create fail");
        }

        public void showEstimatedDoneTimeUi(DateTime data) {
        }
    }

    private class OperationsView extends FakeView implements RegisterRecordOperationsView {
        public void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg arg, RegisterRecordResultBean result) {
            events.add("edited");
        }

        public void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg arg) {
            events.add("edit fail");
        }
    }

    private class DeleteView extends FakeView implements RegisterRecordDeleteView {
        public void showDeleteRegisterRecordSuccUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg, RegisterRecordResultBean result) {
            events.add("deleted");
        }

        public void showDeleteRegisterRecordFailUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg) {
            events.add("delete fail");
        }
    }

    private class CancelView extends FakeView implements RegisterRecordCancelView {
        public void showCancelVisitorRegisterSuccUi(RegisterRecordServerInterface.CancelVisitorRegisterArg arg, RegisterRecordResultBean data) {
            events.add("cancelled");
        }

        public void showCancelVisitorRegisterFailUi(RegisterRecordServerInterface.CancelVisitorRegisterArg arg) {
            events.add("cancel fail");
        }
    }

    /**
     * The event string carries both surplus figures, so awaiting it also checks their values.
     */
    private class SurplusView extends FakeView implements GetDateSurplusView {
        public void showGetDateSurplusSuccUi(OtherServerInterface.GetDateSurplusArg arg, ResultBean resultBean) {
            events.add("surplus " + resultBean.getSurplusUnit() + " " + resultBean.getSurplusNum());
        }

        public void showGetDateSurplusFailUi(OtherServerInterface.GetDateSurplusArg arg) {
            events.add("fail");
        }
    }

    /**
     * The event carries the number of slots returned, so "slots 3" means three time slots.
     */
    private class SlotsView extends FakeView implements GetVisitorTimeSlotView {
        public void showGetVisitorTimeSlotSuccUi(OtherServerInterface.GetVisitorTimeSlotArg arg, ArrayList<VisitorTimeSlotBean> beans) {
            events.add("slots " + beans.size());
        }

        public void showGetVisitorTimeSlotFailUi(OtherServerInterface.GetVisitorTimeSlotArg arg) {
            events.add("fail");
        }
    }
}
