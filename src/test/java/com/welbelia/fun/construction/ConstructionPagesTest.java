package com.welbelia.fun.construction;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The construction check tile of the home page, after login, against the backend stand-in, on a tall screen so that the rows of a list all show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ConstructionPagesTest extends StaffPages {

    @Test
    public void checkTileListsTheSheetsAndOpensTheChosenOne() throws Exception {
        tile("Construction check");
        String list = until("CD-0712");
        assertTrue(list, list.contains("CD-0711") && list.contains("CD-0712"));
        clickRow(R.id.list_rv_defect_fragment_list, "CD-0712");
        String detail = until("Chipped tile");
        assertTrue(detail, detail.contains("CD-0712") && detail.contains("Chipped tile") && !detail.contains("CD-0711"));
    }

    @Test
    public void aSentRemarkIsListedAndAnEmptyOneIsRefused() throws Exception {
        ConDefectBean sheet = new Gson().fromJson("{\"MalfunctionId\":\"711\",\"MalfunctionNo\":\"CD-0711\"}", ConDefectBean.class);
        ConDefectActivity.startConDefectRemarkList(app.top(), sheet, "-100");
        String remarks = until("Repair booked for Friday");
        assertTrue(remarks, remarks.contains("Please re-check the crack") && remarks.contains("Repair booked for Friday"));
        click(R.id.AddRemarkBtn_construction_defect_fragment_remark_list);
        click(R.id.SubmitTv_defect_title_bar);
        assertEquals("Submit fail", ShadowToast.getTextOfLatestToast());
        type(R.id.contentEt_construction_defect_fragment_submit_remark, "Crack filled and painted");
        click(R.id.SubmitTv_defect_title_bar);
        remarks = until("Crack filled and painted");
        assertTrue(remarks, remarks.contains("Repair booked for Friday") && remarks.contains("Crack filled and painted"));
    }

    /** Lets the requests answer: the page on top once it shows the text (or after 30 s of app time). */
    private String until(String text) throws Exception {
        for (int i = 0; i < 60 && !app.tree().contains(text); i++) {
            app.settle(500);
        }
        return app.tree();
    }
}
