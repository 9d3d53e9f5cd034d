/*
 * Drives the pre-handover pages under Robolectric as one staff member. Each test reaches a page
 * either through the home tile or through a static start method, then checks the text the page
 * shows. One Backend is created for the whole class, its URL is put under the service-URL setting
 * key, and it is stopped after the last test. Before each test, setUp loads staff 101 into
 * AppConfiguration and then builds an AppRunner over a plain FragmentActivity, so the start
 * methods have a host to open from.
 */
package com.welbelia.fun.prehandover;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.welbelia.AppRunner;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRole;
import com.welbelia.fun.prehandover.handler.defect.impl.PreDefectActivity;
import com.welbelia.fun.prehandover.notification.PrehandoverTipsDialogActivity;
import com.welbelia.pc_hk.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pre-handover pages from the home tile and their start methods (monitoring-group role), as the seeded staff, against the backend stand-in, on a tall screen so that the rows of a list all show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PrehandoverPagesTest {
    /**
     * Passed to each start method below that takes a role.
     */
    private static final String ROLE = PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup;
    /**
     * Static, so one Backend serves every test of the class between startBackend and stopBackend.
     */
    private static Backend sBackend;
    private AppRunner app;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend(0);
        // Set before any test builds a page, so the property already holds this backend's URL when
        // a page starts.
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, sBackend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.stop();
    }

    @Before
    public void setUp() {
        // The staff row whose UserId is 101 is read from the backend store and saved as its JSON
        // string. This runs before the AppRunner is built, so the staff is in place when its
        // activity starts.
        AppConfiguration.getInstance().setStaffBeanStr(sBackend.store.get("Staff", "UserId", "101").toString());
        // A bare FragmentActivity gives the start methods a context and a fragment manager;
        // app.top() is then read to reach whatever page they open.
        app = new AppRunner(FragmentActivity.class);
    }

    @Test
    public void homeTileOpensTheDefectsOfTheStaffRole() throws Exception {
        // Uses its own runner over MainActivity, because the tile list only exists on the home
        // page.
        AppRunner home = new AppRunner(MainActivity.class);
        home.settle(2000);
        RecyclerView tiles = (RecyclerView) home.top().findViewById(R.id.funRv_main_fragment_home_v2);
        // Each position is scrolled to and settled first, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out. The loop stops at the first tile whose name
        // matches. If none matches, nothing is clicked and the assertion below fails.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            home.settle(50);
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            if ("Pre-handover follow-up".contentEquals(((TextView) tile.findViewById(R.id.NameTv_main_home_item_fun)).getText())) {
                tile.performClick();
                break;
            }
        }
        home.until("Tower 2, 8/F, Flat B");
        // One seeded unit must show and another must be absent, so the page cannot pass by listing
        // every sheet.
        assertTrue(home.tree(), home.tree().contains("Tower 2, 8/F, Flat B") && !home.tree().contains("Tower 1, 3/F, Flat A"));
    }

    @Test
    public void detailShowsTheChosenDefect() throws Exception {
        // Opens the detail of defect 503 straight from the bare activity, with no list in between.
        PreDefectActivity.startDetail(app.top(), "503", ROLE, false);
        app.until("Tower 2, 8/F, Flat B", "Bedroom");
        // The kitchen text must be absent, so only the chosen defect's places may show.
        assertTrue(app.tree(), app.tree().contains("Tower 2, 8/F, Flat B") && app.tree().contains("Bedroom") && !app.tree().contains("Kitchen"));
    }

    @Test
    public void aSubmittedRemarkShowsInTheListAndAnEmptyOneIsRefused() throws Exception {
        // startPreDefectRemarkList takes a Fragment, so a headless one is added and committed
        // synchronously before the call, ensuring it is attached when the list starts.
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        // Only the id and number are given; Gson leaves every other field of the bean at its
        // default.
        PreDefectBean defect = new Gson().fromJson("{\"MalfunctionId\":\"501\",\"MalfunctionNo\":\"PD-0501\"}", PreDefectBean.class);
        // The returned stream is subscribed with no handlers, so anything it emits is ignored.
        PreDefectActivity.startPreDefectRemarkList(app.top(), host, defect, ROLE).subscribe();
        app.until("Owner will be on site on Monday", "Contractor booked");
        assertTrue(app.tree(), app.tree().contains("Owner will be on site on Monday") && app.tree().contains("Contractor booked"));

        // First pass: open the add page and submit with the content field still empty. The refusal
        // is checked only through the text of the latest toast.
        app.top().findViewById(R.id.AddRemarkBtn_prehandover_defect_fragment_remark_list).performClick();
        app.settle(2000);
        app.top().findViewById(R.id.SubmitTv_defect_title_bar).performClick();
        app.settle(2000);
        assertEquals("Submission failed", ShadowToast.getTextOfLatestToast());
        ((EditText) app.top().findViewById(R.id.contentEt_prehandover_defect_fragment_submit_remark)).setText("Tiles replaced");
        // The same submit button, pressed after typing, must now be accepted.
        app.top().findViewById(R.id.SubmitTv_defect_title_bar).performClick();
        app.until("Contractor booked", "Tiles replaced");
        RecyclerView remarks = (RecyclerView) app.top().findViewById(R.id.list_rv_prehandover_defect_fragment_remark_list);
        // Two seeded remarks plus the one just submitted: 2 + 1 = 3 rows.
        assertEquals(3, remarks.getAdapter().getItemCount());
        assertTrue(app.tree(), app.tree().contains("Contractor booked") && app.tree().contains("Tiles replaced"));
    }

    @Test
    public void pullingToRefreshARemarkListWithNoRemarksStopsTheSpinner() throws Exception {
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        PreDefectBean defect = new Gson().fromJson("{\"MalfunctionId\":\"502\",\"MalfunctionNo\":\"PD-0502\"}", PreDefectBean.class);
        PreDefectActivity.startPreDefectRemarkList(app.top(), host, defect, ROLE).subscribe();
        // Waits until the animator's displayed child index is 2 before pulling.
        app.until(() -> ((ViewAnimator) app.top().findViewById(R.id.viewAnimator_prehandover_defect_fragment_remark_list)).getDisplayedChild(), shown -> shown == 2);

        // The flag returned by the pull on the refresh layout must be false.
        assertFalse(app.pull(R.id.SwipeRefreshLayout_prehandover_defect_fragment_remark_list));
    }

    @Test
    public void tipsDialogShowsTheAlert() throws Exception {
        // Started from the application context rather than from an activity; the dialog is then
        // taken as ShadowDialog's latest.
        PrehandoverTipsDialogActivity.start(RuntimeEnvironment.getApplication(), 1, "m1", "Defects are waiting for your check");
        app.settle(1000);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("Defects are waiting for your check", ((TextView) tip.findViewById(R.id.tv_hoa_dialog_tip)).getText().toString());
        // Clicking the dialog's button must leave the top activity finishing.
        tip.findViewById(R.id.btn_hoa_dialog_tip).performClick();
        assertTrue(app.top().isFinishing());
    }

    @Test
    public void tipsDialogClosesWithItsPage() {
        // Built by hand with only the alert extra, so the Robolectric controller owns the page's
        // lifecycle and can tear it down.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrehandoverTipsDialogActivity.class)
                .putExtra(PrehandoverTipsDialogActivity.ARG_ALERT_STR, "Defects are waiting for your check");
        // setup() runs create, start and resume, so the dialog is already up when it is read.
        ActivityController<PrehandoverTipsDialogActivity> page = Robolectric.buildActivity(PrehandoverTipsDialogActivity.class, intent).setup();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Pause, stop and destroy must dismiss the dialog; a dialog still showing after destroy
        // fails the assertFalse.
        page.pause().stop().destroy();
        assertFalse(tip.isShowing());
    }
}
