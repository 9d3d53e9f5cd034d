/*
 * Drives the unable-to-process and check pages of repair reports through the ReportPages helpers.
 * Each test opens a report's detail from a tile and one of its state tabs, taps the page's
 * buttons, and then reads the toast, the list under a state tab, or the report's fields in the
 * backend store. status() sets a report's Status before its detail is opened, so the test starts
 * from a known state. The crashes list gathers what the main thread threw, and is checked empty
 * after the flows that submit.
 */
package com.welbelia.fun.malfunction;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A report that can't be processed, in a class of its own: construction follow-up marks RR504 unable
 * to process; the check role sees RR501, put in that state, under its Unable to process tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MalfunctionUnableProcessPageTest extends ReportPages {

    @Test
    public void unableToProcessAsksForAReasonAndListsTheReportUnderItsTab() throws Exception {
        detail("Construction follow-up", 0, "RR504", "Kitchen tap keeps dripping");
        click(R.id.UnablePrecessBtn_malfunction_fragment_detail);
        // Submitting with no reason chosen must only raise the toast; the expected text is read
        // from the page's own resources rather than written as a literal.
        click(R.id.submitBtn_malfunction_fragment_unable_process);
        assertEquals(app.top().getString(R.string.malfunction_string_6), ShadowToast.getTextOfLatestToast());
        // Tapping the reason field opens the list dialog of reasons; a reason has to be picked
        // there before the second submit can get past the toast.
        click(R.id.unableProcessTv_malfunction_fragment_unable_process);
        confirm();
        type(R.id.RemarkEt_malfunction_fragment_unable_process, "Owner not at home");
        click(R.id.submitBtn_malfunction_fragment_unable_process);
        // This second confirm answers the submit itself, after which the page on top is the state
        // list whose tab is read below.
        confirm();
        String unable = tab(1, "RR504");
        // RR504 must be listed and RR801 must not, so the tab shows more than just any text from
        // the page.
        assertTrue(unable, unable.contains("RR504") && !unable.contains("RR801"));
        // The remark reaches the store only after the page has moved on, so until polls the store
        // until the stored remark matches.
        assertEquals("Owner not at home", app.until(() -> backend.store.get("ReportRepair", "ReportRepairId", "504").get("CanNotDoRemark").getAsString(), "Owner not at home"::equals));
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** A reason tapped in the dialog and then cancelled is not taken: submit still asks for one. */
    @Test
    public void aReasonTappedAndCancelledIsNotTaken() throws Exception {
        status("504", 2);
        detail("Construction follow-up", 0, "RR504", "Kitchen tap keeps dripping");
        click(R.id.UnablePrecessBtn_malfunction_fragment_detail);
        click(R.id.unableProcessTv_malfunction_fragment_unable_process);
        // The dialog opens asynchronously, so the latest dialog is polled; anything that is not a
        // showing AlertDialog maps to null and the polling goes on.
        AlertDialog reasons = app.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null, d -> d != null && d.isShowing());
        // Position 1 with id 1 picks the second reason without a real touch; the item view is
        // passed as null.
        reasons.getListView().performItemClick(null, 1, 1);
        reasons.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The toast count is taken after the cancel, so only a toast raised by the submit below
        // can raise it by one.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.submitBtn_malfunction_fragment_unable_process);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(app.top().getString(R.string.malfunction_string_6), ShadowToast.getTextOfLatestToast());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void aReplyToTheOwnerIsListedWithTheReportsRemarks() throws Exception {
        // Status -1 puts RR501 in the state that the Check tile lists under tab 1, where its
        // detail offers these three buttons.
        status("501", -1);
        detail("Check", 1, "RR501", "Water leaking from the lobby ceiling");
        assertButtons("Cancel report", "Submit for processing", "Reply to owner");
        click(R.id.replyOwnerBtn_malfunction_fragment_detail);
        // rows lays the list out and waits until the earlier remark shows; the whole page tree it
        // returns is then searched for the other remark.
        String replies = rows(R.id.list_rv_msg_notification_fragment_list, "Ceiling panel removed");
        assertTrue(replies, replies.contains("Plumber on the way"));
        type(R.id.RemarkEt_msg_notification_fragment_list, "We will fix it tomorrow");
        click(R.id.SendRemarkIv_msg_notification_fragment_list);
        replies = rows(R.id.list_rv_msg_notification_fragment_list, "We will fix it tomorrow");
        assertTrue(replies, replies.contains("Ceiling panel removed") && replies.contains("We will fix it tomorrow"));
    }

    /** Submitted for processing again, the report goes back to the submitted list that the page returns to. */
    @Test
    public void submittingForProcessingSendsTheReportBackToSubmitted() throws Exception {
        status("501", -1);
        detail("Check", 1, "RR501", "Water leaking from the lobby ceiling");
        click(R.id.submitProcessBtn_malfunction_fragment_detail);
        confirm();
        // until returns the polled Integer; the cast unboxes it so that assertEquals compares two
        // ints. Tab 0 is the submitted list the page returns to.
        assertEquals(1, (int) app.until(() -> backend.store.get("ReportRepair", "ReportRepairId", "501").get("Status").getAsInt(), status -> status == 1));
        String submitted = tab(0, "RR501");
        assertTrue(submitted, submitted.contains("RR501"));
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
