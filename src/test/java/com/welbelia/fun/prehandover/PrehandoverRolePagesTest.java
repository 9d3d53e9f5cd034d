/*
 * Tests each pre-handover role's lists through the home tiles. Each test opens a tile, reaches a
 * tab's list with tab or tapInTab, and checks the text that list or the following page shows. The
 * last test also builds a new sheet through the creator pages and checks the backend store. Most
 * assertions pass the collected text as their message, so a failure prints what the page showed.
 */
package com.welbelia.fun.prehandover;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each pre-handover role's tabs, and the sheets that the monitoring group opens and creates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PrehandoverRolePagesTest extends PrehandoverRolePages {

    @Test
    public void eachRoleTabsListTheSheetsOfItsTurn() throws Exception {
        tile(MONITORING);
        // Each tab call waits for the texts it will be asserted on before returning. The negative
        // checks then require that units belonging to another tab are absent.
        String notSubmitted = tab(0, "Tower 1, 3/F, Flat A", "Tower 1, 5/F, Flat C"), submitted = tab(1, "Tower 2, 8/F, Flat B"),
                reviewed = tab(2, "Tower 2, 5/F, Flat A");
        assertTrue(notSubmitted, notSubmitted.contains("Tower 1, 3/F, Flat A") && notSubmitted.contains("Tower 1, 5/F, Flat C")
                && !notSubmitted.contains("Tower 2"));
        assertTrue(submitted, submitted.contains("Tower 2, 8/F, Flat B") && !submitted.contains("Tower 2, 5/F"));
        assertTrue(reviewed, reviewed.contains("Tower 2, 5/F, Flat A") && !reviewed.contains("Tower 2, 8/F"));
        home();

        tile(FOLLOW_UP);
        // Follow-up's tab 1 is read before tab 0. Its row must also show the status label and the
        // due-date text next to the unit.
        String toProcess = tab(1, "Tower 2, 5/F, Flat A", "To be processed", "2026/12/30");
        String toFollowUp = tab(0, "Tower 2, 8/F, Flat B");
        assertTrue(toFollowUp, toFollowUp.contains("Tower 2, 8/F, Flat B") && !toFollowUp.contains("Tower 1"));
        assertTrue(toProcess, toProcess.contains("Tower 2, 5/F, Flat A") && toProcess.contains("To be processed")
                && toProcess.contains("2026/12/30") && !toProcess.contains("Tower 2, 8/F"));
        home();

        tile(CHECK);
        String checkSubmitted = tab(0, "Tower 2, 8/F, Flat B", "Tower 2, 5/F, Flat A");
        assertTrue(checkSubmitted, checkSubmitted.contains("Tower 2, 8/F, Flat B") && checkSubmitted.contains("Tower 2, 5/F, Flat A"));
        // The checked tab is expected to hold no sheets and to show the empty-list text.
        String checked = tab(1, "No data");
        assertTrue(checked, checked.contains("No data"));
    }

    @Test
    public void aSearchKeepsTheSheetsOfTheUnit() throws Exception {
        tile(CHECK);
        View page = listOfTab(0);
        // Opens the filter panel, then sets the building and floor spinners directly to index 2,
        // with show() after each choice and before the next one.
        page.findViewById(R.id.ShowLl_prehandover_defect_fragment_list).performClick();
        ((Spinner) page.findViewById(R.id.BuildingSp_prehandover_defect_fragment_list)).setSelection(2);
        show();
        ((Spinner) page.findViewById(R.id.FloorSp_prehandover_defect_fragment_list)).setSelection(2);
        show();
        page.findViewById(R.id.SearchBtn_prehandover_defect_fragment_list).performClick();
        // One predicate serves both the wait and the assertion, so the final check is exactly the
        // condition that was waited for.
        Predicate<String> searched = shown -> shown.contains("Tower 2, 5/F, Flat A") && !shown.contains("Tower 2, 8/F");
        String found = app.until(() -> text(listOfTab(0)), searched);
        assertTrue(found, searched.test(found));
    }

    @Test
    public void anUnsubmittedSheetOpensWithItsPlaces() throws Exception {
        tile(MONITORING);
        tapInTab(0, "Tower 1, 3/F, Flat A");
        // Besides the places, count and status, the detail must not show the load-failure text.
        String detail = until("Living room", "Kitchen", "3 defects", "To be submitted");
        assertTrue(detail, detail.contains("Living room") && detail.contains("Kitchen") && detail.contains("3 defects")
                && detail.contains("To be submitted") && !detail.contains("Loading failed"));
    }

    /** A point's item list lists the items of its own sheet and place: PD-0503's bedroom point, without PD-0501's. */
    @Test
    public void aPointsItemListShowsTheItemsOfItsOwnSheetAndPlace() throws Exception {
        tile(CHECK);
        // The sheet is waited for in the list before tapInTab, which waits again inside its own
        // tab.
        until("Tower 2, 8/F, Flat B");
        tapInTab(0, "Tower 2, 8/F, Flat B");
        until("Loose fitting");
        // Taps the point labelled with the item text; the next page is expected to list the items
        // of that point.
        tapAround(findText(app.top().getWindow().getDecorView(), "Loose fitting"), "the point");
        // The quotes make the match the whole text of a view rather than part of a longer text.
        String items = until("\"Wall_Loose fitting\"");
        assertTrue(items, items.contains("\"Wall_Loose fitting\"") && !items.contains("Wall_Crack"));
    }

    /** The creator's place of a seeded sheet (PD-0501's living room, a place of the class list) lists its items on a point, none of the kitchen's. */
    @Test
    public void aPlacesPointListsTheItemsOfThatPlace() throws Exception {
        tile(MONITORING);
        tapInTab(0, "Tower 1, 3/F, Flat A");
        until("Living room", "Kitchen");
        // Two taps in a row: first the place, then a point on the place's page.
        tapAround(findText(app.top().getWindow().getDecorView(), "Living room"), "the place");
        until("Wall_Crack");
        tapAround(findText(app.top().getWindow().getDecorView(), "Wall_Crack"), "the point");
        String items = until("\"Wall_Crack\"", "\"Wall_Peeling\"");
        assertTrue(items, items.contains("\"Wall_Crack\"") && items.contains("\"Wall_Peeling\"") && !items.contains("Plumbing_Leak"));
    }

    /** The add-matter page of a new sheet shows the unit, trade and subcontractor each beside its label. */
    @Test
    public void theAddMatterPageLabelsItsRows() throws Exception {
        String page = newSheet();
        String[][] rows = {{"Unit", "Tower 1-1/FA"}, {"Trade", "Wall"}, {"Subcontractor", "Wing Fat Plastering Ltd"}};
        // For each expected value, the label is the first child of the value's parent. If the
        // value were itself that first child, the comparison would read the value and fail.
        for (String[] row : rows) {
            View value = findText(app.top().getWindow().getDecorView(), row[1]);
            assertEquals(page, row[0], ((android.widget.TextView) ((android.view.ViewGroup) value.getParent()).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void aNewDefectWithAnItemAndAPictureIsStoredAndListed() throws Exception {
        newSheet();
        String editor = until("Wall", "Wing Fat Plastering Ltd");
        assertTrue(editor, editor.contains("Wall") && editor.contains("Wing Fat Plastering Ltd"));
        // Position, picture matter, floor-plan mark, item, picture, subject, work issue, content,
        // save and submit follow in this order. confirm() is called after each step where it is
        // written.
        click(com.welbelia.handoverv2.creator.R.id.positionLl_prehandover_creator_fragment_add_matter);
        confirm();
        click(com.welbelia.handoverv2.creator.R.id.add_picture_matter_btn_prehandover_creator_fragment_add_record);
        markFloorPlan();
        click(R.id.addObjBtn_prehandoveritem_fragment_list);
        pickPicture();
        click(R.id.SubjectLl_prehandover_creator_fragment_picture_matter_edition);
        confirm();
        click(R.id.WorkIssueLl_prehandover_creator_fragment_picture_matter_edition);
        // The work-issue choices come from the first ListView in the latest dialog, and row 0 is
        // clicked with its child view.
        ListView issues = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        issues.performItemClick(issues.getChildAt(0), 0, 0);
        confirm();
        type(R.id.contentEt_prehandover_creator_fragment_picture_matter_edition, "Crack beside the window");
        click(R.id.confirmBtn_prehandover_creator_fragment_picture_matter_edition);
        confirm();
        click(R.id.saveTv_prehandoveritem_title_bar);
        confirm();
        click(com.welbelia.handoverv2.creator.R.id.submitBtn_prehandover_creator_fragment_add_record);
        confirm();
        // The detail shows the new sheet's place and a count of one defect.
        String detail = until("Tower 1-1A", "Living room", "1 defects");
        assertTrue(detail, detail.contains("Tower 1-1A") && detail.contains("Living room") && detail.contains("1 defects"));

        // Waits until the store holds a PreDefect with Floor 1 and takes the first one. The item
        // sits at class 0, matter 0, point 0.
        JsonObject stored = app.until(() -> backend.store.find("PreDefect", "Floor", "1"), found -> !found.isEmpty()).get(0);
        JsonObject item = stored.getAsJsonArray("MalfunctionClass").get(0).getAsJsonObject().getAsJsonArray("MatterList")
                .get(0).getAsJsonObject().getAsJsonArray("MalfunctionPoint").get(0).getAsJsonObject();
        // The issue picked at row 0 must be stored by name, and exactly one picture must be kept
        // on the point.
        assertEquals("Crack", item.get("IssueMalfunctionClassNameList").getAsString());
        assertEquals(1, item.getAsJsonArray("MalfunctionPointImage").size());
        home();
        tile(MONITORING);
        // Back on the monitoring tile, the new sheet must be listed in the first tab.
        String notSubmitted = tab(0, "Tower 1, 1/F, Flat A");
        assertTrue(notSubmitted, notSubmitted.contains("Tower 1, 1/F, Flat A"));
    }
}
