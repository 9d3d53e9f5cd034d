/*
 * Starts each equipment check page straight through the activities' static start methods inside a
 * Robolectric FragmentActivity, against a Backend started anew for every test. setUp points the
 * service URL property at that backend before the configuration, ServerRequest and
 * EquipmentCheckModule are set up, and stores staff 101 as the logged-in user before the AppRunner
 * is created. Tests read the screen as a text tree through app.until or show and, for filed orders
 * and picture results, check backend.store or the returned Result.
 */
package com.welbelia.fun.equipmentcheck;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.AppRunner;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.equipmentcheck.checkitem.impl.CheckItemActivity;
import com.welbelia.fun.equipmentcheck.equipmentitem.impl.EquipmentItemActivity;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.page.EquipmentItemEditorFragment;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx_activity_result.Result;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The equipment check pages from their start methods, logged in as the seeded staff user 101,
 * against the backend stand-in: what the user sees in the lists, details and forms.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentCheckPagesTest {
    private Backend backend;
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        // The property is set before the configuration and the server options are built on the
        // next lines, so requests go to this test's backend.
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, backend.getUrl());
        Application context = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(context);
        ServerOption option = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, option));
        EquipmentCheckModule.getInstance().init(context, option, ServerUtil.getDefaultSelectedEstate(), false);
        // The stored staff row of user 101 is saved as the staff JSON and committed, so the pages
        // find a logged-in staff user.
        AppConfiguration.getInstance().setStaffBeanStr(backend.store.get("Staff", "UserId", "101").toString()).commitSave();
        // The runner is created last, after every module it may use has been initialized.
        app = new AppRunner(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        // Each test gets its own backend, so the one from this test is stopped here.
        backend.stop();
    }

    /**
     * Lets the app settle, then returns the text tree of the top screen that the tests search with
     * contains.
     */
    private String show() throws InterruptedException {
        app.settle(3000);
        return app.tree();
    }

    /**
     * Clicks the view with this id in the top activity and waits for the app to settle before the
     * next step reads the screen.
     */
    private void click(int id) throws InterruptedException {
        app.top().findViewById(id).performClick();
        app.settle(1000);
    }

    @Test
    public void checkItemListShowsTheStoredItems() throws Exception {
        CheckItemActivity.startCheckItemListPage(app.top(), "1003");
        // until returns the tree once all listed texts appear; the asserts repeat the checks so a
        // timeout fails with the tree as message.
        String tree = app.until("Check items", "Pump pressure", "Valve leakage", "Lift door");
        assertTrue(tree, tree.contains("Check items"));
        assertTrue(tree, tree.contains("Pump pressure") && tree.contains("Valve leakage") && tree.contains("Lift door"));
    }

    @Test
    public void checkItemDetailPageOpensForTheChosenItem() throws Exception {
        CheckItemActivity.startCheckItemDetailPage(app.top(), "502");
        String tree = show();
        assertTrue(tree, tree.contains("CheckItem Detail"));
    }

    @Test
    public void equipmentItemListShowsATabAndAFormPerItemOfTheClass() throws Exception {
        EquipmentItemActivity.startEquipmentItemListPage(app.top(), "Fire pump", "3011");
        String tree = app.until("Fire pump", "Pressure gauge", "Pump motor", "Read the gauge at the pump outlet");
        assertTrue(tree, tree.contains("Fire pump") && tree.contains("Pressure gauge") && tree.contains("Pump motor"));
        assertTrue(tree, tree.contains("Read the gauge at the pump outlet"));
    }

    @Test
    public void equipmentItemDetailShowsTheChosenItem() throws Exception {
        // The bean is built with Gson from the stored row, so the detail page gets the same data
        // the backend holds for item 602.
        JsonObject motor = backend.store.get("EIEquipmentItem", "EquipmentItemId", "602");
        EquipmentItemBean bean = new Gson().fromJson(motor, EquipmentItemBean.class);
        EquipmentItemActivity.startEquipmentItemDetailPage(app.top(), bean, 0);
        String tree = app.until("Listen for unusual noise", "Noise", "Some");
        assertTrue(tree, tree.contains("Listen for unusual noise") && tree.contains("Noise") && tree.contains("Some"));
    }

    @Test
    public void anUncheckedItemIsRefusedThenTheCheckedOneIsFiledAsAnOrder() throws Exception {
        EquipmentItemActivity.startEquipmentItemListPage(app.top(), "Passenger lift", "3021");
        String tree = app.until("Door sensor");
        assertTrue(tree, tree.contains("Door sensor"));
        // Submitting while the item is still unanswered is refused with a toast, and the store
        // must then hold no order.
        click(R.id.submitTv_equipmentitem_title_bar);
        assertEquals("Some inspection items are abnormal", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.find("EIEOrders", "EIEquipmentClassId", null).isEmpty());

        // Answering Normal lets submit go through; the order detail that follows must show the
        // item and the staff user's name.
        click(R.id.normal_rb_equipmentitem_fragment);
        click(R.id.submitTv_equipmentitem_title_bar);
        String detail = app.until("Door sensor", "Chan Tai Man");
        assertTrue(detail, detail.contains("Door sensor") && detail.contains("Chan Tai Man"));
        // The order is written as the request completes, so the store is polled until an order
        // with status 0 exists; exactly one must be there, with item 603 answered with CheckStatus
        // 1.
        List<JsonObject> orders = app.until(() -> backend.store.find("EIEOrders", "OrdersStatus", "0"), found -> !found.isEmpty());
        assertEquals(1, orders.size());
        JsonObject answer = orders.get(0).getAsJsonArray("EIEItemListData").get(0).getAsJsonObject();
        assertEquals(603, answer.get("EIEquipmentItemId").getAsInt());
        assertEquals(1, answer.get("CheckStatus").getAsInt());
    }

    @Test
    public void pictureEditorReturnsTheTypedDescription() throws Exception {
        // A bare Fragment is added with commitNow so it is attached before being passed as the
        // caller of the editor.
        Fragment caller = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        UploadEquipmentItemBean.EIEImageEntityBean picture = new UploadEquipmentItemBean.EIEImageEntityBean("/tmp/none.png");
        picture.setContentStr("Gauge glass cracked");
        final List<Result<Fragment>> results = new ArrayList<>();
        // Every Result the editor emits is collected; after confirm there must be exactly one,
        // with RESULT_OK and the edited bean under EXTRA_MalItemBean.
        EquipmentItemActivity.startEquipmentItemEditor(app.top(), caller, 1, picture).subscribe(results::add);
        String tree = show();
        assertTrue(tree, tree.contains("Gauge glass cracked"));

        ((EditText) app.top().findViewById(R.id.contentEt_ful_fragment_picture_matter_edition)).setText("Gauge glass replaced");
        click(R.id.confirmTv_equipmentitem_title_bar);
        show();
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, results.get(0).resultCode());
        UploadEquipmentItemBean.EIEImageEntityBean edited = (UploadEquipmentItemBean.EIEImageEntityBean)
                results.get(0).data().getSerializableExtra(EquipmentItemEditorFragment.EXTRA_MalItemBean);
        assertEquals("Gauge glass replaced", edited.getContentStr());
    }
}
