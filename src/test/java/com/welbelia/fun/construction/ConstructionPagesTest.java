package com.welbelia.fun.construction;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelia.AppRunner;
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
        home();
        tile("Construction check");
        tab(1);
        tap("Tower 2-1B");
        until("Crack");
        click(R.id.AcceptanceThroughBtn_construction_defect_fragment_detail_matter_list);
        confirm();
        tab(2);
        String accepted = until("CD-0711", "Acceptance time");
        assertTrue(accepted, accepted.contains("CD-0711") && accepted.contains("Acceptance time"));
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

    /** Taps the shown text (on any page of a pager): the nearest view around it that takes clicks. */
    private String tap(String text) throws Exception {
        app.until(() -> shown(app.top().getWindow().getDecorView(), text) == null ? "" : text, AppRunner.all(text));
        tapAround(shown(app.top().getWindow().getDecorView(), text), text);
        return show();
    }

    private static View shown(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
