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
    private static final String SHEET = "Tower 2, 8/F, Flat B";

    @Test
    public void evaluateProcessAndCheckMoveTheSheetToTheNextRoleWithItsDates() throws Exception {
        tile(MONITORING);
        tapInTab(1, SHEET);
        String submitted = until("Evaluate");
        assertTrue(submitted, submitted.contains("Evaluate") && !submitted.contains("Check passed")
                && !submitted.contains("Evaluated on") && !submitted.contains("Completed on"));
        click(R.id.EvaluateBtn_prehandover_defect_fragment_detail_matter_list);
        click(R.id.EstimatedCompletionTimeLl_prehandover_defect_fragment_submit_evaluate);
        pickDate(2027, 1, 15);
        Thread.sleep(2100); // taps closer together count as one
        click(R.id.SubmitTv_defect_title_bar);
        confirm();
        assertEquals("2027-01-15", backend.store.get("PreDefect", "MalfunctionId", "503").get("EstimatedDoneTime").getAsString().substring(0, 10));
        String evaluated = tab(2, SHEET);
        assertTrue(evaluated, evaluated.contains(SHEET));
        home();

        tile(FOLLOW_UP);
        tapInTab(1, SHEET);
        String toProcess = until("Processing complete", "2027/01/15", "Chan Tai Man");
        assertTrue(toProcess, toProcess.contains("Processing complete") && !toProcess.contains("\"Evaluate\"")
                && toProcess.contains("2027/01/15") && toProcess.contains("Chan Tai Man") && !toProcess.contains("Completed on"));
        click(R.id.ProcessCompleteBtn_prehandover_defect_fragment_detail_matter_list);
        confirm();
        String processed = tab(2, SHEET, "Process Over");
        assertTrue(processed, processed.contains(SHEET) && processed.contains("Process Over"));
        home();

        tile(CHECK);
        tapInTab(1, SHEET);
        String toCheck = until("Check passed", "Completed on");
        assertTrue(toCheck, toCheck.contains("Check passed") && !toCheck.contains("Processing complete") && toCheck.contains("Completed on"));
        click(R.id.CheckThroughBtn_prehandover_defect_fragment_detail_matter_list);
        confirm();
        assertEquals(7, backend.store.get("PreDefect", "MalfunctionId", "503").get("Status").getAsInt());
        String checked = tab(2, SHEET, "Acceptance Through");
        assertTrue(checked, checked.contains(SHEET) && checked.contains("Acceptance Through"));
    }
}
