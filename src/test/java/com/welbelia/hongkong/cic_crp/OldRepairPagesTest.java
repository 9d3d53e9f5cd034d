/*
 * Drives the older repair report pages after login, through the top activity of the shared staff
 * page helpers. Pages are opened in three ways: app page addresses routed by the top
 * AppBaseActivity, MalfunctionActivity start methods that need a host fragment and a subscription,
 * and direct intents for the wheelock report pages. Each test then checks the shown view tree,
 * toasts, the recording button, or the report fields and operation log in the backend store.
 */
package com.welbelia.hongkong.cic_crp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.StaffPages;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.page.clerkPart.OriginalPostActivity;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.page.userPart.CheckPostItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older repair report pages (cic_crp MalfunctionActivity) after login: the creator and the
 * detail from their app page addresses (AppBaseActivity through MalfunctionModule), the
 * operations from their start methods, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRepairPagesTest extends StaffPages {

    private String open(String page) throws Exception {
        ((AppBaseActivity) app.top()).startAppModule3_projectCustom(Uri.parse("app://local/crpMalfunction/" + page));
        return show();
    }

    @Test
    public void detailShowsTheChosenReportWithItsLog() throws Exception {
        // The address carries report 802 as its malfunctionId query parameter, so the detail
        // opened must be that report's.
        open("clerkMalfunctionDetail?malfunctionId=802");
        String tree = until("RR802", "Fire door does not close", "Handed to construction", "Car park,B1,Gate");
        // RR801 must be absent, which shows that a single report's detail opened rather than the
        // list, while its log entry and comma-joined location both show.
        assertTrue(tree, tree.contains("RR802") && tree.contains("Fire door does not close")
                && tree.contains("Handed to construction") && !tree.contains("RR801") && tree.contains("Car park,B1,Gate"));
    }

    /** The user's detail address opens that report, not the list of reports. */
    @Test
    public void userDetailAddressOpensTheChosenReport() throws Exception {
        open("userMalfunctionDetail?malfunctionId=802");
        String tree = until("RR802", "Fire door does not close", "Handed to construction");
        assertTrue(tree, tree.contains("Handed to construction") && !tree.contains("RR801"));
    }

    /** After a login from the launcher, the wheelock report pages find the user in the older flow's module and show its time as a date and time. */
    @Test
    public void reportPagesOpenAfterAFreshLogin() throws Exception {
        JsonObject sent = new JsonObject();
        sent.addProperty("MalfunctionId", "903");
        sent.addProperty("UserId", "101");
        sent.addProperty("Remark", "Tap drips");
        sent.addProperty("Location", "Flat 3B");
        sent.addProperty("AddTime", "2026-12-05T10:00:00");
        // Report 903 goes straight into the store with an ISO AddTime, without a login page in
        // between.
        backend.store.insert("ReportRepair", sent);
        // Both report pages are checked in turn with the same extra name, malFunctionId; each is
        // finished and show() runs before the next starts, so every page opens from the same
        // activity underneath.
        for (Class<?> page : new Class<?>[]{OriginalPostActivity.class, CheckPostItemActivity.class}) {
            app.top().startActivity(new Intent(app.top(), page).putExtra("malFunctionId", "903"));
            // The ISO time 2026-12-05T10:00:00 has to show as "2026-12-05 10:00", a date and time
            // without the T or the seconds.
            String tree = until("Tap drips", "2026-12-05 10:00");
            assertTrue(tree, app.top().getClass() == page && tree.contains("Tap drips") && tree.contains("2026-12-05 10:00"));
            app.top().finish();
            show();
        }
    }

    /** Stores report id from staff 101, remark "Tap drips", with one recording at voiceUrl. */
    private void storeReportWithRecording(String id, String voiceUrl) {
        JsonObject sent = new JsonObject();
        sent.addProperty("MalfunctionId", id);
        sent.addProperty("UserId", "101");
        sent.addProperty("Remark", "Tap drips");
        // The JSON is built by joining strings, so voiceUrl must not contain a quote or a
        // backslash.
        sent.add("MalfunctionVoice", new Gson().fromJson("[{\"VoiceUrl\":\"" + voiceUrl + "\"}]", JsonArray.class));
        backend.store.insert("ReportRepair", sent);
    }

    /** A recording that the player can't open leaves each report page up, its button ready to tap again. */
    @Test
    public void aRecordingThatCannotBeOpenedLeavesThePlayButtonReady() throws Exception {
        // No media info is registered for this file, unlike the next test's, so the player can't
        // open it.
        storeReportWithRecording("904", "files/none.amr");
        for (Class<?> page : new Class<?>[]{OriginalPostActivity.class, CheckPostItemActivity.class}) {
            app.top().startActivity(new Intent(app.top(), page).putExtra("malFunctionId", "904"));
            until("Tap drips");
            Button play = (Button) app.top().findViewById(com.welbelia.hongkong.wheelock.utils.R.id.tap_to_listen);
            // The button's tag is set once the page has loaded the recording, and clicking before
            // that would test nothing.
            app.until(play::getTag, tag -> tag != null);
            play.performClick();
            app.settle(1000);
            // After the failed open, the page is still on top and the button is enabled again with
            // its idle text.
            assertTrue(page.getSimpleName(), app.top().getClass() == page && play.isEnabled()
                    && "Tap to listen".equals(play.getText().toString()));
            app.top().finish();
            show();
        }
    }

    /** A report page left while its recording plays offers the recording again on return. */
    @Test
    public void aRecordingLeftWhilePlayingCanBePlayedAgainOnReturn() throws Exception {
        storeReportWithRecording("905", "files/long.amr");
        for (Class<?> page : new Class<?>[]{OriginalPostActivity.class, CheckPostItemActivity.class}) {
            app.top().startActivity(new Intent(app.top(), page).putExtra("malFunctionId", "905"));
            until("Tap drips");
            Activity left = app.top();
            Button play = (Button) left.findViewById(com.welbelia.hongkong.wheelock.utils.R.id.tap_to_listen);
            // The tag holds the recording's address, which is used next to register media info for
            // it.
            String recording = app.until(() -> (String) play.getTag(), tag -> tag != null);
            // With a duration of 600000 ms and no preparation delay, the recording is still
            // playing when the page is left.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(600000, 0));
            play.performClick();
            app.until(() -> play.getText().toString(), "Playing…"::equals);
            // A second copy of the same page is started on top while the first copy is still
            // playing.
            left.startActivity(new Intent(left, page).putExtra("malFunctionId", "905"));
            until("Tap drips");
            app.top().finish();
            // The wait ends once the first page is back on top, and only then is its button
            // checked.
            app.until(app::top, shown -> shown == left);
            // The button of the page that was left is idle again and can be tapped to play once
            // more.
            assertTrue(page.getSimpleName(), play.isEnabled() && "Tap to listen".equals(play.getText().toString()));
            left.finish();
            show();
        }
    }

    /** The creator asks for a work tray first; a sent report is stored with its tray and issue and its detail shows it. */
    @Test
    public void createdReportIsStoredAndItsDetailShowsIt() throws Exception {
        open("malfunctionEditor");
        click(R.id.SubmitBtn_repair_request_fragment_editor1);
        // Submitting before a tray is chosen is refused with this toast, so the tray must be
        // chosen first.
        assertEquals(app.top().getString(R.string.batch2_Please_select_work_tray), ShadowToast.getTextOfLatestToast());

        click(R.id.WorkTrayLl_ful_fragment_item_detail_v2);
        // The tray dialog is confirmed with whatever it offers by default.
        confirm();
        click(R.id.WorkIssueLl_ful_fragment_item_detail_v2);
        AlertDialog issues = app.until(() -> (AlertDialog) ShadowDialog.getLatestDialog(), shown -> shown.isShowing()); // once the issues have loaded
        ListView items = issues.getListView();
        // Clicking the first row goes through the list's own item click, which checks that issue
        // before the dialog's positive button confirms it.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        issues.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(R.id.contentTv_ful_fragment_item_detail_v2, "Lift button stuck");
        click(R.id.SubmitBtn_repair_request_fragment_editor1);

        List<JsonObject> stored = app.until(() -> backend.store.find("ReportRepair", "Remark", "Lift button stuck"), found -> !found.isEmpty());
        assertEquals(1, stored.size());
        // The detail is opened by the ReportRepairId the store gave the new report, and must show
        // the tray and issue names resolved for it.
        open("clerkMalfunctionDetail?malfunctionId=" + stored.get(0).get("ReportRepairId").getAsString());
        String tree = until("Lift button stuck", "Plumbing", "Leak");
        assertTrue(tree, tree.contains("Lift button stuck") && tree.contains("Plumbing") && tree.contains("Leak"));
    }

    /** A supervisor sees the report and its action tab, which hands the report to customer service. */
    @Test
    public void staffDetailHandsTheReportToCustomerService() throws Exception {
        MalfunctionActivity.startMalfunctionDetailStaff(app.top(), "801", "2");
        String tree = until("Broken light at the car park entrance");
        assertTrue(tree, tree.contains("Broken light at the car park entrance"));
        type(R.id.remarkEt_malfunction_fragment_operation, "Please call the tenant");
        click(R.id.submitBtn_malfunction_fragment_operation);
        // The remark typed on the action tab must show up in report 801's operation log.
        assertTrue(app.until(() -> logOf("801").contains("Please call the tenant"), Boolean::booleanValue));
    }

    /** Interrupting needs a reason; the interruption is logged on the report and the page closes. */
    @Test
    public void interruptNeedsAReasonAndIsLogged() throws Exception {
        // The start method returns an observable that has to be subscribed to; the host fragment
        // gives it a fragment that is attached to the top activity.
        MalfunctionActivity.startAddInterrupt(app.top(), host(), "801").subscribe();
        show();
        click(R.id.submitBtn_malfunction_fragment_operation);
        assertEquals(app.top().getString(R.string.malfunction_interrupt_reason), ShadowToast.getTextOfLatestToast());
        type(R.id.remarkEt_malfunction_fragment_operation, "Waiting for parts");
        click(R.id.submitBtn_malfunction_fragment_operation);
        // A successful interrupt closes the page back to MainActivity, and the reason is then
        // logged on report 801.
        assertTrue(app.until(() -> app.top() instanceof MainActivity, Boolean::booleanValue));
        assertTrue(app.until(() -> logOf("801").contains("Waiting for parts"), Boolean::booleanValue));
    }

    @Test
    public void finishingStoresTheCostsAndTheStatus() throws Exception {
        MalfunctionActivity.startMalClerkDoneFragment(app.top(), host(), "801", 1).subscribe();
        show();
        type(R.id.laborCostEt_malfunction_fragment_operation, "300");
        type(R.id.remarkEt_malfunction_fragment_operation, "Bulb replaced");
        click(R.id.submitBtn_malfunction_fragment_operation);
        // The wait is for both the labor cost and a status of 3 to reach the store, and only then
        // are the fields compared.
        JsonObject report = app.until(() -> backend.store.get("ReportRepair", "ReportRepairId", "801"), r -> r.has("LaborCost") && r.get("Status").getAsInt() == 3);
        assertEquals("300", report.get("LaborCost").getAsString());
        assertEquals(3, report.get("Status").getAsInt());
    }

    @Test
    public void ratingNeedsAScoreAndIsStored() throws Exception {
        MalfunctionActivity.startTenantRating(app.top(), host(), "802").subscribe();
        show();
        click(R.id.submitBtn_malfunction_fragment_operation);
        assertEquals(app.top().getString(R.string.malfunction_please_rate), ShadowToast.getTextOfLatestToast());
        ((RatingBar) app.top().findViewById(R.id.scoreRb_malfunction_fragment_operation)).setRating(4);
        click(R.id.submitBtn_malfunction_fragment_operation);
        // The score of 4 is read back as the string "4" from report 802's stored fields.
        assertEquals("4", app.until(() -> backend.store.get("ReportRepair", "ReportRepairId", "802").get("Score").getAsString(), "4"::equals));
    }

    @Test
    public void materialClassListShowsTheStoredClasses() throws Exception {
        MalfunctionActivity.startMalMaterialClassList(app.top(), host(), 1).subscribe();
        // The class list must show the stored material classes by name.
        String tree = until("Glass", "Metal");
        assertTrue(tree, tree.contains("Glass") && tree.contains("Metal"));
    }

    /**
     * Creates an empty fragment with no view and attaches it to the top activity. commitNow
     * attaches it at once, so it is attached before the start method that receives it runs. The
     * top activity must be a FragmentActivity.
     */
    private Fragment host() {
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        return host;
    }

    private String logOf(String reportId) {
        // The log is turned into its JSON text, so the contains checks in the tests match text
        // anywhere inside the serialized entries.
        return backend.store.get("ReportRepair", "ReportRepairId", reportId).get("MalfunctionOpsLog").toString();
    }
}
