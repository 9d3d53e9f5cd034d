package com.welbelia.fun.malfunction;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * A report's detail by role and state, opened from the tile and tab that list it; each test first
 * puts its report in the state it starts from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MalfunctionStatePagesTest extends ReportPages {

    @Test
    public void eachRoleAndStateSeesOnlyItsOwnButtons() throws Exception {
        status("501", 1);
        status("504", 2);
        detail("RR501", "Water leaking from the lobby ceiling");
        assertButtons("Cancel report", "Processed", "Hand over to construction");
        home();
        detail("Construction follow-up", 0, "RR504", "Kitchen tap keeps dripping");
        assertButtons("Construction finished", "Unable to process");
        String detail = until("T1-12C/Kitchen");
        assertTrue(detail, detail.contains("T1-12C/Kitchen"));
    }

    /** A tab tapped as the list opens lists its reports, though the list was still loading its first tab. */
    @Test
    public void aTabTappedDirectlyListsItsReports() throws Exception {
        status("503", 5);
        tile("Sanitation");
        String checked = tab(6, "RR503");
        assertTrue(checked, checked.contains("RR503") && !checked.contains("RR501"));
    }

    @Test
    public void approvalSignsOffTheReportAndTheAppGoesOn() throws Exception {
        status("503", 5);
        detail("Approval", 6, "RR503", "Corridor drain on 3/F is blocked");
        assertButtons("Approve");
        click(R.id.ApprovalBtn_malfunction_fragment_detail);
        confirm();
        JsonObject report = app.until(() -> backend.store.get("ReportRepair", "ReportRepairId", "503"), r -> r.get("Status").getAsInt() == 6 && r.has("ReviewStaff"));
        assertEquals(6, report.get("Status").getAsInt());
        assertEquals("Chan Tai Man", report.get("ReviewStaff").getAsString());
        assertTrue(crashes.toString(), crashes.isEmpty());
        home();
        tile("Approval");
        String checked = tab(6, "Signed");
        assertTrue(checked, checked.contains("RR503") && checked.contains("Signed"));
    }

    /** The rectify page of a residential unit's report: its rows under their labels, a button that says what it does, and a minus, a plus and an add-material control that show (the minus unlike the plus). */
    @Test
    public void theRectifyPageLabelsItsRowsAndItsButtonAndShowsItsControls() throws Exception {
        status("504", 2);
        detail("Construction follow-up", 0, "RR504", "Kitchen tap keeps dripping");
        String page = click(R.id.ConstructionFinishBtn_malfunction_fragment_detail);
        assertTrue(page, page.contains("\"Service quantity\"") && page.contains("\"Materials\"") && page.contains("\"Total\"")
                && page.contains("#SignHereTv_malfunction_fragment_rectified_residential_unit \"Signature\"")
                && page.contains("#SubmitBtn1_malfunction_fragment_rectified_residential_unit \"Submit\""));
        Drawable minus = art(R.id.SubQuantity_malfunction_fragment_rectified_residential_unit);
        Drawable plus = art(R.id.addQuantity_malfunction_fragment_rectified_residential_unit);
        art(R.id.addMaterial_malfunction_fragment_rectified_residential_unit);
        assertNotSame(plus.getConstantState(), minus.getConstantState());
    }

    /** The picture that the control of that id on the page on top shows: there, and with a size. */
    private Drawable art(int id) {
        Drawable art = ((ImageView) app.top().findViewById(id)).getDrawable();
        assertTrue(art != null && art.getIntrinsicWidth() > 0 && art.getIntrinsicHeight() > 0);
        return art;
    }

    /** Rectified with a quantity, a material and a signature: all stored, and the report waits for its check. */
    @Test
    public void rectifyingAResidentialUnitStoresWhatWasDone() throws Exception {
        status("504", 2);
        detail("Construction follow-up", 0, "RR504", "Kitchen tap keeps dripping");
        click(R.id.ConstructionFinishBtn_malfunction_fragment_detail);
        click(R.id.addQuantity_malfunction_fragment_rectified_residential_unit);
        click(R.id.addMaterial_malfunction_fragment_rectified_residential_unit);
        rows(R.id.recyclerView_malfunction_fragment_material_select, "Sealant");
        clickRow(R.id.recyclerView_malfunction_fragment_material_select, "Sealant");
        type(R.id.RemarkEt1_malfunction_fragment_rectified_residential_unit, "Washer replaced");
        click(R.id.SignHereTv_malfunction_fragment_rectified_residential_unit);
        sign();
        show();
        click(R.id.SubmitBtn1_malfunction_fragment_rectified_residential_unit);
        confirm();
        JsonObject report = app.until(() -> backend.store.get("ReportRepair", "ReportRepairId", "504"), r -> r.get("Status").getAsInt() == 3 && r.has("MaterialRecord"));
        assertEquals(3, report.get("Status").getAsInt());
        assertEquals(2, report.get("Quantity").getAsInt());
        assertEquals("240", report.get("TotalActualPayment").getAsBigDecimal().stripTrailingZeros().toPlainString());
        assertEquals("Sealant", report.getAsJsonArray("MaterialRecord").get(0).getAsJsonObject().get("ISAssetsClassName").getAsString());
        assertEquals("Washer replaced", report.get("ProcessedRemark").getAsString());
        assertFalse(report.get("ProcessedSignature").getAsString().isEmpty());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
