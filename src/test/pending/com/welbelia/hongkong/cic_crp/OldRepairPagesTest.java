package com.welbelia.hongkong.cic_crp;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.AppRunner;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older repair report pages (cic_crp MalfunctionActivity) from their start methods, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldRepairPagesTest {
    private Backend backend;
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application context = RuntimeEnvironment.getApplication();
        if (AppConfiguration.getInstance() == null) new AppConfiguration.Builder().create(context);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        MalfunctionModule.getInstance().init(context, serverOption, Locale.ENGLISH, null, ServerUtil.getDefaultSelectedEstate(), false);
        // the work trays are the newer flow's requests, as AppApplication sets them up
        com.welbelia.fun.malfunction.MalfunctionModule.getInstance().init(context, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"token01\"}", StaffBean.class));
        app = new AppRunner(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void detailShowsTheChosenReportWithItsLog() throws Exception {
        MalfunctionActivity.startMalfunctionDetail(app.top(), "802");
        app.settle(3000);
        String tree = app.tree();
        assertTrue(tree, tree.contains("RR802") && tree.contains("Fire door does not close")
                && tree.contains("Handed to construction") && !tree.contains("RR801"));
    }

    /** The creator asks for a work tray first; a sent report is stored with its tray and issue and its detail shows it. */
    @Test
    public void createdReportIsStoredAndItsDetailShowsIt() throws Exception {
        MalfunctionActivity.startMalfunctionCreatorPage(app.top());
        app.settle(3000);
        app.top().findViewById(R.id.SubmitBtn_repair_request_fragment_editor1).performClick();
        app.settle(500);
        assertEquals(app.top().getString(R.string.batch2_Please_select_work_tray), ShadowToast.getTextOfLatestToast());

        app.top().findViewById(R.id.WorkTrayLl_ful_fragment_item_detail_v2).performClick();
        app.settle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.top().findViewById(R.id.WorkIssueLl_ful_fragment_item_detail_v2).performClick();
        app.settle(500);
        AlertDialog issues = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = issues.getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        issues.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) app.top().findViewById(R.id.contentTv_ful_fragment_item_detail_v2)).setText("Lift button stuck");
        app.top().findViewById(R.id.SubmitBtn_repair_request_fragment_editor1).performClick();
        app.settle(3000);

        List<JsonObject> stored = backend.store.find("ReportRepair", "Remark", "Lift button stuck");
        assertEquals(1, stored.size());
        MalfunctionActivity.startMalfunctionDetail(app.top(), stored.get(0).get("ReportRepairId").getAsString());
        app.settle(3000);
        String tree = app.tree();
        assertTrue(tree, tree.contains("Lift button stuck") && tree.contains("Plumbing") && tree.contains("Leak"));
    }

    /** A supervisor (role 2) sees the report and its action tab, which hands the report to customer service. */
    @Test
    public void staffDetailHandsTheReportToCustomerService() throws Exception {
        MalfunctionActivity.startMalfunctionDetailStaff(app.top(), "801", "2");
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Broken light at the car park entrance"));
        ((EditText) app.top().findViewById(R.id.remarkEt_malfunction_fragment_operation)).setText("Please call the tenant");
        app.top().findViewById(R.id.submitBtn_malfunction_fragment_operation).performClick();
        app.settle(3000);
        assertTrue(logOf("801").contains("Please call the tenant"));
    }

    /** Interrupting needs a reason; the interruption is logged on the report. */
    @Test
    public void interruptNeedsAReasonAndIsLogged() throws Exception {
        MalfunctionActivity.startAddInterrupt(app.top(), host(), "801").subscribe();
        app.settle(2000);
        app.top().findViewById(R.id.submitBtn_malfunction_fragment_operation).performClick();
        app.settle(500);
        assertEquals(app.top().getString(R.string.malfunction_interrupt_reason), ShadowToast.getTextOfLatestToast());
        ((EditText) app.top().findViewById(R.id.remarkEt_malfunction_fragment_operation)).setText("Waiting for parts");
        app.top().findViewById(R.id.submitBtn_malfunction_fragment_operation).performClick();
        app.settle(3000);
        assertTrue(app.top() instanceof FragmentActivity && !(app.top() instanceof MalfunctionActivity));
        assertTrue(logOf("801").contains("Waiting for parts"));
    }

    @Test
    public void finishingStoresTheCostsAndTheStatus() throws Exception {
        MalfunctionActivity.startMalClerkDoneFragment(app.top(), host(), "801", 1).subscribe();
        app.settle(2000);
        ((EditText) app.top().findViewById(R.id.laborCostEt_malfunction_fragment_operation)).setText("300");
        ((EditText) app.top().findViewById(R.id.remarkEt_malfunction_fragment_operation)).setText("Bulb replaced");
        app.top().findViewById(R.id.submitBtn_malfunction_fragment_operation).performClick();
        app.settle(3000);
        JsonObject report = backend.store.get("ReportRepair", "ReportRepairId", "801");
        assertEquals("300", report.get("LaborCost").getAsString());
        assertEquals(3, report.get("Status").getAsInt());
    }

    @Test
    public void ratingNeedsAScoreAndIsStored() throws Exception {
        MalfunctionActivity.startTenantRating(app.top(), host(), "802").subscribe();
        app.settle(2000);
        app.top().findViewById(R.id.submitBtn_malfunction_fragment_operation).performClick();
        app.settle(500);
        assertEquals(app.top().getString(R.string.malfunction_please_rate), ShadowToast.getTextOfLatestToast());
        ((RatingBar) app.top().findViewById(R.id.scoreRb_malfunction_fragment_operation)).setRating(4);
        app.top().findViewById(R.id.submitBtn_malfunction_fragment_operation).performClick();
        app.settle(3000);
        assertEquals("4", backend.store.get("ReportRepair", "ReportRepairId", "802").get("Score").getAsString());
    }

    @Test
    public void materialClassListShowsTheStoredClasses() throws Exception {
        MalfunctionActivity.startMalMaterialClassList(app.top(), host(), 1).subscribe();
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Glass") && app.tree().contains("Metal"));
    }

    private Fragment host() {
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        return host;
    }

    private String logOf(String reportId) {
        return backend.store.get("ReportRepair", "ReportRepairId", reportId).get("MalfunctionOpsLog").toString();
    }
}
