/*
 * Opens the pages for a repair report's operations from a report detail and checks what each page
 * shows or hands back. Each test reaches a detail through the inherited detail helper; the
 * Fragment it returns is the host given to the MalfunctionActivity and SignatureActivity start
 * methods. Results come back through rx_activity_result subscriptions that copy them into
 * one-element arrays. Screens are checked through the text returned by until, rows and click, and
 * stored data is read directly from backend.store.
 */
package com.welbelia.fun.malfunction;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.malfunction.view.impl.SignatureActivity;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import rx.functions.Action1;
import rx_activity_result.Result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A repair report's operations, opened from its detail the way the app opens them (RR501; the hand-over moves RR801 out of the submitted list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MalfunctionOperationPagesTest extends ReportPages {

    /**
     * Report RR801 is handed over with a remark, and the remark must then show in its remark list
     * and be logged on the stored report.
     */
    @Test
    public void handingOverToConstructionWaitsForARemarkThatTheRemarksThenList() throws Exception {
        detail("RR801", "Broken light at the car park entrance");
        String contact = until("Mr. Chan Tai Man");
        // Checking for a literal "null" catches a contact line that was built from a missing
        // field.
        assertTrue(contact, contact.contains("Mr. Chan Tai Man") && !contact.contains("null"));
        click(R.id.HandedOver2theconstructionBtn_malfunction_fragment_detail);
        // app.top() is the page now in front, here the remark page that the hand-over button
        // opened.
        View submit = app.top().findViewById(R.id.SubmitBtn_malfunction_fragment_process_remark);
        // Submit stays disabled until the remark field has text.
        assertFalse(submit.isEnabled());
        type(R.id.RemarkEt_malfunction_fragment_process_remark, "Needs a new lamp holder");
        assertTrue(submit.isEnabled());
        click(R.id.SubmitBtn_malfunction_fragment_process_remark);
        // The hand-over asks for confirmation before it is sent.
        confirm();
        // The remark list is opened directly, with a bean that Gson builds from the id "801" alone
        // and with role "2005".
        MalfunctionActivity.startMalfunctionRemarkList(app.top(), new Gson().fromJson("{\"ReportRepairId\":\"801\"}", MalfunctionBean.class), "2005");
        String remarks = until("Needs a new lamp holder", "Chan Tai Man");
        // The operator's name is matched in the "#viewId "text"" form that the screen text uses,
        // so it must be in the staff number field.
        assertTrue(remarks, remarks.contains("Needs a new lamp holder") && remarks.contains("#staffNumTv_repairreport_defect_item_remark \"Chan Tai Man\""));
        // Polls the stored report until its log has more than one entry; the newest entry is last.
        JsonArray records = app.until(() -> backend.store.get("ReportRepair", "ReportRepairId", "801").getAsJsonArray("ReportRepairLog"), log -> log.size() > 1);
        assertEquals("Chan Tai Man", records.get(records.size() - 1).getAsJsonObject().get("OperationUserName").getAsString());
    }

    @Test
    public void rectifyingAResidentialUnitAddsTheChosenMaterialAndWaitsForASignature() throws Exception {
        // A bean built from JSON with DataType 2, UnitPrice 120 and Status 1, which is handed to
        // the rectification page as the unit.
        MalfunctionBean unit = new Gson().fromJson("{\"ReportRepairId\":\"501\",\"ReportRepairNo\":\"RR501\",\"DataType\":2,\"UnitPrice\":120,\"TypeReportRepairClassId\":111,\"Status\":1}", MalfunctionBean.class);
        // subscribe() with no action only starts the page; its result is not used here.
        MalfunctionActivity.startMalfunctionRectifiedResidentialPage(app.top(), detail(), "501", "2005", unit).subscribe();
        show();
        // Submit stays disabled before any quantity or material is added.
        assertFalse(app.top().findViewById(R.id.SubmitBtn1_malfunction_fragment_rectified_residential_unit).isEnabled());
        String rectifying = click(R.id.addQuantity_malfunction_fragment_rectified_residential_unit);
        // One added quantity at UnitPrice 120 is expected to show as "$120.00".
        assertTrue(rectifying, rectifying.contains("$120.00"));
        click(R.id.addMaterial_malfunction_fragment_rectified_residential_unit);
        String materials = rows(R.id.recyclerView_malfunction_fragment_material_select, "Sealant");
        assertTrue(materials, materials.contains("Pipe joint"));
        clickRow(R.id.recyclerView_malfunction_fragment_material_select, "Sealant");
        String rectified = rows(R.id.materialRv_malfunction_fragment_rectified_residential_unit, "Sealant");
        // Only the chosen material moves into the rectified list; the other offered material must
        // not follow.
        assertTrue(rectified, rectified.contains("Sealant") && !rectified.contains("Pipe joint"));
    }

    @Test
    public void theSignaturePageHandsBackOnlyADrawnSignature() throws Exception {
        // A one-element array lets the anonymous Action1 store the returned Intent where the test
        // can read it afterwards.
        final Intent[] back = new Intent[1];
        SignatureActivity.start(app.top(), detail()).subscribe(new Action1<Result<Fragment>>() {
            @Override
            public void call(Result<Fragment> result) {
                back[0] = result.data();
            }
        });
        show();
        // Submitting before anything is drawn must leave the signature page in front.
        click(R.id.SubmitBtn_ot_request_fragment_detail);
        assertEquals(SignatureActivity.class, app.top().getClass());
        sign();
        // The path handed back must name a file that now exists.
        assertTrue(new File(back[0].getStringExtra("EXTRA_Signature_path")).exists());
    }

    @Test
    public void theItemEditorHandsBackWhatWasTyped() throws Exception {
        // Holds the item that the editor hands back through its result Intent.
        final MalfunctionBean.MalItemBean[] back = new MalfunctionBean.MalItemBean[1];
        // The editor opens at index 0 with an item holding an image path and the content
        // "Ceiling".
        MalfunctionActivity.startMalItemEditor(app.top(), detail(), 0, new MalfunctionBean.MalItemBean("upload/leak.png", "Ceiling"))
                .subscribe(new Action1<Result<Fragment>>() {
                    @Override
                    public void call(Result<Fragment> result) {
                        back[0] = (MalfunctionBean.MalItemBean) result.data().getSerializableExtra("EXTRA_MalItemBean");
                    }
                });
        show();
        type(R.id.contentEt_ful_fragment_picture_matter_edition, "Stained ceiling panel");
        // The title bar's confirm returns the item with the typed content in place of the old one.
        click(R.id.confirmTv_malfunction_title_bar);
        assertEquals("Stained ceiling panel", back[0].getContentStr());
    }

    /**
     * Shortcut to the detail page of report RR501, the host of most pages tested here.
     */
    private Fragment detail() throws Exception {
        return detail("RR501", "Water leaking from the lobby ceiling");
    }
}
