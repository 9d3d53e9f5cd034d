/*
 * Drives the equipment check module's presenters directly, without their activities, against a
 * local Backend server created for each test. Each test attaches a fake view to a presenter, calls
 * a load or operation method, and then waits in await until one of the view callbacks has added an
 * expected string to the shared events list. The assertions then read the presenter's own state:
 * list sizes, the bean at a position, or selected ids. setUp must run before any presenter is
 * built, because it sets the service URL, creates AppConfiguration, initialises ServerRequest and
 * the module with one ServerOption, and builds the Activity whose context and strings the views
 * return; tearDown stops the backend.
 */
package com.welbelia.fun.equipmentcheck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.CheckItemBean;
import com.welbelia.fun.equipmentcheck.checkitem.presenter.CheckItemDetailPresenter;
import com.welbelia.fun.equipmentcheck.checkitem.presenter.CheckItemMultiListPresenter;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemDetailView;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemMultiListView;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.EquipmentClassBean;
import com.welbelia.fun.equipmentcheck.equipmentclass.presenter.EquipmentClassDetailPresenter;
import com.welbelia.fun.equipmentcheck.equipmentclass.presenter.EquipmentClassListPresenter;
import com.welbelia.fun.equipmentcheck.equipmentclass.view.inter.EquipmentClassDetailView;
import com.welbelia.fun.equipmentcheck.equipmentclass.view.inter.EquipmentClassListView;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.presenter.EquipmentItemMultiListPresenter;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemMultiListView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderCreatorArgPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderCreatorPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderMultiListPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderOperationPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderCreatorView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderMultiListView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderOperationsView;
import com.welbelia.fun.equipmentcheck.state.model.bean.EquipmentCheckStateBean;
import com.welbelia.fun.equipmentcheck.state.presenter.EquipmentCheckStateListPresenter;
import com.welbelia.fun.equipmentcheck.state.view.inter.EquipmentCheckStateListView;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.presenter.WorkTrayMultiListPresenter;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.presenter.WorkTrayOperationPresenter;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter.WorkTrayMultiListView;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter.WorkTrayOperationsView;
import com.google.gson.Gson;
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
 * The equipment check's work trays (equipment classes) and states through the part's presenters
 * and data models, against the backend stand-in, with the module set up as AppApplication does.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentCheckJobsTest {
    /**
     * Created in setUp and stopped in tearDown, so each test gets its own server and seed data;
     * its getUrl value becomes the welbelia.service.url system property.
     */
    private Backend backend;
    private Activity activity;
    /**
     * Log of view callbacks: fake views append to it and await polls it. await only checks
     * contains, so a test that waits twice for the same string must clear the list in between, or
     * the second wait returns at once.
     */
    private final List<String> events = new ArrayList<>();
    /** Presenters hold their views weakly; the test keeps them. */
    private final List<Object> views = new ArrayList<>();

    /**
     * The URL property is set before any configuration or server option is built. ServerRequest
     * and EquipmentCheckModule are given the same ServerOption object, so the module's requests go
     * through the request layer set up on the line before.
     */
    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        EquipmentCheckModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        // Robolectric creates, starts and resumes a plain Activity; FakeView hands it out as the
        // context and uses it for every getString call.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void typeListWithAllOptionThenATypesEquipmentNames() {
        WorkTrayListPresenter types = new WorkTrayListPresenter();
        types.setNetworkEveryTime(true);
        types.attachView(new TrayView());
        // The wait is for "issue All" rather than "trays": the test needs the issue list already
        // loaded with its first entry selected, which TrayView logs as "issue " plus the issue
        // name.
        types.updateWorkTrayList("3", "", "0", "");
        await("issue All");
        // "All" first, then the two equipment types of the seed; each type's names start with "All".
        assertEquals(Arrays.asList("All", "Fire service", "Lifts"), Arrays.asList(types.getTrayStrItems()));
        // Index 1 skips the leading "All" and picks "Fire service"; its issues are then fetched,
        // and showWorkIssueListUi logs "issues".
        types.selectWorkTray(1);
        await("issues");
        assertEquals(Arrays.asList("All", "Fire pump", "Sprinkler"),
                Arrays.asList(types.getWorkIssueListPresenter().getIssueStrItems()));
        // Index 2 of ["All", "Fire pump", "Sprinkler"] is "Sprinkler", whose bean carries class id
        // 3012. Selecting an issue here is checked synchronously, with no wait.
        types.getWorkIssueListPresenter().selectWorkIssue(2);
        assertEquals("3012", types.getWorkIssueListPresenter().getSelectedWorkIssueBean().getEIEquipmentClassId());
    }

    @Test
    public void locationListSelectsTheSubClassAnOrderAlreadyHas() {
        WorkTrayListPresenter locations = new WorkTrayListPresenter();
        locations.setNetworkEveryTime(true);
        locations.attachView(new TrayView());
        // This six-argument overload, with "2021" as its last argument, loads the list and
        // preselects from it. After the Lobby issue is reported, the selected tray is expected to
        // be 202 rather than the list's first entry.
        locations.updateWorkTrayList("2", "", false, "0", "", "2021");
        await("issue Lobby");
        assertEquals("202", locations.getSelectedWorkTrayBean().getWorkTrayId());
    }

    @Test
    public void deletedClassLeavesTheListAndAnEmptyTypeShowsEmpty() {
        // The list for "0" starts with six trays; after tray 302 is deleted and the list is
        // reloaded, five remain.
        WorkTrayMultiListPresenter list = new WorkTrayMultiListPresenter("0");
        list.attachView(new MultiView());
        list.reLoadFirstPage();
        await("loaded");
        assertEquals(6, list.getWorkTrayBeanListSize());

        WorkTrayOperationPresenter ops = new WorkTrayOperationPresenter();
        ops.attachView(new OpsView());
        ops.setListener(new WorkTrayOperationPresenter.WorkTrayOperationListener() {
            // Left empty because only the delete result matters here; it reaches the test through
            // this listener, not through OpsView.
            public void setDefaultWorkTraySucc(String id) {
            }

            public void deleteWorkTraySucc(String id) {
                events.add("deleted " + id);
            }
        });
        ops.deleteWorkTray("302");
        await("deleted 302");
        // "loaded" is already in the log from the first load. Without the clear, the next await
        // would return before the reload finished, and the size would still read 6.
        events.clear();
        list.reLoadFirstPage();
        await("loaded");
        assertEquals(5, list.getWorkTrayBeanListSize());

        WorkTrayListPresenter none = new WorkTrayListPresenter();
        none.setNetworkEveryTime(true);
        none.attachView(new TrayView());
        // Type "9" has no trays, so the presenter should call showEmptyWorkTrayListUi ("empty
        // trays"). A failed request would log "fail trays" instead, and await would time out after
        // 10 seconds.
        none.updateWorkTrayList("9", "", "0", "");
        await("empty trays");
    }

    @Test
    public void checkItemsOfAnEquipmentThenTheChosenItemsDetail() {
        CheckItemMultiListPresenter list = new CheckItemMultiListPresenter("11");
        list.attachView(new CheckItemListView());
        list.reLoadFirstPage();
        await("items loaded");
        assertEquals(2, list.getCheckItemListSize());
        // Position 1 is the second of the two check items, "Valve leakage"; its id drives the
        // detail request below.
        CheckItemBean valve = list.getCheckItemBean8Position(1);
        assertEquals("Valve leakage", valve.getName());

        CheckItemDetailPresenter detail = new CheckItemDetailPresenter(valve.getCheckItemId());
        detail.attachView(new CheckItemDetailViewImpl());
        detail.updateCheckItemDetail();
        await("item detail");
        // The detail, fetched by the item's own id, reports equipment 11, the same id the list was
        // built with.
        assertEquals(11, detail.getCheckItemBean().getEIEquipmentId());
    }

    @Test
    public void projectClassListThenTheChosenClassDetail() {
        EquipmentClassListPresenter list = new EquipmentClassListPresenter();
        list.attachView(new ClassListView());
        list.updateEquipmentClassList("1", "");
        await("classes");
        assertEquals(2, list.getEquipmentClassListSize());
        // Position 1 is the second of the two classes; its key value reads "Yearly", and its
        // getIdStr value keys the detail request.
        EquipmentClassBean annual = list.getEquipmentClassBean8Position(1);
        assertEquals("Yearly", annual.getKeyValue());

        EquipmentClassDetailPresenter detail = new EquipmentClassDetailPresenter(annual.getIdStr());
        detail.attachView(new ClassDetailView());
        detail.updateEquipmentClassDetail();
        await("class detail");
        assertEquals("Licensed contractor", detail.getEquipmentClassBean().getRemark());
    }

    @Test
    public void equipmentItemsOfTheChosenEquipmentClassWithTheirForms() {
        EquipmentItemMultiListPresenter items = new EquipmentItemMultiListPresenter("3011");
        items.attachView(new ItemListView());
        items.reLoadFirstPage();
        await("equipment items loaded");
        assertEquals(2, items.getEquipmentItemListSize());
        // Position 1 of the two items for class 3011 is "Pump motor". Its first template property
        // carries two options in its item list.
        EquipmentItemBean motor = items.getEquipmentItemBean8Position(1);
        assertEquals("Pump motor", motor.getName());
        assertEquals(2, motor.getELETemplatePropertyEntity().get(0).getItemList().size());
    }

    @Test
    public void checkStatesOfTheEquipmentCheckTile() {
        EquipmentCheckStateListPresenter states = new EquipmentCheckStateListPresenter("1003", true);
        states.attachView(new StateView());
        states.updateRepairStateList();
        await("states");
        // The comparison uses the bean list in order, so the presenter must return these four
        // state constants exactly in this sequence for "1003" with true.
        assertEquals(Arrays.asList(EquipmentCheckStateBean.STATEBEAN_No_Abnormal, EquipmentCheckStateBean.STATEBEAN_Abnormal,
                EquipmentCheckStateBean.STATEBEAN_Report_Already, EquipmentCheckStateBean.STATEBEAN_Normal),
                states.getEquipmentCheckStateBeanList());
    }

    @Test
    public void orderNeedsItsRequiredAnswerThenIsFiledAndMovesOnWithItsStatus() {
        // Gson's fromJson parses leniently, which lets this literal use single quotes. Item 7 has
        // one required Text property, 70 "Pressure", with no answer yet.
        EquipmentItemBean pump = new Gson().fromJson("{'EIEquipmentItemId':7,'ELETemplatePropertyEntity':"
                + "[{'TemplatePropertyId':70,'PropertyName':'Pressure','PropertyType':'Text','RequiredNeed':true,'ItemList':[]}]}",
                EquipmentItemBean.class);
        EquipmentOrderCreatorPresenter creator = new EquipmentOrderCreatorPresenter("11");
        creator.attachView(new OrderCreatorView());
        creator.setOptionData2Arg(Arrays.asList(pump));
        // Item 0 gets check status 2 while Pressure is still unanswered, so the upload just after
        // it is refused.
        creator.getUploadBuzObjArg().getUploadEquipmentItemBean(0).setCheckStatus(2);
        creator.uploadEditedEquipmentOrder();
        // The refusal is checked without calling await, so it must arrive through showInfo before
        // uploadEditedEquipmentOrder returns, as "info " plus the localised message.
        assertTrue(events.contains("info " + activity.getString(com.welbelia.greateagle.ontolo.staff.R.string.equipmentorder_Some_inspection_item)));

        // A separate arg presenter for item index 0 records "0.6 MPa" for property 70. The
        // creator's next upload is expected to see that answer and succeed, which only holds if
        // both presenters reach the same upload data.
        new EquipmentOrderCreatorArgPresenter(0).addSelectedPropertyContent(0, 70, "0.6 MPa");
        creator.uploadEditedEquipmentOrder();
        await("order filed");

        EquipmentOrderMultiListPresenter pending = new EquipmentOrderMultiListPresenter("2");
        pending.attachView(new OrderListView());
        pending.reLoadFirstPage();
        await("orders loaded");
        assertEquals(1, pending.getEquipmentOrderListSize());
        // The one pending order in list "2" is the order just filed: its first item line is item
        // 7.
        String id = pending.getEquipmentOrderBean8Position(0).getEIEOrdersId();
        assertEquals(7, pending.getEquipmentOrderBean8Position(0).getEIEItemListData().get(0).getEIEquipmentItemId());

        EquipmentOrderOperationPresenter ops = new EquipmentOrderOperationPresenter();
        ops.attachView(new OrderOpsView());
        // Asks for status "2" on the filed order. OrderOpsView logs the status carried by the
        // success argument, so "order status 2" confirms the change went through.
        ops.editEquipmentOrder(id, "2");
        await("order status 2");
        events.clear();
        pending.reLoadFirstPage();
        // After the status change the pending list "2" should come back empty, which OrderListView
        // reports as "orders empty".
        await("orders empty");
    }

    /**
     * Polls for up to 10 000 ms. Each pass runs everything queued on the main looper, so that
     * results posted to the main thread reach the fake views, then yields to let request threads
     * progress. On timeout, the assertion message lists every event seen so far.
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
     * Base of every fake view. The constructor adds the view to views, which keeps it reachable
     * while a presenter holds it. It supplies the activity as context and for strings, returns
     * USER for user queries and logins, and records showInfo text; the kick-out, permission,
     * identity, dialog and no-user callbacks do nothing.
     */
    private abstract class FakeView {
        FakeView() {
            views.add(this);
        }

        public Context getContext() {
            return activity;
        }

        public void showInfo(String info) {
            events.add("info " + info);
        }

        /**
         * formatArgs are passed straight to Activity.getString, so format strings in presenter
         * messages resolve the same way as in the app.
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
         * Observable.just emits the fixed USER and completes immediately, so a presenter that asks
         * for a login continues without prompting.
         */
        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.just(USER);
        }

        public void showUserNoExistUiAction() {
        }
    }

    private class TrayView extends FakeView implements WorkTrayListView {
        public void showWorkTrayListUi(WorkTrayServerInterface.GetWorkTrayListArg arg) {
            events.add("trays");
        }

        public void showLoadingWorkTrayListUi() {
        }

        public void showFailWorkTrayListUi() {
            events.add("fail trays");
        }

        public void showEmptyWorkTrayListUi() {
            events.add("empty trays");
        }

        /**
         * Tray selection is not logged; tests follow the issue callbacks instead.
         */
        public void showSelectedWorkTrayUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkTrayBean workTrayBean) {
        }

        public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg arg) {
            events.add("issues");
        }

        public void showEmptyWorkIssueListUi() {
        }

        public void showFailWorkIssueListUi() {
        }

        /**
         * Logs the issue's display name, such as "issue All" or "issue Lobby", which is how tests
         * learn that loading and preselection have finished.
         */
        public void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg arg, WorkIssueBean workIssueBean) {
            events.add("issue " + workIssueBean.getName());
        }
    }

    private class MultiView extends FakeView implements WorkTrayMultiListView {
        public void showWorkTrayListUi() {
        }

        /**
         * Maps only isLoading to "loading" or "loaded", ignoring isFirstTimeLoad and isReachEnd,
         * so any finished page, first or later, satisfies await("loaded").
         */
        public void showLoadingWorkTrayListUi(boolean isFirstTimeLoad, boolean isLoading, boolean isReachEnd) {
            events.add(isLoading ? "loading" : "loaded");
        }

        public void showFailWorkTrayListUi() {
        }

        public void showEmptyWorkTrayListUi() {
        }

        public void showSelectedWorkTrayUiAction(WorkTrayBean workTrayBean) {
        }
    }

    /**
     * Adds nothing to FakeView; delete results come through the listener that the test sets on the
     * operation presenter.
     */
    private class OpsView extends FakeView implements WorkTrayOperationsView {
    }

    private class CheckItemListView extends FakeView implements CheckItemMultiListView {
        /**
         * Uses "items" prefixes so these events cannot be mistaken for MultiView's plain "loading"
         * and "loaded".
         */
        public void showLoadingCheckItemListUi(boolean isFirstTimeLoad, boolean isLoading, boolean isReachEnd) {
            events.add(isLoading ? "items loading" : "items loaded");
        }

        public void showCheckItemListUi() {
        }

        public void showFailCheckItemListUi() {
        }

        public void showEmptyCheckItemListUi() {
        }

        public void showSelectedCheckItemUiAction(CheckItemBean checkItemBean) {
        }
    }

    private class CheckItemDetailViewImpl extends FakeView implements CheckItemDetailView {
        public void showLoadingCheckItemDetailUi() {
        }

        public void showCheckItemDetailUi() {
            events.add("item detail");
        }

        public void showFailCheckItemDetailUi() {
        }

        public void showEmptyCheckItemDetailUi() {
        }
    }

    private class ClassListView extends FakeView implements EquipmentClassListView {
        public void showLoadingEquipmentClassListUi() {
        }

        public void showEquipmentClassListUi() {
            events.add("classes");
        }

        public void showFailEquipmentClassListUi() {
        }

        public void showEmptyEquipmentClassListUi() {
        }

        public void showSelectedEquipmentClassUiAction(EquipmentClassBean equipmentClassBean) {
        }
    }

    private class ClassDetailView extends FakeView implements EquipmentClassDetailView {
        public void showLoadingEquipmentClassDetailUi() {
        }

        public void showEquipmentClassDetailUi() {
            events.add("class detail");
        }

        public void showFailEquipmentClassDetailUi() {
        }

        public void showEmptyEquipmentClassDetailUi() {
        }
    }

    private class StateView extends FakeView implements EquipmentCheckStateListView {
        public void showLoadingEquipmentCheckStateListUi() {
        }

        public void showEmptyEquipmentCheckStateListUi() {
        }

        public void showEquipmentCheckStateListUi() {
            events.add("states");
        }

        public void showFailEquipmentCheckStateListUi() {
        }

        public void showSelectedEquipmentCheckStateUiAction(EquipmentCheckStateBean equipmentCheckStateBean) {
        }

        public void showTitleUi(String titleName) {
        }
    }

    private class ItemListView extends FakeView implements EquipmentItemMultiListView {
        public void showLoadingEquipmentItemListUi(boolean isFirstTimeLoad, boolean isLoading, boolean isReachEnd) {
            // Prefixed like the check item events, so a leftover "loaded" from another list cannot
            // satisfy this wait.
            events.add(isLoading ? "equipment items loading" : "equipment items loaded");
        }

        public void showEquipmentItemListUi() {
        }

        public void showFailEquipmentItemListUi() {
        }

        public void showEmptyEquipmentItemListUi() {
        }

        public void showSelectedEquipmentItemUiAction(EquipmentItemBean equipmentItemBean) {
        }
    }

    private class OrderCreatorView extends FakeView implements EquipmentOrderCreatorView {
        public void showEquipmentOrderEditorUI(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg) {
        }

        /**
         * A server-side refusal logs "order not filed"; the missing-answer refusal in the order
         * test arrives through showInfo instead.
         */
        public void showUploadEditedEquipmentOrderFailUi(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg) {
            events.add("order not filed");
        }

        public void showUploadEditedEquipmentOrderSuccUi(EquipmentOrderServerInterface.UploadEquipmentOrderArg arg, ResultBean resultBean) {
            events.add("order filed");
        }
    }

    private class OrderListView extends FakeView implements EquipmentOrderMultiListView {
        public void showLoadingEquipmentOrderListUi(boolean isFirstTimeLoad, boolean isLoading, boolean isReachEnd) {
            // Logs "orders loading" or "orders loaded"; an empty reload also calls
            // showEmptyEquipmentOrderListUi, which the last order test waits on.
            events.add(isLoading ? "orders loading" : "orders loaded");
        }

        public void showEquipmentOrderListUi() {
        }

        public void showFailEquipmentOrderListUi() {
        }

        public void showEmptyEquipmentOrderListUi() {
            events.add("orders empty");
        }

        public void showSelectedEquipmentOrderUiAction(EquipmentOrderBean equipmentOrderBean) {
        }
    }

    private class OrderOpsView extends FakeView implements EquipmentOrderOperationsView {
        public void showEditEquipmentOrderFailUi(EquipmentOrderServerInterface.EditEquipmentOrderArg arg) {
        }

        /**
         * Logs the status taken from the request argument, so the event names the status that the
         * success belongs to.
         */
        public void showEditEquipmentOrderSuccUi(EquipmentOrderServerInterface.EditEquipmentOrderArg arg, ResultBean result) {
            events.add("order status " + arg.getOrdersStatus());
        }
    }

    /**
     * A single fixed user shared by all fake views: id "101", token "token-1", and the same name
     * for any locale.
     */
    private static final UserInterface USER = new UserInterface() {
        public String getUserId() {
            return "101";
        }

        public String getUserToken() {
            return "token-1";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "Chan Tai Man";
        }

        public String getMobilePhone() {
            return "";
        }
    };
}
