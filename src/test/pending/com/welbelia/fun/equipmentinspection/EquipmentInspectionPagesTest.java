package com.welbelia.fun.equipmentinspection;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.AppRunner;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.equipmentinspection.equipmenttask.EquipmentTaskModule;
import com.welbelia.fun.equipmentinspection.equipmenttask.impl.EquipmentTaskActivity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.impl.EquipmentTaskRecordActivity;
import com.welbelia.fun.equipmentinspection.publisheqtask.impl.PublishEQTaskActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The equipment inspection pages from their start methods, logged in as the seeded staff user 101,
 * against the backend stand-in: what the user sees in the lists, details and forms.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentInspectionPagesTest {
    private static final String LIGHTING = "1_2_3|4|4,5||09:00_101_4";
    private Backend backend;
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, backend.getUrl());
        Application context = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(context);
        ServerOption option = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, option));
        EquipmentTaskModule.getInstance().init(context, option, ServerUtil.getDefaultSelectedEstate(), false);
        AppConfiguration.getInstance().setStaffBeanStr(backend.store.get("Staff", "UserId", "101").toString()).commitSave();
        app = new AppRunner(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String show() throws InterruptedException {
        app.settle(3000);
        return app.tree();
    }

    private void click(int id) throws InterruptedException {
        app.top().findViewById(id).performClick();
        app.settle(1000);
    }

    @Test
    public void taskListShowsTodaysItemsOfTheUser() throws Exception {
        EquipmentTaskActivity.startEquipmentTaskListPage(app.top(), "");
        String tree = show();
        assertTrue(tree, tree.contains("Inspection tasks"));
        assertTrue(tree, tree.contains("Lighting 2 - daily from 09:00"));
        RecyclerView list = (RecyclerView) app.top().findViewById(R.id.list_rv_equipmenttask_fragment_list);
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollToPosition(4);
        tree = show();
        assertTrue(tree, tree.contains("Lift 1 - daily from 08:00"));
    }

    @Test
    public void scanningAnEquipmentWithOneTaskTodayOpensThatTask() throws Exception {
        EquipmentTaskActivity.startEquipmentTaskListPage(app.top(), "EQ-7");
        String tree = show();
        assertTrue(tree, tree.contains("Fire pump - daily from 10:00") && tree.contains("Pressure"));
    }

    @Test
    public void taskDetailShowsTheIndicatorsOfAnOpenItemAndTheRecordOfADoneOne() throws Exception {
        EquipmentTaskActivity.startEquipmentTaskDetailPage(app.top(), "4", LIGHTING, "0", "");
        String tree = show();
        assertTrue(tree, tree.contains("Appearance") && tree.contains("Brightness"));

        EquipmentTaskActivity.startEquipmentTaskDetailPage(app.top(), "9", "1_2_3|9|10||08:00_101_9", "R9", "");
        tree = show();
        assertTrue(tree, tree.contains("EQR9") && tree.contains("Door"));
    }

    @Test
    public void anAbnormalIndicatorNeedsADescriptionThenShowsAsDescribed() throws Exception {
        EquipmentTaskActivity.startEquipmentTaskDetailPage(app.top(), "4", LIGHTING, "0", "");
        show();
        click(R.id.NotnormalTv_equipmenttask_fragment_detail_list_item);
        String creator = show();
        assertTrue(creator, creator.contains("Appearance"));
        click(R.id.SaveTv_equipmenttask_fragment_detail_list_item);
        assertEquals("Please describe the exception", ShadowToast.getTextOfLatestToast());

        ((EditText) app.top().findViewById(R.id.remarkEt_equipmenttask_item_submit_creator)).setText("Cover is cracked");
        click(R.id.SaveTv_equipmenttask_fragment_detail_list_item);
        String detail = show();
        assertTrue(detail, detail.contains("checkedIv_equipmenttask_fragment_detail_list_item"));
    }

    @Test
    public void taskCreatorPageReturnsTheDescribedIndicator() throws Exception {
        Fragment caller = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        Gson gson = new Gson();
        EquipmentTaskBean group = gson.fromJson("{\"Name\":\"Lighting 2\",\"Building\":\"1\",\"Floor\":\"2\",\"Unit\":\"B\"}", EquipmentTaskBean.class);
        EQEquipmentItemEntity brightness = gson.fromJson("{\"EQEquipmentItemId\":\"5\",\"Name\":\"Brightness\",\"Content\":\"<p>All lamps on</p>\"}", EQEquipmentItemEntity.class);
        final List<Result<Fragment>> results = new ArrayList<>();
        EquipmentTaskActivity.startEquipmentTaskCreatorPage(app.top(), caller, group, brightness).subscribe(results::add);
        String tree = show();
        assertTrue(tree, tree.contains("Lighting 2") && tree.contains("Brightness") && tree.contains("1_2_B"));
        click(R.id.SaveTv_equipmenttask_fragment_detail_list_item);
        assertEquals("Please describe the exception", ShadowToast.getTextOfLatestToast());

        ((EditText) app.top().findViewById(R.id.remarkEt_equipmenttask_item_submit_creator)).setText("Two lamps are off");
        click(R.id.SaveTv_equipmenttask_fragment_detail_list_item);
        show();
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, results.get(0).resultCode());
        EQEquipmentItemEntity described = results.get(0).data().getParcelableExtra("ARG_EQEquipmentItemEntity");
        assertEquals("Two lamps are off", described.getDescription());
    }

    @Test
    public void stateListShowsTheRecordsOfEachStateTab() throws Exception {
        JsonObject normal = backend.store.get("EQTaskItem", "EQTaskItemId", "EQI3").deepCopy();
        normal.addProperty("EQTaskItemId", "EQI5");
        normal.addProperty("EQTaskRecordId", "R10");
        normal.addProperty("RefNo", "EQR10");
        normal.getAsJsonArray("EQTaskRecordItemEntity").get(0).getAsJsonObject().addProperty("IsAbnormal", false);
        backend.store.insert("EQTaskItem", normal);

        EquipmentTaskRecordActivity.startEquipmentTaskStateListPage(app.top());
        String tree = show();
        assertTrue(tree, tree.contains("Abnormal") && tree.contains("Normal"));
        assertTrue(tree, tree.contains("EQR9"));
        ((TabLayout) app.top().findViewById(R.id.tabLayout_repairReqState_fragment_list)).getTabAt(3).select();
        tree = show();
        assertTrue(tree, tree.contains("EQR10"));
    }

    @Test
    public void recordDetailShowsTheChosenRecord() throws Exception {
        EquipmentTaskRecordActivity.startEquipmentTaskRecordDetailPage(app.top(), "R9", "9", "1_2_3|9|10||08:00_101_9");
        String tree = show();
        assertTrue(tree, tree.contains("EQR9") && tree.contains("Lift 1") && tree.contains("Door"));
    }

    @Test
    public void publishedTasksListThenTheFormNeedsANameBeforeItCanBeSaved() throws Exception {
        for (String name : new String[]{"Exit sign 1", "Pump 2"}) {
            JsonObject task = new JsonObject();
            task.addProperty("PublishEQTaskId", backend.store.newId());
            task.addProperty("Name", name);
            task.addProperty("EQCycleName", "Daily");
            task.addProperty("StaffUserName", "Chan Tai Man");
            task.addProperty("Building", "1");
            task.addProperty("Floor", "2");
            task.addProperty("Unit", "B");
            task.addProperty("AddTime", "2026-12-01T09:00:00");
            backend.store.insert("PublishEQTask", task);
        }
        PublishEQTaskActivity.startPublishEQTaskListPage(app.top());
        String tree = show();
        assertTrue(tree, tree.contains("Exit sign 1") && tree.contains("Pump 2"));

        Fragment caller = ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().get(0);
        PublishEQTaskActivity.startPublishEQTaskCreatorPage(app.top(), caller, null).subscribe();
        String form = show();
        assertTrue(form, form.contains("Block 1"));
        assertFalse(app.top().findViewById(R.id.Savetv_equipmentcheck_creator).isEnabled());
        ((EditText) app.top().findViewById(R.id.EquipmentNameTv_equipmentorder_fragment_creator)).setText("Exit sign 3");
        assertTrue(app.top().findViewById(R.id.Savetv_equipmentcheck_creator).isEnabled());
    }

    @Test
    public void publishedTaskDetailOpens() throws Exception {
        PublishEQTaskActivity.startPublishEQTaskDetailPage(app.top(), "1");
        String tree = show();
        assertTrue(tree, tree.contains("PublishEQTask Detail"));
    }
}
