/*
 * Drives the pre-handover pages as each role in turn, using the inherited PrehandoverRolePages
 * helpers, and reads back both the page text and the backend's stored record. One test builds a
 * sheet in the app and takes it through evaluation (given as a number of days), processing and the
 * check. The other starts from a sheet already on the backend and evaluates it with a calendar
 * date. The steps must run in this order, because each role finds the sheet only in the tab that
 * the previous role's action moved it to.
 */
package com.welbelia.fun.prehandover;

import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A submitted sheet goes from role to role: evaluated, processed and checked, each step on its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PrehandoverFlowPagesTest extends PrehandoverRolePages {
    /**
     * Neither test creates this sheet: the second test finds it already listed in the monitoring
     * role's tab 1. Its backend record is the PreDefect row with MalfunctionId 503 that the
     * assertions read.
     */
    private static final String SHEET = "Tower 2, 8/F, Flat B";

    /**
     * A sheet made in the app with two items and completed (for a key appointment) opens for each
     * role and goes through its steps; the days that its evaluation gives show in the check's list
     * and the detail.
     */
    @Test
    public void aCompletedSheetMadeInTheAppOpensForEachRoleWithTheDaysOfItsEvaluation() throws Exception {
        String sheet = "Tower 1, 1/F, Flat A";
        newSheet();
        click(com.welbelia.handoverv2.creator.R.id.positionLl_prehandover_creator_fragment_add_matter);
        confirm();
        click(com.welbelia.handoverv2.creator.R.id.add_picture_matter_btn_prehandover_creator_fragment_add_record);
        markFloorPlan();
        addItem(0, "Crack beside the window");
        addItem(1, "Stain above the door");
        click(R.id.saveTv_prehandoveritem_title_bar);
        confirm();
        click(com.welbelia.handoverv2.creator.R.id.submitBtn_prehandover_creator_fragment_add_record);
        confirm();
        // Waits until the two items added above are listed before the sheet is completed.
        until("2 defects");
        click(R.id.CompleteDefectSubmitTv_repair_title_bar);
        home();
        // Before evaluation, the monitoring role finds the sheet in tab 1 and the other two roles
        // find it in tab 0, so the tab index is chosen per role.
        for (String role : new String[]{FOLLOW_UP, CHECK, MONITORING}) {
            tile(role);
            until(sheet);
            tapInTab(role.equals(MONITORING) ? 1 : 0, sheet);
            String opened = until("Key appointment", "Wall_Stain");
            assertTrue(opened, opened.contains("Key appointment") && opened.contains("Wall_Stain"));
            home();
        }
        tile(MONITORING);
        until(sheet);
        tapInTab(1, sheet);
        click(R.id.EvaluateBtn_prehandover_defect_fragment_detail_matter_list);
        click(R.id.EstimatedCompletionTimeLl_prehandover_defect_fragment_submit_evaluate);
        // Here the estimate is a count of days typed into the latest dialog, not a calendar date.
        // Entering 12 is what later shows as "Expected in 12 days" on the check role's list and
        // detail.
        android.view.View days = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) days.findViewById(R.id.et_prehandover_layout_dialog_ops)).setText("12");
        days.findViewById(R.id.confirmBtn_prehandover_layout_dialog_ops).performClick();
        Thread.sleep(2100); // taps closer together count as one
        click(R.id.SubmitTv_defect_title_bar);
        confirm();
        home();
        tile(FOLLOW_UP);
        until(sheet);
        tapInTab(1, sheet);
        until("Processing complete");
        click(R.id.ProcessCompleteBtn_prehandover_defect_fragment_detail_matter_list);
        confirm();
        home();
        tile(CHECK);
        // The check role's list is read only after the days text has appeared, so the tab read
        // below does not catch the list before it refreshes.
        until("Expected in 12 days");
        String listed = tab(1, sheet, "Expected in 12 days");
        assertTrue(listed, listed.contains(sheet) && listed.contains("Expected in 12 days"));
        tapInTab(1, sheet);
        String toCheck = until("Check passed", "Expected in 12 days", "Key appointment");
        assertTrue(toCheck, toCheck.contains("Expected in 12 days") && toCheck.contains("Key appointment"));
        click(R.id.CheckThroughBtn_prehandover_defect_fragment_detail_matter_list);
        confirm();
        until("Acceptance passed");
        String checked = tab(2, sheet, "Acceptance passed");
        assertTrue(checked, checked.contains(sheet) && checked.contains("Acceptance passed"));
    }

    /** On the item list of the point marked last, adds an item with a picture, the first subject, the issue at that index and the description. */
    private void addItem(int issue, String description) throws Exception {
        click(R.id.addObjBtn_prehandoveritem_fragment_list);
        pickPicture();
        click(R.id.SubjectLl_prehandover_creator_fragment_picture_matter_edition);
        confirm();
        click(R.id.WorkIssueLl_prehandover_creator_fragment_picture_matter_edition);
        // The issue list is the first ListView found in the latest dialog. getChildAt returns only
        // rows already laid out, so issue must index a row that is on screen.
        android.widget.ListView issues = (android.widget.ListView) find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        issues.performItemClick(issues.getChildAt(issue), issue, issue);
        confirm();
        type(R.id.contentEt_prehandover_creator_fragment_picture_matter_edition, description);
        click(R.id.confirmBtn_prehandover_creator_fragment_picture_matter_edition);
        confirm();
    }

    /**
     * Starts from the existing SHEET in the monitoring role's tab 1. Before evaluation the detail
     * must offer only Evaluate, with no check button and no evaluation or completion date.
     */
    @Test
    public void evaluateProcessAndCheckMoveTheSheetToTheNextRoleWithItsDates() throws Exception {
        tile(MONITORING);
        tapInTab(1, SHEET);
        String submitted = until("Evaluate");
        assertTrue(submitted, submitted.contains("Evaluate") && !submitted.contains("Check passed")
                && !submitted.contains("Evaluated on") && !submitted.contains("Completed on"));
        click(R.id.EvaluateBtn_prehandover_defect_fragment_detail_matter_list);
        click(R.id.EstimatedCompletionTimeLl_prehandover_defect_fragment_submit_evaluate);
        // pickDate counts the month from 1, as the stored value 2027-01-15 asserted below shows.
        pickDate(2027, 1, 15);
        Thread.sleep(2100); // taps closer together count as one
        click(R.id.SubmitTv_defect_title_bar);
        confirm();
        // Polls the stored record until its EstimatedDoneTime starts with the picked date.
        // substring(0, 10) keeps only the yyyy-MM-dd part, so any time part stored after it is
        // ignored.
        assertEquals("2027-01-15", app.until(() -> backend.store.get("PreDefect", "MalfunctionId", "503").get("EstimatedDoneTime").getAsString().substring(0, 10), "2027-01-15"::equals));
        String evaluated = tab(2, SHEET);
        assertTrue(evaluated, evaluated.contains(SHEET));
        home();

        tile(FOLLOW_UP);
        tapInTab(1, SHEET);
        // The detail shows the same date with slashes, 2027/01/15, while the store holds it with
        // dashes.
        String toProcess = until("Processing complete", "2027/01/15", "Chan Tai Man");
        // Evaluate is searched for in quotes, so a text such as "Evaluated on" does not count as
        // the Evaluate button still being there.
        assertTrue(toProcess, toProcess.contains("Processing complete") && !toProcess.contains("\"Evaluate\"")
                && toProcess.contains("2027/01/15") && toProcess.contains("Chan Tai Man") && !toProcess.contains("Completed on"));
        click(R.id.ProcessCompleteBtn_prehandover_defect_fragment_detail_matter_list);
        confirm();
        String processed = tab(2, SHEET, "Processed");
        assertTrue(processed, processed.contains(SHEET) && processed.contains("Processed"));
        home();

        tile(CHECK);
        tapInTab(1, SHEET);
        String toCheck = until("Check passed", "Completed on");
        // Only after processing does the detail show a completion date and the check button, and
        // by then the process button is gone.
        assertTrue(toCheck, toCheck.contains("Check passed") && !toCheck.contains("Processing complete") && toCheck.contains("Completed on"));
        click(R.id.CheckThroughBtn_prehandover_defect_fragment_detail_matter_list);
        confirm();
        // The check is confirmed on the backend by polling the record's Status until it reads 7.
        assertEquals(7, (int) app.until(() -> backend.store.get("PreDefect", "MalfunctionId", "503").get("Status").getAsInt(), status -> status == 7));
        String checked = tab(2, SHEET, "Acceptance passed");
        assertTrue(checked, checked.contains(SHEET) && checked.contains("Acceptance passed"));
    }
}
