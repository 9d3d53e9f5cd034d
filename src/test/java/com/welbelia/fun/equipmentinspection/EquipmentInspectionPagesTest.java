/*
 * Drives the equipment inspection pages under Robolectric and checks what they show and what they
 * store. It covers the daily task list, the task detail with indicator entry, the record lists by
 * state tab and by search, the record detail, and the publishing list and form. Each test opens a
 * page through a home tile, an activity's static start method or a scanned code, then waits on the
 * rendered view tree for expected texts before asserting. Several tests first seed or copy rows in
 * backend.store, and some read stored rows back afterwards to check what a submit or save wrote.
 */
package com.welbelia.fun.equipmentinspection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.AppRunner;
import com.welbelia.StaffPages;
import com.welbelia.fun.equipmentinspection.equipmenttask.impl.EquipmentTaskActivity;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.impl.EquipmentTaskRecordActivity;
import com.welbelia.fun.equipmentinspection.publisheqtask.impl.PublishEQTaskActivity;
import com.welbelia.greateagle.ontolo.staff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The equipment inspection pages after login as the seeded staff user 101, from the home tiles
 * "1013" (task list) and "1014" (task publishing) or their start methods, against the backend
 * stand-in: what the user sees in the lists, details and forms.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentInspectionPagesTest extends StaffPages {
    /**
     * IdFlag of the seeded lighting task item; tests look that item up by it, pass it to the
     * detail page, and build the flags of their copies from it.
     */
    private static final String LIGHTING = "1_2_3|4|4,5||09:00_101_4";

    /** The list of that id laid out tall enough to show all its rows. */
    private RecyclerView laidOut(int listId) {
        // app.top() is the activity in front, so this only works once the page holding the list is
        // open; the cast fails if the id names a view of another type.
        RecyclerView list = (RecyclerView) app.top().findViewById(listId);
        // An explicit measure and layout at a fixed 1080 by 5000 pixels gives the list a tall,
        // known size, so rows far down, such as position 4, are bound and attached as children and
        // show up in the tree.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The page, with the list of that id laid out tall, once it shows every one of the texts. */
    private String listing(int listId, String... texts) throws Exception {
        // The layout is redone inside the supplier handed to app.until, because rows may arrive
        // after the first pass; the tree is matched against every one of the texts through
        // AppRunner.all.
        return app.until(() -> {
            laidOut(listId);
            return app.tree();
        }, AppRunner.all(texts));
    }

    /** Taps the view of that id in the row at the position of the task detail's list. */
    private void clickInRow(int position, int id) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the fresh layout from laidOut is what lets a row such as position 1 be found.
        laidOut(R.id.recyclerView).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        show();
    }

    @Test
    public void taskListShowsTodaysItemsOfTheUser() throws Exception {
        // The tile is picked by the task list's title string resource, not by a literal label.
        tile(app.top().getString(R.string.equipmenttask_title_list_home));
        String tree = until("Inspection tasks", "Lighting 2 - daily from 09:00");
        assertTrue(tree, tree.contains("Inspection tasks"));
        assertTrue(tree, tree.contains("Lighting 2 - daily from 09:00"));
        RecyclerView list = (RecyclerView) app.top().findViewById(R.id.list_rv_equipmenttask_fragment_list);
        // Five rows are expected for today's seeded items; position 4 is the last, and it is
        // scrolled to before the lift task is looked for.
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollToPosition(4);
        tree = until("Lift 1 - daily from 08:00");
        assertTrue(tree, tree.contains("Lift 1 - daily from 08:00"));
    }

    @Test
    public void scanningAnEquipmentWithOneTaskTodayOpensThatTask() throws Exception {
        // The list page is started with an equipment code instead of from the tile; with one task
        // today for EQ-7, the task's own indicator (Pressure) is expected rather than a list.
        EquipmentTaskActivity.startEquipmentTaskListPage(app.top(), "EQ-7");
        String tree = until("Fire pump - daily from 10:00", "Pressure");
        assertTrue(tree, tree.contains("Fire pump - daily from 10:00") && tree.contains("Pressure"));
    }

    @Test
    public void taskDetailShowsTheIndicatorsOfAnOpenItemAndTheRecordOfADoneOne() throws Exception {
        // A record id of "0" is given for the open item and "R9" below for the done one; the first
        // is expected to show indicator names, the second the record number EQR9 and its Door
        // indicator.
        EquipmentTaskActivity.startEquipmentTaskDetailPage(app.top(), "4", LIGHTING, "0", "");
        String tree = until("Appearance", "Brightness");
        assertTrue(tree, tree.contains("Appearance") && tree.contains("Brightness"));

        EquipmentTaskActivity.startEquipmentTaskDetailPage(app.top(), "9", "1_2_3|9|10||08:00_101_9", "R9", "");
        tree = until("EQR9", "Door");
        assertTrue(tree, tree.contains("EQR9") && tree.contains("Door"));
    }

    /** An abnormal indicator needs a description; the submitted task is stored and listed as a record. */
    @Test
    public void anAbnormalIndicatorNeedsADescriptionThenTheSubmittedTaskIsListed() throws Exception {
        // yesterday's lighting task, so that the other tests keep today's list as seeded
        JsonObject yesterday = backend.store.get("EQTaskItem", "IdFlag", LIGHTING).deepCopy();
        // Differs from LIGHTING only in its time, so a lookup by IdFlag finds the copy and never
        // the seeded item.
        String flag = "1_2_3|4|4,5||09:30_101_4";
        yesterday.addProperty("IdFlag", flag);
        // LocalDate prints as an ISO date, so appending T09:30:00 gives a date-time one day back
        // at the flag's time.
        yesterday.addProperty("StartTime", LocalDate.now().minusDays(1) + "T09:30:00");
        backend.store.insert("EQTaskItem", yesterday);
        EquipmentTaskActivity.startEquipmentTaskDetailPage(app.top(), "4", flag, "0", "");
        show();
        // Marking the first indicator abnormal opens its description form; saving that form empty
        // is rejected with a toast.
        click(R.id.NotnormalTv_equipmenttask_fragment_detail_list_item);
        String creator = until("Appearance");
        assertTrue(creator, creator.contains("Appearance"));
        click(R.id.SaveTv_equipmenttask_fragment_detail_list_item);
        assertEquals("Please describe the exception", ShadowToast.getTextOfLatestToast());

        // With a description typed, the same Save goes through and the detail shows the checked
        // icon, found by its resource id name in the tree text.
        type(R.id.remarkEt_equipmenttask_item_submit_creator, "Cover is cracked");
        click(R.id.SaveTv_equipmenttask_fragment_detail_list_item);
        String detail = until("checkedIv_equipmenttask_fragment_detail_list_item");
        assertTrue(detail, detail.contains("checkedIv_equipmenttask_fragment_detail_list_item"));
        // Row 1 is the second indicator; it is marked normal, then its content field opens a
        // dialog where 500 is typed and confirmed.
        clickInRow(1, R.id.normalTv_equipmenttask_fragment_detail_list_item);
        clickInRow(1, R.id.contentEt_equipmenttask_fragment_detail_list_item);
        Dialog lux = ShadowDialog.getLatestDialog();
        ((EditText) lux.findViewById(R.id.contentEt_equipmenttask_attach_fields_dialog_view)).setText("500");
        lux.findViewById(R.id.confirmTv_equipmenttask_attach_fields_dialog_view).performClick();
        // Submit is followed by confirm() for its confirmation step.
        click(R.id.SubmitTv_equipmenttask_fragment_detail);
        confirm();

        // The stored item is read again through app.until until it carries the remark; its RefNo
        // is then expected in the record list next to the seeded EQR9.
        JsonObject item = app.until(() -> backend.store.get("EQTaskItem", "IdFlag", flag), i -> i.toString().contains("Cover is cracked"));
        assertTrue(item.toString(), item.toString().contains("Cover is cracked"));
        EquipmentTaskRecordActivity.startEquipmentTaskStateListPage(app.top());
        show();
        String tree = listing(R.id.list_rv_equipmenttaskrecord_fragment_list, item.get("RefNo").getAsString(), "EQR9");
        assertTrue(tree, tree.contains(item.get("RefNo").getAsString()) && tree.contains("EQR9"));
    }

    @Test
    public void stateListShowsTheRecordsOfEachStateTab() throws Exception {
        // A copy of the done item EQI3, with new item id, record id and RefNo, and its first
        // record entry set not abnormal, gives the normal state a record of its own.
        JsonObject normal = backend.store.get("EQTaskItem", "EQTaskItemId", "EQI3").deepCopy();
        normal.addProperty("EQTaskItemId", "EQI5");
        normal.addProperty("EQTaskRecordId", "R10");
        normal.addProperty("RefNo", "EQR10");
        normal.getAsJsonArray("EQTaskRecordItemEntity").get(0).getAsJsonObject().addProperty("IsAbnormal", false);
        backend.store.insert("EQTaskItem", normal);

        EquipmentTaskRecordActivity.startEquipmentTaskStateListPage(app.top());
        String tree = until("Abnormal", "Normal", "EQR9");
        assertTrue(tree, tree.contains("Abnormal") && tree.contains("Normal"));
        assertTrue(tree, tree.contains("EQR9"));
        ((TabLayout) app.top().findViewById(R.id.tabLayout_repairReqState_fragment_list)).getTabAt(3).select();
        tree = until("EQR10");
        assertTrue(tree, tree.contains("EQR10"));
    }

    /** A search by a building alone is labelled with that building, and can be cleared. */
    @Test
    public void recordSearchByABuildingCanBeCleared() throws Exception {
        EquipmentTaskRecordActivity.startEquipmentTaskStateListPage(app.top());
        until("EQR9");
        // The search panel is opened, the building at spinner position 1 chosen and Search
        // pressed; the label then reads Block 1 alone, with no floor or unit.
        click(R.id.ShowLl_leaserecord_fragment_list);
        select(R.id.BuildingSp_leaserecord_fragment_list, 1);
        click(R.id.SearchBtn_leaserecord_fragment_list);
        TextView label = (TextView) app.top().findViewById(R.id.SearchLocationTv_leaserecord_fragment_list);
        assertEquals("Block 1", label.getText().toString());
        click(R.id.ShowLl_leaserecord_fragment_list);
        // Clear is found by its string resource and should empty the location label.
        tap(app.top().getString(R.string.equipmenttaskrecord_clear));
        assertEquals("", label.getText().toString());
    }

    @Test
    public void recordDetailShowsTheChosenRecord() throws Exception {
        // Record id R9, item id 9 and that item's IdFlag together select the done lift record.
        EquipmentTaskRecordActivity.startEquipmentTaskRecordDetailPage(app.top(), "R9", "9", "1_2_3|9|10||08:00_101_9");
        String tree = until("EQR9", "Lift 1", "Door");
        assertTrue(tree, tree.contains("EQR9") && tree.contains("Lift 1") && tree.contains("Door"));
    }

    /** The published tasks list; the form saves only with a name, and the saved task is then listed. */
    @Test
    public void publishedTaskNeedsANameAndIsThenListed() throws Exception {
        // Two published tasks are stored before the list opens, so both names are expected in it.
        published("Exit sign 1");
        published("Pump 2");
        String tile = app.top().getString(R.string.publisheqtask_title_list);
        tile(tile);
        String tree = listing(R.id.list_rv_publisheqtask_fragment_list, "Exit sign 1", "Pump 2");
        assertTrue(tree, tree.contains("Exit sign 1") && tree.contains("Pump 2"));

        click(R.id.publishTv_publisheqtask_title_bar);
        String form = until("Block 1");
        assertTrue(form, form.contains("Block 1"));
        // Save starts disabled; project and type are set by confirming their dialogs, and once a
        // name is typed Save becomes enabled.
        assertFalse(app.top().findViewById(R.id.Savetv_equipmentcheck_creator).isEnabled());
        click(R.id.EqProjectTv_equipmentorder_fragment_creator);
        confirm();
        click(R.id.EqTypeTv_equipmentorder_fragment_creator);
        confirm();
        type(R.id.EquipmentNameTv_equipmentorder_fragment_creator, "Exit sign 3");
        assertTrue(app.top().findViewById(R.id.Savetv_equipmentcheck_creator).isEnabled());
        click(R.id.Savetv_equipmentcheck_creator);

        // the list shows the new task when it is opened again
        app.top().finish();
        show();
        tile(tile);
        tree = listing(R.id.list_rv_publisheqtask_fragment_list, "Exit sign 3", "Pump 2");
        assertTrue(tree, tree.contains("Exit sign 3") && tree.contains("Pump 2"));
        // No cycle was chosen on the form, yet the stored task has the Daily cycle the form showed
        // from the start.
        assertEquals("Daily", backend.store.get("PublishEQTask", "Name", "Exit sign 3").get("EQCycleName").getAsString());
    }

    /** A code alone does not enable Save; a project or cycle tapped in its dialog and then cancelled is not the one saved. */
    @Test
    public void publishingSavesTheConfirmedChoicesNotCancelledTaps() throws Exception {
        tile(app.top().getString(R.string.publisheqtask_title_list));
        click(R.id.publishTv_publisheqtask_title_bar);
        until("Power supply", "Lighting", "Daily");
        type(R.id.EqNumberTv_equipmentorder_fragment_creator, "7");
        assertFalse(app.top().findViewById(R.id.Savetv_equipmentcheck_creator).isEnabled());

        click(R.id.EqProjectTv_equipmentorder_fragment_creator);
        // Row 1 is tapped and the dialog cancelled, so the stored project id stays 1 and the cycle
        // stays Daily, the values shown before the taps.
        tapRowThenCancel(1);
        click(R.id.EqCyclerTv_equipmentorder_fragment_creator);
        tapRowThenCancel(1);
        type(R.id.EquipmentNameTv_equipmentorder_fragment_creator, "Exit sign 5");
        click(R.id.Savetv_equipmentcheck_creator);

        JsonObject task = app.until(() -> backend.store.get("PublishEQTask", "Name", "Exit sign 5"), t -> t != null);
        assertEquals("1", task.get("EQProjectId").getAsString());
        assertEquals("Daily", task.get("EQCycleName").getAsString());
    }

    /** Taps the row of the choice dialog on top, then its cancel button. */
    private void tapRowThenCancel(int position) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        // performItemClick needs a row view, built here from the adapter with no recycled view;
        // the position also serves as the row id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // BUTTON_NEGATIVE is the dialog's cancel button; it is clicked after the row tap, so the
        // tap must not be what gets saved.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        show();
    }

    /** A row counts its checked and abnormal indicators: the open lighting task none of two, the done lift task its one abnormal. */
    @Test
    public void taskRowsCountTheirCheckedAndAbnormalIndicators() throws Exception {
        tile(app.top().getString(R.string.equipmenttask_title_list_home));
        listing(R.id.list_rv_equipmenttask_fragment_list, "Lighting 2 - daily from 09:00", "Lift 1 - daily from 08:00");
        RecyclerView list = laidOut(R.id.list_rv_equipmenttask_fragment_list);
        // The checked text and the abnormal text are joined by a space, so "0/2" and "0" give "0/2
        // 0".
        assertEquals("0/2 0", counts(list, "Lighting 2 - daily from 09:00"));
        assertEquals("1/1 1", counts(list, "Lift 1 - daily from 08:00"));
    }

    /** The checked count and the abnormal count of the row whose title starts with the name. */
    private static String counts(RecyclerView list, String name) {
        // Only attached children are searched, so the list must be laid out tall first; rows
        // without the title view are skipped by the null check.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.titleTv_equipmenttask_item_list);
            if (title != null && title.getText().toString().startsWith(name)) {
                return ((TextView) row.findViewById(R.id.CheckedNumValueTv_equipmenttask_item_list)).getText() + " "
                        + ((TextView) row.findViewById(R.id.ExceptionItemValueTv_equipmenttask_item_list)).getText();
            }
        }
        // Fails the test with the name when no attached row title starts with it.
        throw new AssertionError("no row " + name);
    }

    /** A past day with more locations than today's list: its group headers take no taps, and a tap does not crash. */
    @Test
    public void aPastDaysGroupsCannotBeFoldedEvenBeyondTodaysCount() throws Exception {
        // Five days back lies off today's list; each copy gets its own item id, an IdFlag extended
        // from LIGHTING, a unit A, C or D, and that day's 09:00 start.
        LocalDate day = LocalDate.now().minusDays(5);
        for (String unit : new String[]{"A", "C", "D"}) {
            JsonObject item = backend.store.get("EQTaskItem", "IdFlag", LIGHTING).deepCopy();
            item.addProperty("EQTaskItemId", "EQP" + unit);
            item.addProperty("IdFlag", LIGHTING + "_past_" + unit);
            item.addProperty("Unit", unit);
            item.addProperty("StartTime", day + "T09:00:00");
            backend.store.insert("EQTaskItem", item);
        }
        tile(app.top().getString(R.string.equipmenttask_title_list_home));
        until("Lighting 2 - daily from 09:00");
        // The time field opens a date picker, where the past day is picked.
        click(R.id.timeTv_equipmenttask_fragment_list);
        pickDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        listing(R.id.list_rv_equipmenttask_fragment_list, "1_2_A", "1_2_C", "1_2_D");
        RecyclerView list = laidOut(R.id.list_rv_equipmenttask_fragment_list);
        for (String group : new String[]{"1_2_A", "1_2_C", "1_2_D"}) {
            View header = find(list, group);
            // The view found for a group may be nested; climbing to the list's direct child
            // reaches the header row whose clickable state is checked.
            while (header.getParent() != list) {
                header = (View) header.getParent();
            }
            assertFalse(group, header.isClickable());
            // A tap on the header must not throw; the later tree still holding 1_2_D shows the
            // page stayed up.
            header.performClick();
        }
        String tree = show();
        assertTrue(tree, tree.contains("1_2_D"));
    }

    /** A scanned equipment-task code opens the task list, with no word that the page cannot be opened. */
    @Test
    public void aScannedTaskCodeOpensItsPageAlone() throws Exception {
        // The QrCode row maps the code to an in-app page address; scanning it should open the task
        // list without the page-not-supported toast.
        JsonObject code = new JsonObject();
        code.addProperty("QRCode", "EQ-TASKS");
        code.addProperty("FileUrl", "app://local/EQEquipmentInfo/EquipmentTaskList");
        backend.store.insert("QrCode", code);
        String tree = scanCode("EQ-TASKS");
        assertTrue(tree, tree.contains("Inspection tasks"));
        assertFalse(ShadowToast.showedToast(app.top().getString(R.string.app_page_not_supported)));
    }

    /** The detail page of a published task shows only its title. */
    @Test
    public void publishedTaskDetailOpens() throws Exception {
        // published returns the new id, which is handed straight to the detail page.
        PublishEQTaskActivity.startPublishEQTaskDetailPage(app.top(), published("Fan coil 4"));
        String tree = show();
        assertTrue(tree, tree.contains("PublishEQTask Detail"));
    }

    /** Stores a published task of that name; its id. */
    private String published(String name) {
        JsonObject task = new JsonObject();
        // The id comes from backend.store.newId() and is returned at the end, so callers can open
        // the task.
        task.addProperty("PublishEQTaskId", backend.store.newId());
        task.addProperty("Name", name);
        task.addProperty("EQCycleName", "Daily");
        task.addProperty("StaffUserName", "Chan Tai Man");
        task.addProperty("Building", "1");
        task.addProperty("Floor", "2");
        task.addProperty("Unit", "B");
        task.addProperty("AddTime", "2026-12-01T09:00:00");
        backend.store.insert("PublishEQTask", task);
        return task.get("PublishEQTaskId").getAsString();
    }
}
