package com.welbelia.fun.prehandover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welbelia.AppRunner;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRole;
import com.welbelia.fun.prehandover.handler.defect.impl.PreDefectActivity;
import com.welbelia.fun.prehandover.notification.PrehandoverTipsDialogActivity;
import com.welbelia.pc_hk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pre-handover pages from their start methods, against the backend stand-in, as a monitoring-group staff. */
@RunWith(RobolectricTestRunner.class)
public class PrehandoverPagesTest {
    private static final String ROLE = PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup;
    private Backend backend;
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, backend.getUrl());
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"token01\"}", StaffBean.class));
        app = new AppRunner(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void stateListShowsTheStoredDefectsOfTheFirstTab() throws Exception {
        PreDefectActivity.startPreDefectStateList(app.top(), ROLE);
        app.settle(3000);
        RecyclerView list = (RecyclerView) app.top().findViewById(R.id.list_rv_defect_fragment_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(app.tree(), app.tree().contains("PD-0501") && app.tree().contains("PD-0502"));
    }

    @Test
    public void detailShowsTheChosenDefect() throws Exception {
        PreDefectActivity.startDetail(app.top(), "503", ROLE, false);
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("PD-0503") && !app.tree().contains("PD-0501"));
    }

    @Test
    public void aSubmittedRemarkShowsInTheListAndAnEmptyOneIsRefused() throws Exception {
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        PreDefectBean defect = new Gson().fromJson("{\"MalfunctionId\":\"501\",\"MalfunctionNo\":\"PD-0501\"}", PreDefectBean.class);
        PreDefectActivity.startPreDefectRemarkList(app.top(), host, defect, ROLE).subscribe();
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Owner will be on site on Monday") && app.tree().contains("Contractor booked"));

        app.top().findViewById(R.id.AddRemarkBtn_prehandover_defect_fragment_remark_list).performClick();
        app.settle(2000);
        app.top().findViewById(R.id.SubmitTv_defect_title_bar).performClick();
        app.settle(2000);
        assertEquals("Submission failed", ShadowToast.getTextOfLatestToast());
        ((EditText) app.top().findViewById(R.id.contentEt_prehandover_defect_fragment_submit_remark)).setText("Tiles replaced");
        app.top().findViewById(R.id.SubmitTv_defect_title_bar).performClick();
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Contractor booked") && app.tree().contains("Tiles replaced"));
    }

    @Test
    public void tipsDialogShowsTheAlert() throws Exception {
        PrehandoverTipsDialogActivity.start(RuntimeEnvironment.getApplication(), 1, "m1", "Defects are waiting for your check");
        app.settle(1000);
        assertTrue(app.tree(), app.tree().contains("Defects are waiting for your check"));
    }
}
