/*
 * Opens each handover v2 page from its static start method inside a Robolectric FragmentActivity,
 * waits until the page shows text built from the Backend's stored records, and then checks the
 * rendered view tree. The Backend is started once for the whole class, and its URL is set as the
 * service URL setting before any test runs. Each test then stores the staff record with UserId 101
 * as the logged-in staff and builds a fresh AppRunner. Every test shares one Backend store, so the
 * test that deletes a place works on a copy of a record under a new id.
 */
package com.welbelia.fun.handoverv2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.AppRunner;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.handoverv2.creator.HandoverV2CreatorGuidancePageActivity;
import com.welbelia.fun.handoverv2.creator.defect.HandoverV2DefectActivity;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.pc_hk.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The handover v2 pages from their start methods, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HandoverV2PagesTest {
    /**
     * Defect 501 with its building, floor and unit. It is passed to both owner-information pages
     * as the defect whose owner contact is entered and then read back.
     */
    private static final PreDefectBean DEFECT = new Gson().fromJson(
            "{\"MalfunctionId\":\"501\",\"MalfunctionNo\":\"PD-0501\",\"Building\":\"Tower 1\",\"Floor\":\"3\",\"Unit\":\"A\"}", PreDefectBean.class);
    /**
     * Static and started once in startBackend, so any change a test makes to the store is still
     * there for the tests that run after it.
     */
    private static Backend sBackend;
    private AppRunner app;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Points the service URL setting at this Backend for every test in the class, before any
        // page is opened.
        sBackend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, sBackend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after the last test, so the Backend serves every test in between.
        sBackend.stop();
    }

    @Before
    public void setUp() {
        // Must run before the AppRunner and pages are built, so the pages opened later run as the
        // staff whose stored UserId is 101.
        AppConfiguration.getInstance().setStaffBeanStr(sBackend.store.get("Staff", "UserId", "101").toString());
        // Each test gets a new host activity, and app.top() is the activity that the pages start
        // from.
        app = new AppRunner(FragmentActivity.class);
    }

    @Test
    public void stateListShowsTheStoredDefects() throws Exception {
        // Each expected text includes its surrounding quotes. A value that only contains these
        // characters inside a longer text therefore does not end the wait.
        HandoverV2DefectActivity.start(app.top());
        app.until("\"2026/12/01 09:00\"", "\"2026/12/02 10:00\"", "\"3 defects\"");
        RecyclerView list = (RecyclerView) app.top().findViewById(R.id.list_rv_repair_fragment_list);
        // Two or more items means the list holds more than one stored defect, not just a single
        // row.
        assertTrue(list.getAdapter().getItemCount() > 1);
        // the number shows once submitted; before that each row reads its state and last update
        assertTrue(app.tree(), app.tree().contains("\"2026/12/01 09:00\"") && app.tree().contains("\"2026/12/02 10:00\"")
                && app.tree().contains("\"3 defects\""));
    }

    @Test
    public void detailShowsTheChosenDefect() throws Exception {
        // Opens defect 503 directly. The Bedroom place belongs to 503 and Living room to 501, so
        // the negative check proves that only the chosen defect's places are shown.
        HandoverV2DefectActivity.startDetail(app.top(), "503", null);
        app.until("Tower 2-8B", "Bedroom");
        assertTrue(app.tree(), app.tree().contains("Tower 2-8B") && app.tree().contains("Bedroom") && !app.tree().contains("Living room"));
    }

    @Test
    public void detailListShowsThePlacesOfTheChosenDefect() throws Exception {
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        // The page is opened only when the returned value is subscribed.
        HandoverV2DefectActivity.startDetailList(app.top(), host, "501").subscribe();
        app.until("Living room", "Kitchen");
        assertTrue(app.tree(), app.tree().contains("Living room") && app.tree().contains("Kitchen") && !app.tree().contains("Bedroom"));
    }

    /** On an editable record's place list, a place's delete icon deletes that place. */
    @Test
    public void detailListDeletesThePlaceWhoseIconIsTapped() throws Exception {
        JsonObject record = sBackend.store.get("PreDefect", "MalfunctionId", "503").deepCopy(); // other tests read 503
        // The copy gets MalfunctionId 505 and its first place gets MatterId 8505, so the delete
        // below cannot touch record 503 or its place.
        record.addProperty("MalfunctionId", "505");
        record.getAsJsonArray("MalfunctionClass").get(0).getAsJsonObject().addProperty("MatterId", "8505");
        sBackend.store.insert("PreDefect", record);
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        HandoverV2DefectActivity.startDetailList(app.top(), host, "505").subscribe();
        app.until("Bedroom");
        // Record 505 has one place, Bedroom, so the first delete icon found is that place's icon,
        // and the expected result is an empty MalfunctionClass array.
        app.top().findViewById(R.id.deleteIv_prehandover_creator_item_detail_matter).performClick();
        // The delete reaches the store through a request, so the array size is polled until it
        // reads 0 instead of being read once right after the click.
        assertEquals(0, (int) app.until(() -> sBackend.store.get("PreDefect", "MalfunctionId", "505")
                .getAsJsonArray("MalfunctionClass").size(), size -> size == 0));
    }

    @Test
    public void ownerContactIsStoredAndShownAndAShortPhoneIsRefused() throws Exception {
        HandoverV2DefectActivity.startOwnerInformationFragment(app.top(), DEFECT, "501");
        // Waits for the owner form to render before its fields are looked up.
        app.settle(2000);
        ((EditText) app.top().findViewById(R.id.Owner_Name_et_fua_fragment_owner_information)).setText("Chan Siu Ming");
        ((EditText) app.top().findViewById(R.id.Email_et_fua_fragment_owner_information)).setText("chan@example.com");
        ((EditText) app.top().findViewById(R.id.Tel_et_fua_fragment_owner_information)).setText("123");
        // The name and email are valid and the phone has only 3 digits, so the submit is refused
        // with the phone toast and no confirm dialog appears.
        app.top().findViewById(R.id.fua_owner_info_submit_btn).performClick();
        app.settle(500);
        assertEquals("Please enter the phone number", ShadowToast.getTextOfLatestToast());

        Thread.sleep(2100);
        ((EditText) app.top().findViewById(R.id.Tel_et_fua_fragment_owner_information)).setText("91234567");
        app.top().findViewById(R.id.fua_owner_info_submit_btn).performClick();
        app.settle(500);
        // A valid 8-digit phone brings up a confirm dialog. The contact reaches the detail page
        // below only after the dialog's positive button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(3000);

        // Opens the detail page for the same defect and id, which must read back the name and
        // phone stored by the confirmed submit.
        HandoverV2DefectActivity.startOwnerInfoDetailFragment(app.top(), DEFECT, "501");
        app.until("Chan Siu Ming", "91234567");
        assertTrue(app.tree(), app.tree().contains("Chan Siu Ming") && app.tree().contains("91234567"));
    }

    @Test
    public void submitWayAndGuidancePagesOpen() throws Exception {
        // Only checks that each page's main view exists. The guidance page is opened on top of the
        // submit-way page without closing it.
        HandoverV2DefectActivity.startPreDefectSubmitWayDetail(app.top());
        app.settle(1000);
        assertTrue(app.top().findViewById(R.id.ContentWv_prehandover_creator_fragment_submit_way_detail) != null);
        HandoverV2CreatorGuidancePageActivity.start(app.top());
        app.settle(1000);
        assertTrue(app.top().findViewById(R.id.pagerVp_pub_layout_viewpager) != null);
    }
}
