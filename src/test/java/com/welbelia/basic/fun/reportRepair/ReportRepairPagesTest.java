/*
 * Drives the real repair-report screens through AppRunner on a FragmentActivity. Reports are
 * inserted straight into the Backend's store, a page is started, and the test waits until the
 * rendered view tree contains the expected text or a polled value meets a condition. setUp logs in
 * a staff bean with id "1" on both AppConfiguration and MalfunctionModule; the inserted reports
 * carry UserId "1" to match. The detail and withdrawal tests then press views and dialog buttons
 * and check the screen or the stored record.
 */
package com.welbelia.basic.fun.reportRepair;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.AppRunner;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionActivity;
import com.welbelia.basic.fun.reportRepair.malfunction.view.page.MalfunctionDetailFragment;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.page.userPart.CheckPostItemActivity;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The basic repair report list and the wheelock report page from their starts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportRepairPagesTest {
    private Backend backend;
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application context = RuntimeEnvironment.getApplication();
        // Built only when getInstance returns null, so an existing configuration is reused instead
        // of created twice.
        if (AppConfiguration.getInstance() == null) new AppConfiguration.Builder().create(context);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        MalfunctionModule.getInstance().init(context, serverOption, Locale.ENGLISH, null, ServerUtil.getDefaultSelectedEstate(), false);
        // The same bean is set on the app configuration and on the module, so both see user "1"
        // with "token01".
        StaffBean staff = new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"token01\"}", StaffBean.class);
        AppConfiguration.getInstance().setUserLoginBean(staff);
        MalfunctionModule.getInstance().setUser(staff);
        app = new AppRunner(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The list shows the user's reports; the one chosen opens its detail with what was sent. */
    @Test
    public void listShowsTheUsersReportsAndTheChosenOnesDetail() throws Exception {
        JsonObject sent = new JsonObject();
        sent.addProperty("MalfunctionId", "902");
        sent.addProperty("UserId", "1");
        sent.addProperty("MalfunctionTypeName", "Plumbing");
        sent.addProperty("MalfunctionClassName", "Leak");
        sent.addProperty("MaterialClassName", "Metal");
        sent.addProperty("Location", "Flat 3B");
        sent.addProperty("Remark", "Tap drips");
        sent.addProperty("AddTime", "2026-12-05T10:00:00");
        backend.store.insert("ReportRepair", sent);
        MalfunctionActivity.start(app.top());
        // Lets the started page and its first load run before the list view is looked up.
        app.settle(3000);
        RecyclerView list = (RecyclerView) app.top().findViewById(R.id.list_rv_repairRequest_fragment_list);
        String tree = app.until(() -> {
            // The list is measured and laid out on each poll at 1080 by 1920, exactly, so it binds
            // rows and their text can appear in the tree.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return app.tree();
        }, AppRunner.all("Electrical", "Lobby", "Leak"));
        assertTrue(tree, tree.contains("Electrical") && tree.contains("Lobby") && tree.contains("Leak"));
        // Only laid-out children are searched; the row whose category reads "Leak" is the report
        // inserted above.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView category = (TextView) list.getChildAt(i).findViewById(R.id.categoryTv_repairRequest_item_list);
            if ("Leak".equals(category.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        // The detail must show the location, material and remark of the inserted report.
        tree = app.until("Flat 3B", "Metal", "Tap drips");
        assertTrue(tree, tree.contains("Flat 3B") && tree.contains("Metal") && tree.contains("Tap drips"));
    }

    /** A full first page whose next page has no data: the list stays on screen. */
    @Test
    public void listStaysWhenTheNextPageHasNoData() throws Exception {
        // Tops the user's reports up to exactly ten, counting those already stored: with two
        // present, ids 912 to 919 are added.
        for (int i = backend.store.find("ReportRepair", "UserId", "1").size(); i < 10; i++) {
            JsonObject sent = new JsonObject();
            sent.addProperty("MalfunctionId", String.valueOf(910 + i));
            sent.addProperty("UserId", "1");
            sent.addProperty("MalfunctionClassName", "Leak");
            backend.store.insert("ReportRepair", sent);
        }
        MalfunctionActivity.start(app.top());
        app.settle(3000);
        RecyclerView list = (RecyclerView) app.top().findViewById(R.id.list_rv_repairRequest_fragment_list);
        // Waits until the adapter holds all ten rows, a full first page.
        app.until(() -> list.getAdapter() == null ? 0 : list.getAdapter().getItemCount(), count -> count == 10);
        // A 300-pixel-high viewport is far shorter than ten rows, so the large scroll reaches the
        // end and asks for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 20000);
        app.settle(3000);
        // Child 0 of the animator is expected to stay displayed, meaning the list has not been
        // swapped for another state.
        assertEquals(0, ((ViewAnimator) app.top().findViewById(R.id.viewAnimator_repairRequest_fragment_list)).getDisplayedChild());
    }

    /** A recording that the player can't open leaves the detail up, its button ready to tap again. */
    @Test
    public void aRecordingThatCannotBeOpenedLeavesThePlayButtonReady() throws Exception {
        JsonObject sent = new JsonObject();
        sent.addProperty("MalfunctionId", "903");
        sent.addProperty("UserId", "1");
        sent.addProperty("Remark", "Tap drips");
        // The voice entry points at a file the player cannot open.
        sent.add("MalfunctionVoice", new Gson().fromJson("[{\"VoiceUrl\":\"files/none.amr\"}]", JsonArray.class));
        backend.store.insert("ReportRepair", sent);
        MalfunctionActivity.start(app.top());
        app.settle(3000);
        // The detail is opened directly by report id, on top of the started activity.
        new MalfunctionDetailFragment.Builder(app.top(), "903").display();
        app.until("Tap drips");
        TextView voice = (TextView) app.top().findViewById(R.id.VoiceBtn_repair_request_fragment_detail);
        voice.performClick();
        app.settle(1000);
        assertTrue(voice.isEnabled());
        // After the failed play the button is enabled again and shows its idle label.
        assertEquals("Tap to listen", voice.getText().toString());
    }

    /** The user's own report shows what was sent; withdrawing it stores the withdrawal. */
    @Test
    public void ownReportShowsAndIsWithdrawn() throws Exception {
        JsonObject sent = new JsonObject();
        sent.addProperty("MalfunctionId", "901");
        sent.addProperty("UserId", "1");
        sent.addProperty("Remark", "Tap drips");
        sent.addProperty("Location", "Flat 3B");
        backend.store.insert("ReportRepair", sent);
        // The extra key spells "malFunctionId" exactly as the page reads it.
        app.top().startActivity(new Intent(app.top(), CheckPostItemActivity.class).putExtra("malFunctionId", "901"));
        app.until("Tap drips", "Flat 3B");
        assertTrue(app.tree(), app.tree().contains("Tap drips") && app.tree().contains("Flat 3B"));
        assertEquals(app.top().getString(R.string.malfunction_check_post_detail_title),
                ((CheckPostItemActivity) app.top()).getSupportActionBar().getTitle());

        // Withdrawing first asks for confirmation; the platform AlertDialog is what the page shows
        // here.
        app.top().findViewById(R.id.backout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(3000);
        // The store is polled until the record's Status becomes 5, since the withdrawal is sent
        // after the dialog closes.
        assertEquals(5, (int) app.until(() -> backend.store.get("ReportRepair", "MalfunctionId", "901").get("Status").getAsInt(), status -> status == 5));
    }
}
