package com.welbelia.fun.construction;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.welbelia.StaffPages;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The construction check tile of the home page, after login, against the backend stand-in, on a tall screen so that the rows of a list all show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ConstructionPagesTest extends StaffPages {

    @Test
    public void checkTileListsTheSheetsAndOpensTheChosenOne() throws Exception {
        tile("Construction check");
        String list = until("Tower 1-2A", "Tower 2-1A");
        assertTrue(list, list.contains("Tower 1-2A") && list.contains("Tower 2-1A"));
        clickRow(R.id.list_rv_defect_fragment_list, "Tower 2-1A");
        String detail = until("CD-0712", "Chipped tile");
        assertTrue(detail, detail.contains("CD-0712") && detail.contains("Chipped tile") && !detail.contains("CD-0711"));
    }

    @Test
    public void aSentRemarkIsListedAndAnEmptyOneIsRefused() throws Exception {
        ConDefectBean sheet = new Gson().fromJson("{\"MalfunctionId\":\"711\",\"MalfunctionNo\":\"CD-0711\"}", ConDefectBean.class);
        ConDefectActivity.startConDefectRemarkList(app.top(), sheet, "-100");
        String remarks = until("Please re-check the crack", "Repair booked for Friday");
        assertTrue(remarks, remarks.contains("Please re-check the crack") && remarks.contains("Repair booked for Friday"));
        click(R.id.AddRemarkBtn_construction_defect_fragment_remark_list);
        click(R.id.SubmitTv_defect_title_bar);
        assertEquals(app.top().getString(R.string.construction_defect_detail_submit_fail), ShadowToast.getTextOfLatestToast());
        type(R.id.contentEt_construction_defect_fragment_submit_remark, "Crack filled and painted");
        click(R.id.SubmitTv_defect_title_bar);
        remarks = until("Repair booked for Friday", "Crack filled and painted");
        assertTrue(remarks, remarks.contains("Repair booked for Friday") && remarks.contains("Crack filled and painted"));
    }

    /** A sheet's page left as soon as its tabs show, before they turn to the asked tab, closes without a crash. */
    @Test
    public void aSheetLeftAsSoonAsItShowsClosesCleanly() throws Exception {
        tile("Construction check");
        until("Tower 2-1A");
        tapAround(find(app.top().findViewById(R.id.list_rv_defect_fragment_list), "Tower 2-1A"), "row Tower 2-1A");
        View tabs = null;
        for (int i = 0; i < 600 && !(tabs instanceof ViewPager && ((ViewPager) tabs).getAdapter() != null); i++) {
            app.settle(50);
            tabs = app.top().findViewById(R.id.pagerview_construction_defect_fragment_detail_clerk);
        }
        app.top().finish();
        String list = show();
        assertTrue(list, list.contains("Tower 2-1A"));
    }

    /** A matter of a sheet opens its page: its description, tray and subject, issue, number and remarks with their authors. */
    @Test
    public void aMatterOfASheetOpensItsPage() throws Exception {
        tile("Construction check");
        until("Tower 1-2A");
        clickRow(R.id.list_rv_defect_fragment_list, "Tower 1-2A");
        until("Crack");
        clickRow(R.id.list_rv_construction_defect_fragment_detail_matter_list, "Crack");
        String matter = until("Ceiling crack in the bedroom", "Plastering", "Crack along the beam", "督察一/Inspector 01");
        assertTrue(matter, matter.contains("Ceiling crack in the bedroom") && matter.contains("Plastering")
                && matter.contains("Crack along the beam") && matter.contains("督察一/Inspector 01"));
    }

    /**
     * A sheet made in the app with two items and completed (for a key appointment) opens for each
     * role and goes through its steps; the days that its evaluation gives show in the lists and the
     * detail.
     */
    @Test
    public void aCompletedSheetMadeInTheAppOpensForEachRoleWithTheDaysOfItsEvaluation() throws Exception {
        newSheet(0);
        addItem("Living room wall", 1, "3");
        addItem("Living room ceiling", 0, "2");
        click(R.id.submitBtn_construction_creator_fragment_add_record);
        until("Total 5");
        click(R.id.CompleteDefectSubmitTv_repair_title_bar);
        home();
        tile("Construction check");
        tap("Tower 1-1A");
        String opened = until("Key appointment", "Hollow sound");
        assertTrue(opened, opened.contains("Key appointment") && opened.contains("Hollow sound"));
        home();
        tile("Construction inspection");
        tab(1);
        tap("Tower 1-1A");
        until("Key appointment");
        click(R.id.EvaluateBtn_construction_defect_fragment_detail_matter_list);
        click(R.id.EstimatedCompletionTimeLl_construction_defect_fragment_submit_evaluate);
        View days = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) days.findViewById(R.id.et_construction_layout_dialog_ops)).setText("12");
        days.findViewById(R.id.confirmBtn_construction_layout_dialog_ops).performClick();
        click(R.id.SubmitTv_defect_title_bar);
        confirm();
        tab(2);
        String evaluated = until("Expected to finish in 12 days");
        assertTrue(evaluated, evaluated.contains("Expected to finish in 12 days"));
        home();
        tile("Plastering subcontractor");
        tap("Tower 1-1A");
        String toProcess = until("Expected to finish in 12 days", "Key appointment");
        assertTrue(toProcess, toProcess.contains("Expected to finish in 12 days") && toProcess.contains("Key appointment"));
        click(R.id.ProcessCompleteBtn_construction_defect_fragment_detail_matter_list);
        confirm();
        String accepted = accept("Tower 1-1A", "Key appointment", "Tower 1-1A");
        assertTrue(accepted, accepted.contains("Tower 1-1A") && accepted.contains("Acceptance time"));
    }

    /**
     * The place row of a new sheet (at Tower 2-5/FB, apart from the other tests' sheets) opens the
     * place: its name and each item with its picture's name, tray and subject, and issues.
     */
    @Test
    public void thePlaceOfANewSheetShowsItsItems() throws Exception {
        tile("Construction inspection");
        click(R.id.CreateDefectTv_defect_title_bar);
        until("Plastering");
        select(R.id.BuildingSp_construction_creator_fragment_location_select, 1);
        select(R.id.FloorSp_construction_creator_fragment_location_select, 1);
        select(R.id.UnitSp_construction_creator_fragment_location_select, 1);
        click(R.id.SearchBtn_construction_creator_fragment_location_select);
        until("Tower 2-5/FB");
        addItem("Living room wall", 1, "3");
        click(R.id.submitBtn_construction_creator_fragment_add_record);
        until("Total 3");
        clickRow(R.id.list_rv_defect_fragment_detail, "Living room");
        String place = until("\"Location\"", "Living room wall", "Plastering / Wall", "Hollow sound");
        assertTrue(place, place.contains("\"Location\"") && place.contains("Living room wall") && place.contains("Plastering / Wall")
                && place.contains("Hollow sound"));
    }

    /** The issue picker of a new item offers the issues of the tray chosen for the sheet. */
    @Test
    public void theIssuePickerOffersTheChosenTraysIssues() throws Exception {
        newSheet(1);
        clickRow(R.id.rv_construction_creator_fragment_add_record, "Living room wall");
        assertEquals("Chipped tile, Uneven joint", offered(R.id.WorkIssueLl_construction_creator_fragment_picture_matter_edition));
    }

    /** From the inspector's tile, a new sheet at Tower 1-1/FA for the work tray at that index of its spinner: the page of its place pictures. */
    private void newSheet(int tray) throws Exception {
        tile("Construction inspection");
        click(R.id.CreateDefectTv_defect_title_bar);
        until("Plastering");
        select(R.id.PositionSp_construction_creator_fragment_location_select, tray);
        click(R.id.SearchBtn_construction_creator_fragment_location_select);
        until("Living room wall");
    }

    /** Adds an item on the place picture: its first subject, the issue at that index of the picker, the number of defects. */
    private void addItem(String picture, int issue, String defects) throws Exception {
        clickRow(R.id.rv_construction_creator_fragment_add_record, picture);
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        confirm();
        offered(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, issue, issue);
        confirm();
        type(R.id.NoOfDefectsEt_construction_creator_fragment_picture_matter_edition, defects);
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        until(picture);
    }

    /** Taps the view and waits for the list dialog that it opens: the names that the list offers. */
    private String offered(int viewId) throws Exception {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(viewId);
        for (int i = 0; i < 60 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == before; i++) {
            app.settle(500);
        }
        android.widget.ListView list = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(list.getAdapter().getItem(i));
        }
        return names.toString();
    }

    /** Only the role whose turn it is sees the sheet's operation: a submitted sheet waits for the inspector's evaluation, not for the check role. */
    @Test
    public void onlyTheRoleWhoseTurnItIsSeesItsOperation() throws Exception {
        tile("Construction check");
        until("Tower 2-1A");
        clickRow(R.id.list_rv_defect_fragment_list, "Tower 2-1A");
        String detail = until("Chipped tile", "Items", "Information");
        assertTrue(detail, detail.contains("Items") && detail.contains("Information") && !detail.contains("Skip"));
        assertFalse(app.top().findViewById(R.id.BtnViewAnimator_construction_defect_fragment_detail_matter_list).isShown());
        home();
        tile("Construction inspection");
        tab(1);
        tap("Tower 2-1A");
        until("Chipped tile", "#EvaluateBtn_construction_defect_fragment_detail_matter_list");
        assertTrue(app.top().findViewById(R.id.EvaluateBtn_construction_defect_fragment_detail_matter_list).isShown());
        assertFalse(app.top().findViewById(R.id.ProcessCompleteBtn_construction_defect_fragment_detail_matter_list).isShown());
    }

    /** Evaluated, processed and accepted, a sheet moves on to the next role's tab each time, with what was entered. */
    @Test
    public void aSheetMovesThroughTheRolesTabs() throws Exception {
        tile("Construction inspection");
        tab(1);
        tap("Tower 2-1B");
        until("Crack");
        click(R.id.EvaluateBtn_construction_defect_fragment_detail_matter_list);
        click(R.id.EstimatedCompletionTimeLl_construction_defect_fragment_submit_evaluate);
        pickDate(2026, 12, 24);
        click(R.id.SubmitTv_defect_title_bar);
        confirm();
        tab(2);
        String evaluated = until("CD-0711", "2026/12/24", "3 items");
        assertTrue(evaluated, evaluated.contains("CD-0711") && evaluated.contains("2026/12/24") && evaluated.contains("3 items"));
        home();
        tile("Plastering subcontractor");
        tap("Tower 2-1B");
        until("Crack");
        click(R.id.ProcessCompleteBtn_construction_defect_fragment_detail_matter_list);
        confirm();
        tab(1);
        String processed = until(app.top().getString(R.string.construction_defect_state_AcceptanceWaiting));
        assertTrue(processed, processed.contains(app.top().getString(R.string.construction_defect_state_AcceptanceWaiting)));
        String accepted = accept("Tower 2-1B", "Crack", "CD-0711");
        assertTrue(accepted, accepted.contains("CD-0711") && accepted.contains("Acceptance time"));
    }

    /** The check team accepts the processed sheet of the row (once its detail shows the text): its accepted tab, once it lists the sheet. */
    private String accept(String row, String shown, String listed) throws Exception {
        home();
        tile("Construction check");
        tab(1);
        tap(row);
        until(shown);
        click(R.id.AcceptanceThroughBtn_construction_defect_fragment_detail_matter_list);
        confirm();
        tab(2);
        return until(listed, "Acceptance time");
    }

    /** A search by building, floor and work tray lists only the sheets of that unit and tray, and says what it searched. */
    @Test
    public void aSearchListsTheSheetsOfTheUnitAndTray() throws Exception {
        tile("Construction check");
        until("Tower 2-1A");
        click(R.id.ShowLl_construction_defect_fragment_list);
        select(R.id.BuildingSp_construction_defect_fragment_list, 2);
        select(R.id.FloorSp_construction_defect_fragment_list, 1);
        select(R.id.WorkTraySp_construction_defect_fragment_list, 2);
        click(R.id.SearchBtn_construction_defect_fragment_list);
        Predicate<String> searched = shown -> shown.contains("Tower 2-1/F") && shown.contains("|Tiling") && shown.contains("Tower 2-1A") && !shown.contains("Tower 2-1B");
        String found = app.until(app::tree, searched);
        assertTrue(found, searched.test(found));
    }

    private String tab(int index) throws Exception {
        ((TabLayout) app.top().findViewById(R.id.tabLayout_construction_defect_state_fragment_list)).getTabAt(index).select();
        return show();
    }
}
