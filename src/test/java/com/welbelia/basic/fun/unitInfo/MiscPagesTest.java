/*
 * Checks several home-screen features through helpers inherited from StaffPages (tile, until,
 * clickRow, type and click) and its app and backend fields. Each test opens a page, then checks
 * the rendered tree, a view's value, a fragment argument or the latest toast. Two tests change
 * records in the backend's store and restore them in a finally block, so later tests see the
 * original data even when an assertion fails.
 */
package com.welbelia.basic.fun.unitInfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welbelia.StaffPages;
import com.welbelia.basic.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.leasestaffimpl.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unit information, the dashboard web page, OT air-con requests and the QR scan, after login, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiscPagesTest extends StaffPages {

    @Test
    public void unitTileListsTheUnitsAndOpensTheChosenOne() throws Exception {
        tile("Unit information");
        String list = until("Tower 1-1A", "Tower 1-1B");
        assertTrue(list, list.contains("Tower 1-1A") && list.contains("Tower 1-1B"));
        // clickRow picks the row by its text in the given list.
        clickRow(R.id.list_rv_unit_info_fragment_list, "Tower 1-1B");
        assertEquals("Tower 1-1B", ((TextView) app.top().findViewById(R.id.titleTv_unit_info_title_bar)).getText().toString());
    }

    /** A unit not yet assigned shows no assignment date (not today's). */
    @Test
    public void aUnitNotYetAssignedShowsNoAssignmentDate() throws Exception {
        // remove returns the old date, kept so the finally block can put it back.
        JsonObject unit = backend.store.get("UnitInfo", "UnitInfoId", "2");
        JsonElement date = unit.remove("AssignmentDate");
        try {
            tile("Unit information");
            clickRow(R.id.list_rv_unit_info_fragment_list, "Tower 1-1B");
            // Waiting for this text shows the detail has loaded before the date field is read.
            until("Handed over");
            assertEquals("", ((TextView) app.top().findViewById(R.id.AssignmentDateTv_unit_info_fragment_detail)).getText().toString());
        } finally {
            unit.add("AssignmentDate", date);
        }
    }

    /** A defect awaiting acceptance opens with the acceptance role (5), not the evaluation one (3). */
    @Test
    public void aDefectAwaitingAcceptanceOpensWithTheAcceptanceRole() throws Exception {
        JsonArray defects = backend.store.get("UnitInfo", "UnitInfoId", "1").getAsJsonArray("Malfunction");
        // Defect 604 is appended to unit 1's defect list only for this test.
        defects.add(backend.store.get("HoaFulDefect", "MalfunctionId", "604"));
        try {
            tile("Unit information");
            clickRow(R.id.list_rv_unit_info_fragment_list, "Tower 1-1A");
            clickRow(R.id.DefectList_rv_unit_info_fragment_detail, "FUL604");
            // The first fragment on the top activity is the defect page that was opened.
            Fragment page = ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().get(0);
            assertEquals("5", page.getArguments().getString("ARG_AppStaffRole"));
        } finally {
            // Removes the last entry, the defect appended above.
            defects.remove(defects.size() - 1);
        }
    }

    @Test
    public void aRemarkSentOnAUnitIsListed() throws Exception {
        tile("Unit information");
        clickRow(R.id.list_rv_unit_info_fragment_list, "Tower 1-1A");
        type(R.id.RemarkEt_unit_info_fragment_detail, "Keys returned to the office");
        click(R.id.SendRemarkIv_unit_info_fragment_detail);
        // Both the unit's existing remark and the one just sent must be listed.
        String detail = until("Owner asks for a call before visits", "Keys returned to the office");
        assertTrue(detail, detail.contains("Owner asks for a call before visits") && detail.contains("Keys returned to the office"));
    }

    @Test
    public void dashboardTileOpensTheEstatesWebPage() throws Exception {
        tile("Dashboard");
        assertEquals(WebViewActivity.class, app.top().getClass());
        assertEquals("Dashboard", ((TextView) app.top().findViewById(R.id.pageTitleTv_pub_title_bar)).getText().toString());
        // The WebView is the first child of the page's container.
        WebView web = (WebView) ((ViewGroup) app.top().findViewById(R.id.webview_pub_activity_webview)).getChildAt(0);
        assertEquals("http://127.0.0.1:8090/dashboard.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otRequestsAreListedByStateAndTheChosenOneOpens() throws Exception {
        OtRequestActivity.startOtHome(app.top());
        String list = until("OT-0001", "OT-0002");
        assertTrue(list, list.contains("OT-0001") && list.contains("OT-0002"));
        // clickRow returns the tree after the click, which must show only the chosen request.
        String detail = clickRow(R.id.list_rv_otRequest_fragment_list, "OT-0002");
        assertTrue(detail, detail.contains("OT-0002") && !detail.contains("OT-0001"));
    }

    /** A scanned code opens the record that it names; an unknown one is refused. */
    @Test
    public void scannedCodeOpensItsRecord() throws Exception {
        scan("NO-SUCH-CODE");
        // An unknown code stays on the current page and shows this toast.
        assertEquals("Invalid QR code", ShadowToast.getTextOfLatestToast());
        scan("LR401");
        String record = until("LR401", "Umbrella");
        assertEquals(LeaseRecordActivity.class, app.top().getClass());
        assertTrue(record, record.contains("LR401") && record.contains("Umbrella"));
    }

    /** The scanner stand-in takes the code typed in its one field. */
    private String scan(String code) throws Exception {
        // The scan page's content is a form: child 0 is the code field and child 1 is the button
        // that submits it; the helper waits and returns the tree.
        click(R.id.ScanIv_main_fragment_home);
        ViewGroup form = (ViewGroup) ((ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        app.settle(4000);
        return app.tree();
    }
}
