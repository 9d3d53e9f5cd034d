package com.welbelia.fun.patrolTask;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welbelia.StaffPages;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Patrol from home tiles "91" tasks, "92" patrol point setting and "93" monitoring. */
@RunWith(RobolectricTestRunner.class)
public class PatrolPagesTest extends StaffPages {

    @Test
    public void taskListShowsTheStaffsTasksAndTheChosenOnesRoute() throws Exception {
        String tree = tile("Patrol tasks");
        assertTrue(tree, tree.contains("Tower 1 floors and roof"));
        ((RecyclerView) app.top().findViewById(R.id.list_rv_patrol_task_fragment_list_v2)).scrollToPosition(1);
        tree = show();
        assertTrue(tree, tree.contains("Car park"));
        tree = clickRow(R.id.list_rv_patrol_task_fragment_list_v2, "Tower 1 floors and roof");
        assertTrue(tree, tree.contains("\"Tower 1 floors and roof\"") && tree.contains("Tower 1,10/F") && tree.contains("Lift lobby"));
    }

    @Test
    public void aSelfCreatedTaskNeedsItsTimesAcrossDaysAndIsListed() throws Exception {
        tile("Patrol tasks");
        int listed = listed();
        click(R.id.createTaskBtn_patrol_task_fragment_detail);
        click(R.id.CrossDayTv);
        String tree = click(R.id.confirmBtn_patrol_fragment_task_self_creator);
        assertEquals(tree, "Please choose the start time", ShadowToast.getTextOfLatestToast());
        click(R.id.NotCrossDayTv);
        type(R.id.remarkEt_patrol_fragment_task_self_creator, "Extra round after the party");
        click(R.id.confirmBtn_patrol_fragment_task_self_creator);
        assertEquals("R1", backend.store.find("PatrolTask", "Remark", "Extra round after the party").get(0).get("PatrolRouteId").getAsString());
        show();
        assertEquals(listed + 1, listed());
    }

    private int listed() {
        return ((RecyclerView) app.top().findViewById(R.id.list_rv_patrol_task_fragment_list_v2)).getAdapter().getItemCount();
    }

    @Test
    public void pointSettingNeedsATagAndStoresTheRemark() throws Exception {
        String tree = tile("Patrol point setting");
        assertTrue(tree, tree.contains("Lift lobby"));
        click(R.id.SubmitBtn_patrol_fragment_point_setting);
        assertEquals(tree, "No NFC tag read yet, hold the phone to the tag", ShadowToast.getTextOfLatestToast());
        type(R.id.textContentEt_patrol_fragment_point_setting, "Door wedge missing");
        click(R.id.SubmitBtn_patrol_fragment_point_setting);
        confirm();
        assertEquals("Door wedge missing", backend.store.get("PatrolPoint", "PatrolPointId", "P1").get("Remark").getAsString());
    }

    @Test
    public void monitoringListShowsThePatrolsOfTheDay() throws Exception {
        JsonObject second = backend.store.get("PatrolTask", "PatrolTaskId", "T3").deepCopy();
        JsonObject today = backend.store.get("PatrolTask", "PatrolTaskId", "T1");
        second.addProperty("PatrolTaskId", "T4");
        second.add("StartTime", today.get("StartTime"));
        second.add("EndTime", today.get("EndTime"));
        backend.store.insert("PatrolTask", second);
        String tree = tile("Patrol monitoring");
        assertTrue(tree, tree.contains("Chan Tai Man") && tree.contains("Wong Siu Ming"));
    }

    @Test
    public void aMonitoredStaffRowOpensTheirTasksOfTheDay() throws Exception {
        tile("Patrol monitoring");
        String tree = clickRow(R.id.list_rv_patrol_record_fragment_list, "Chan Tai Man");
        assertTrue(tree, tree.contains("Tower 1 floors and roof") && tree.contains("Car park"));
    }

    @Test
    public void executeTaskOpensThePointsReportsAtItsPlace() throws Exception {
        tile("Patrol tasks");
        clickRow(R.id.list_rv_patrol_task_fragment_list_v2, "Tower 1 floors and roof");
        String tree = clickInRow(R.id.list_rv_task_fragment_detail, "Lift lobby", R.id.ExecuteTaskBtn_task_item_sub_point_v2);
        assertTrue(tree, tree.contains("LocationTv_malfunction_fragment_client_list \"10/F,Lift lobby\""));
    }
}
