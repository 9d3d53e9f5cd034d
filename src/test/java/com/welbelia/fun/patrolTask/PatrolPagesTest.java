/*
 * Robolectric tests drive the patrol task, patrol point setting and patrol monitoring tiles
 * through helpers inherited from StaffPages, checking both the rendered view tree and the fake
 * backend's JSON store. Each test opens a tile, waits with until for texts to appear, then clicks
 * rows and buttons, types into fields or feeds NFC intents. It then asserts on toasts, dialogs,
 * spinners or stored records. Since the store is not reset between tests, the @Before step undoes
 * the only state that the tag tests write into T1. NFC reads are simulated by holdTag, which hands
 * the top page a tag intent directly.
 */
package com.welbelia.fun.patrolTask;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.nfc.NfcAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.StaffPages;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.pc_hk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patrol from home tiles "91" tasks, "92" patrol point setting and "93" monitoring. */
@RunWith(RobolectricTestRunner.class)
public class PatrolPagesTest extends StaffPages {

    /**
     * Each test starts as a new run of the app (online, nothing checked on this phone) with task
     * T1 as seeded, nothing patrolled yet: the backend lives for the class.
     */
    @Before
    public void nothingPatrolled() {
        // Tag tests append checked points to T1's "Work" array; dropping it lets each test count
        // from zero.
        backend.store.get("PatrolTask", "PatrolTaskId", "T1").remove("Work");
        // The phone-side task cache would otherwise keep points checked or kept offline in an
        // earlier test and upload them again.
        PatrolTaskDataManager.sPatrolTaskLocalDataModel.destroyCache();
        // The offline-mode test switches weak network on; without this reset later tests would
        // keep points on the phone instead of sending them.
        BaseAppConfiguration.setWeakNetwork(false);
    }

    /**
     * The list shows the signed-in staff's tasks; opening one shows its name quoted as the title
     * plus each point's building, floor and name.
     */
    @Test
    public void taskListShowsTheStaffsTasksAndTheChosenOnesRoute() throws Exception {
        tile("Patrol tasks");
        String tree = until("Tower 1 floors and roof");
        assertTrue(tree, tree.contains("Tower 1 floors and roof"));
        ((RecyclerView) app.top().findViewById(R.id.list_rv_patrol_task_fragment_list_v2)).scrollToPosition(1);
        tree = until("Car park");
        assertTrue(tree, tree.contains("Car park"));
        // The detail page is checked by its quoted title and by one point's building/floor and
        // name.
        clickRow(R.id.list_rv_patrol_task_fragment_list_v2, "Tower 1 floors and roof");
        tree = until("\"Tower 1 floors and roof\"", "Tower 1,10/F", "Lift lobby");
        assertTrue(tree, tree.contains("\"Tower 1 floors and roof\"") && tree.contains("Tower 1,10/F") && tree.contains("Lift lobby"));
    }

    @Test
    public void aSelfCreatedTaskNeedsItsTimesAcrossDaysAndIsListed() throws Exception {
        tile("Patrol tasks");
        until("Tower 1 floors and roof");
        // Row count before creating, so the final check is relative and does not depend on tasks
        // that earlier tests inserted.
        int listed = listed();
        click(R.id.createTaskBtn_patrol_task_fragment_detail);
        // Across days needs a start time, so confirming with none picked must only raise the toast
        // and create nothing.
        click(R.id.CrossDayTv);
        String tree = click(R.id.confirmBtn_patrol_fragment_task_self_creator);
        assertEquals(tree, "Please choose the start time", ShadowToast.getTextOfLatestToast());
        // Switching back to today lets the same confirm go through without picking any times.
        click(R.id.NotCrossDayTv);
        type(R.id.remarkEt_patrol_fragment_task_self_creator, "Extra round after the party");
        click(R.id.confirmBtn_patrol_fragment_task_self_creator);
        // The backend is polled until the remarked task appears, and it must carry route R1, the
        // route the creator page defaults to here.
        assertEquals("R1", app.until(() -> backend.store.find("PatrolTask", "Remark", "Extra round after the party").get(0).get("PatrolRouteId").getAsString(), "R1"::equals));
        assertEquals("Chan Tai Man", backend.store.find("PatrolTask", "Remark", "Extra round after the party").get(0).get("UserName").getAsString());
        // The list reloads asynchronously, so the count is polled until it reaches one more than
        // before.
        assertEquals(listed + 1, (int) app.until(this::listed, shown -> shown == listed + 1));
    }

    /** The task list labels its counts; the self-created task page puts each list and time under its title, below the today and across-days tabs. */
    @Test
    public void taskCountsAndSelfCreatedTaskRowsAreLabelled() throws Exception {
        tile("Patrol tasks");
        String tree = until("Tower 1 floors and roof");
        // DOTALL lets .* cross line breaks in the tree dump; \s+\S+ allows one token, such as the
        // count, between each label and its count view's id.
        assertTrue(tree, Pattern.compile("\"Completed\"\\s+\\S+ #CompletedNumTv.*\"In progress\"\\s+\\S+ #DelayedNumTv.*\"Not started\"\\s+\\S+ #IncompleteNumTv",
                Pattern.DOTALL).matcher(tree).find());
        click(R.id.createTaskBtn_patrol_task_fragment_detail);
        tree = click(R.id.CrossDayTv);
        // The order of the ids in the pattern is the order the page must show them: spinners, then
        // the tabs, then start time, end time and remark with their prompts.
        assertTrue(tree, Pattern.compile("\"Estate\".*#EstateSpinner.*\"Patrol group\".*#GroupSpinner.*\"Patrol route\".*#RouteSpinner"
                + ".*#NotCrossDayTv \"Today\".*#CrossDayTv \"Across days\".*\"Start time\"\\s+\\S+ #StartTimeTv\\S* \"Please choose the start time\""
                + ".*\"End time\"\\s+\\S+ #EndTimeTv\\S* \"Please choose the end time\".*#remarkEt\\S* \"Remark\"", Pattern.DOTALL).matcher(tree).find());
    }

    /**
     * Reads the adapter's count rather than the tree, so rows scrolled out of view are still
     * counted.
     */
    private int listed() {
        return ((RecyclerView) app.top().findViewById(R.id.list_rv_patrol_task_fragment_list_v2)).getAdapter().getItemCount();
    }

    @Test
    public void pointSettingNeedsATagAndStoresTheRemark() throws Exception {
        tile("Patrol point setting");
        String tree = until("Lift lobby");
        assertTrue(tree, tree.contains("Lift lobby"));
        // Submitting before any tag is held is refused with a toast; the typed remark is then
        // submitted without a new tag, through a confirm dialog.
        click(R.id.SubmitBtn_patrol_fragment_point_setting);
        assertEquals(tree, "No NFC tag read yet, hold the phone to the tag", ShadowToast.getTextOfLatestToast());
        type(R.id.textContentEt_patrol_fragment_point_setting, "Door wedge missing");
        click(R.id.SubmitBtn_patrol_fragment_point_setting);
        confirm();
        // P1 is the point the page has selected when it opens; its stored Remark is polled until
        // the submit lands.
        assertEquals("Door wedge missing", app.until(() -> backend.store.get("PatrolPoint", "PatrolPointId", "P1").get("Remark").getAsString(), "Door wedge missing"::equals));
    }

    /** Patrol point setting: each list under its title, the point's NFC tag and the one read under theirs, in the order that the page reads. */
    @Test
    public void pointSettingShowsItsLabelledRows() throws Exception {
        tile("Patrol point setting");
        String tree = until("Lift lobby");
        // Besides the labels, the regex fixes the read order: the three spinners, then the current
        // and new NFC tag views, then Submit.
        assertTrue(tree, Pattern.compile("\"Patrol area\".*#AreaSpinner.*\"Patrol range\".*#RangeSpinner.*\"Patrol point\".*#PointSpinner"
                + ".*\"Current NFC tag\".*#OldNfcTv.*\"New NFC tag\".*#NfcTv.*#SubmitBtn_patrol_fragment_point_setting \"Submit\"", Pattern.DOTALL).matcher(tree).find());
    }

    @Test
    public void monitoringListShowsThePatrolsOfTheDay() throws Exception {
        // T3 is copied as a new task T4 that takes T1's start and end times, so a second staff
        // member has a patrol on the day being monitored.
        JsonObject second = backend.store.get("PatrolTask", "PatrolTaskId", "T3").deepCopy();
        JsonObject today = backend.store.get("PatrolTask", "PatrolTaskId", "T1");
        second.addProperty("PatrolTaskId", "T4");
        second.add("StartTime", today.get("StartTime"));
        second.add("EndTime", today.get("EndTime"));
        // Both names must show, so the list covers all staff with patrols that day, not just the
        // signed-in one.
        backend.store.insert("PatrolTask", second);
        tile("Patrol monitoring");
        String tree = until("Chan Tai Man", "Wong Siu Ming");
        assertTrue(tree, tree.contains("Chan Tai Man") && tree.contains("Wong Siu Ming"));
    }

    /** The staff's tasks of the day, then of the day picked in the calendar (none tomorrow). */
    @Test
    public void aMonitoredStaffRowOpensTheirTasksOfTheDay() throws Exception {
        tile("Patrol monitoring");
        // The staff row opens that person's tasks for the current day.
        clickRow(R.id.list_rv_patrol_record_fragment_list, "Chan Tai Man");
        String tree = until("Tower 1 floors and roof", "Car park");
        assertTrue(tree, tree.contains("Tower 1 floors and roof") && tree.contains("Car park"));
        click(R.id.DateSelectLl_patrol_task_fragment_monitoring_list);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // When tomorrow is the 1st it lies in the next month, so the calendar is paged forward
        // before tapping.
        if (tomorrow.get(Calendar.DAY_OF_MONTH) == 1) {
            click(R.id.next_month_patrol_task_fragment_monitoring_list);
        }
        View calendar = app.top().findViewById(R.id.calendarView_patrol_task_fragment_monitoring_list);
        Calendar first = (Calendar) tomorrow.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Grid index of tomorrow in a grid that starts on Sunday: the first weekday's offset plus
        // the day minus one. For a month starting on Wednesday (DAY_OF_WEEK 4) and tomorrow the
        // 10th, cell = 3 + 10 - 1 = 12.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + tomorrow.get(Calendar.DAY_OF_MONTH) - 1;
        // Only an ACTION_UP is sent, at the centre of the cell in a 7 by 6 grid; cell 12 lands in
        // column 5, row 1, at x = 5.5/7 and y = 1.5/6 of the view's size.
        calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                (cell % 7 + 0.5f) * calendar.getWidth() / 7, (cell / 7 + 0.5f) * calendar.getHeight() / 6, 0));
        // Tomorrow has no patrols, so the page must swap to its "No data" view and drop today's
        // task.
        tree = until("#emptyTv_patrol_task_fragment_monitoring_list \"No data\"");
        assertFalse(tree, tree.contains("Tower 1 floors and roof"));
    }

    @Test
    public void executeTaskOpensThePointsReportsAtItsPlace() throws Exception {
        tile("Patrol tasks");
        clickRow(R.id.list_rv_patrol_task_fragment_list_v2, "Tower 1 floors and roof");
        // Execute on the Lift lobby row opens a report page whose location joins building, floor
        // and point with commas.
        clickInRow(R.id.list_rv_task_fragment_detail, "Lift lobby", R.id.ExecuteTaskBtn_task_item_sub_point_v2);
        String tree = until("LocationTv_malfunction_fragment_client_list \"Tower 1,10/F,Lift lobby\"");
        assertTrue(tree, tree.contains("LocationTv_malfunction_fragment_client_list \"Tower 1,10/F,Lift lobby\""));
    }

    /**
     * A point skipped with its reason from the task detail (whose debug log stays hidden): the
     * skip page's Submit and reason field are labelled, the reason shows in a dialog that Close
     * shuts, and the monitoring tags the point Skipped.
     */
    @Test
    public void aSkippedPointShowsItsReasonAndIsTaggedSkipped() throws Exception {
        tile("Patrol tasks");
        clickRow(R.id.list_rv_patrol_task_fragment_list_v2, "Tower 1 floors and roof");
        String tree = until("Lift lobby", "\"Next patrol point\"");
        // The debug log view must be absent from the tree, not just empty.
        assertFalse(tree, tree.contains("#LogTv_task_fragment_detail"));
        clickInRow(R.id.list_rv_task_fragment_detail, "Lift lobby", R.id.SkipTaskBtn_task_item_sub_point_v2);
        // The skip page reuses another module's reject editor; its reason field keeps that id but
        // must show the "Skip reason" hint.
        tree = until("#Submit_task_title_bar \"Submit\"", "#ReasonEt_ot_request_fragment_editor_reject \"Skip reason\"");
        assertTrue(tree, tree.contains("#Submit_task_title_bar \"Submit\"") && tree.contains("#ReasonEt_ot_request_fragment_editor_reject \"Skip reason\""));
        type(R.id.ReasonEt_ot_request_fragment_editor_reject, "Door blocked");
        click(R.id.Submit_task_title_bar);
        // After submit the row swaps its skip button for a reason button; waiting for it shows the
        // skip was stored.
        until("#SkipTaskReasonBtn_task_item_sub_point_v2 \"Skip reason\"");
        clickInRow(R.id.list_rv_task_fragment_detail, "Lift lobby", R.id.SkipTaskReasonBtn_task_item_sub_point_v2);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("Door blocked", ((TextView) reason.findViewById(R.id.reasonTv_patrol_task_layout_skip_detail)).getText().toString());
        TextView close = (TextView) reason.findViewById(R.id.cancelBtn_patrol_task_layout_skip_detail);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        // Close must dismiss the dialog, not just hide its contents.
        assertFalse(reason.isShowing());
        // Monitoring is reached from home, so the Skipped tag has to come from the stored skip,
        // not from the detail page's state.
        home();
        tile("Patrol monitoring");
        clickRow(R.id.list_rv_patrol_record_fragment_list, "Chan Tai Man");
        clickRow(R.id.list_rv_patrol_task_fragment_monitoring_list, "Tower 1 floors and roof");
        tree = until("#SkipTaskTagBtn_patrol_sub_task_monitor_item_list \"Skipped\"");
        assertTrue(tree, tree.contains("#SkipTaskTagBtn_patrol_sub_task_monitor_item_list \"Skipped\""));
    }

    /** Holds the phone to the NFC tag: the page on top gets the tag's intent, as foreground dispatch hands it. */
    private String holdTag(String tag) throws Exception {
        // Parsed as a long so that tag numbers above the int range still parse.
        long id = Long.parseLong(tag);
        // Keeps the low 32 bits, most significant byte first: 258 gives {0, 0, 1, 2}.
        byte[] bytes = {(byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id};
        Intent intent = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, bytes);
        // getMethod only finds public methods, so the top page must declare onNewIntent as public;
        // otherwise NoSuchMethodException is thrown.
        app.top().getClass().getMethod("onNewIntent", Intent.class).invoke(app.top(), intent);
        // Returns the tree once the page has handled the tag.
        return show();
    }

    /**
     * The patrol toasts use a custom view; the given id picks the text view of the right or the
     * wrong variant.
     */
    private String bigToast(int textId) {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(textId)).getText().toString();
    }

    /**
     * The held tag belongs to another point, so a big toast names the next point in order, a beep
     * plays and nothing is stored.
     */
    @Test
    public void aWrongTagBeepsAndNamesTheNextPoint() throws Exception {
        tile("Patrol tasks");
        clickRow(R.id.list_rv_patrol_task_fragment_list_v2, "Tower 1 floors and roof");
        until("Lift lobby");
        holdTag("2893293853");
        assertEquals("Wrong order: next is Tower 1,10/F,Lift lobby. ", bigToast(R.id.tip_patrol_toast_wrong));
        // MediaPlayerUtils keeps its player in a private field, read by reflection to check its
        // state.
        Field player = MediaPlayerUtils.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        ShadowMediaPlayer.State beep = shadowOf((MediaPlayer) player.get(MediaPlayerUtils.getSingleton(app.top()))).getState();
        // The short beep may already be over by the time of the check, so a finished player counts
        // as well as a playing one.
        assertTrue(beep.toString(), beep == ShadowMediaPlayer.State.STARTED || beep == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        // The wrong tag must not have created T1's Work array at all.
        assertFalse(backend.store.get("PatrolTask", "PatrolTaskId", "T1").has("Work"));
    }

    /** The point is sent once: going back to the list, whose upload work sends what the phone still keeps, sends nothing more. */
    @Test
    public void aCheckedPointIsStoredOnce() throws Exception {
        // The held tag is Lift lobby's, which the wrong-tag test gives as the next point in order.
        tile("Patrol tasks");
        clickRow(R.id.list_rv_patrol_task_fragment_list_v2, "Tower 1 floors and roof");
        until("Lift lobby");
        holdTag("3424397341");
        // The success toast may come after an upload, so it is polled until its text is right.
        assertEquals("Patrol point submitted", app.until(() -> bigToast(R.id.tip_patrol_toast_right), "Patrol point submitted"::equals));
        // Closing the detail page returns to the task list, which starts its upload work.
        app.top().finish();
        show();
        // Gives that upload time to run, so any second send would already show in the store.
        app.settle(3000);
        // Exactly one entry: the send made on the tag read, with no repeat from the upload work.
        assertEquals(1, backend.store.get("PatrolTask", "PatrolTaskId", "T1").getAsJsonArray("Work").size());
    }

    /** Checked offline, the point is kept on the phone; the upload work sends it and it is listed among the results. */
    @Test
    public void aPointUploadedLaterIsListedInTheResults() throws Exception {
        tile("Patrol tasks");
        // Offline mode keeps the checked point on the phone instead of sending it at once.
        click(R.id.offlineModeLl_patrol_task_fragment_list_v2);
        clickRow(R.id.list_rv_patrol_task_fragment_list_v2, "Tower 1 floors and roof");
        until("Lift lobby");
        holdTag("3424397341");
        app.top().finish();
        show();
        // The list's upload work needs time to send what was kept offline.
        app.settle(3000);
        // The upload is polled until T1 holds the one entry; the pending label must then be gone.
        assertEquals(1, (int) app.until(() -> backend.store.get("PatrolTask", "PatrolTaskId", "T1").getAsJsonArray("Work").size(), work -> work == 1));
        String tree = app.tree();
        assertFalse(tree, tree.contains("Waiting to upload"));
        click(R.id.summitResultTv_patrol_task_fragment_list_v2);
        // The result row is shown by an id made from three parts joined by dashes and ending in a
        // comma.
        tree = until("101-T1-P1,");
        assertTrue(tree, tree.contains("101-T1-P1,"));

        // After a pull on the results page's refresh layout the row must still be listed.
        assertFalse(app.pull(R.id.SwipeRefreshLayout_patrol_task_work_record_fragment_list));
        tree = until("101-T1-P1,");
        assertTrue(tree, tree.contains("101-T1-P1,"));
    }

    @Test
    public void aTagOfAnotherPointSelectsThatPoint() throws Exception {
        tile("Patrol point setting");
        // Holding a tag that is set on another point makes the page name that point and select it
        // in the point spinner.
        holdTag("2893293853");
        String tree = until("This NFC tag is set on: Tower 1 - 10/F - Fire exit", "#tv_patrol_item_spinner \"Fire exit\"");
        assertTrue(tree, tree.contains("This NFC tag is set on: Tower 1 - 10/F - Fire exit"));
        Spinner points = (Spinner) app.top().findViewById(R.id.PointSpinner_patrol_fragment_point_setting);
        // The spinner holds PatrolPointBean items, so the check uses the bean's name, not its
        // text.
        assertEquals("Fire exit", ((PatrolPointBean) points.getSelectedItem()).getName());
    }
}
