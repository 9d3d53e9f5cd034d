package com.welbelia.fun.malfunction;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.StaffPages;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The repair report tiles of the home page, after login, against the backend stand-in, on a tall screen so that the rows of a list all show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MalfunctionPagesTest extends StaffPages {

    /** The sanitation list opens on the first work tray (Plumbing) of its submitted reports; rows and detail name their location and type, and the report's items open. */
    @Test
    public void sanitationTileListsTheReportsAndOpensTheChosenOne() throws Exception {
        tile("Sanitation");
        String list = until("RR501", "RR801", "Lobby/Ceiling/Plumbing/Leak");
        assertTrue(list, list.contains("RR501") && list.contains("RR801") && list.contains("Lobby/Ceiling/Plumbing/Leak"));
        clickRow(R.id.list_rv_malfunction_fragment_list, "RR501");
        String detail = until("Water leaking from the lobby ceiling", "Chan Tai Man", "Lobby/Ceiling", "Plumbing/Leak");
        assertTrue(detail, detail.contains("Water leaking from the lobby ceiling") && detail.contains("Chan Tai Man") && !detail.contains("RR801")
                && detail.contains("Lobby/Ceiling") && detail.contains("Plumbing/Leak"));
        clickRow(R.id.malItemRv_malfunction_fragment_detail, "Ceiling");
        assertEquals("Ceiling", ((TextView) app.top().findViewById(R.id.contentTv_malfunction_fragment_malitem_detail)).getText().toString());
    }

    /** A report's remarks, from its detail: an empty one is refused, a sent one is listed. */
    @Test
    public void aSentRemarkIsListedAndAnEmptyOneIsRefused() throws Exception {
        tile("Sanitation");
        until("RR501");
        clickRow(R.id.list_rv_malfunction_fragment_list, "RR501");
        until("Water leaking from the lobby ceiling");
        click(R.id.remarkTv_malfunction_title_bar);
        String remarks = until("Ceiling panel removed", "Plumber on the way");
        assertTrue(remarks, remarks.contains("Plumber on the way"));
        click(R.id.AddRemarkBtn_ful_defect_fragment_remark_list);
        click(R.id.submitTv_malfunction_title_bar);
        assertEquals("Submission failed", ShadowToast.getTextOfLatestToast());
        type(R.id.contentEt_ful_defect_fragment_submit_remark, "Leak stopped");
        click(R.id.submitTv_malfunction_title_bar);
        remarks = until("Ceiling panel removed", "Leak stopped");
        assertTrue(remarks, remarks.contains("Ceiling panel removed") && remarks.contains("Leak stopped"));
    }

    /** The check tile opens on its own tab, so the page must finish setting up its tabs. */
    @Test
    public void check3TileOpensOnTheToBeCheckedTab() throws Exception {
        tile("Check");
        assertEquals(3, ((TabLayout) app.top().findViewById(R.id.tabLayout_repairReqState_fragment_list)).getSelectedTabPosition());
    }

    /** Submit waits for a description; the report sent opens, and is listed first under its tile. */
    @Test
    public void newReportIsStoredAndListed() throws Exception {
        tile("Repair report");
        View submit = app.top().findViewById(R.id.submitBtn_malfunction_fragment_list);
        assertFalse(submit.isEnabled());
        type(R.id.textContentEt_ful_fragment_add_record, "Window cannot be closed");
        assertTrue(submit.isEnabled());
        click(R.id.submitBtn_malfunction_fragment_list);
        confirm();
        String detail = until("Window cannot be closed");
        assertTrue(detail, detail.contains("Window cannot be closed"));
        String no = ((TextView) app.top().findViewById(R.id.MalfunctionNoTv_malfunction_fragment_detail)).getText().toString();
        app.top().finish();
        show();
        assertEquals(MainActivity.class, app.top().getClass());
        tile("Sanitation");
        until(no);
        RecyclerView list = (RecyclerView) app.top().findViewById(R.id.list_rv_malfunction_fragment_list);
        assertEquals(no, ((TextView) list.getChildAt(0).findViewById(R.id.titleTv_malfunction_item_list)).getText().toString());
    }
}
