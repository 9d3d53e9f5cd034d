package com.welbelia.fun.handover;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welbelia.AppRunner;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.followUpList.defect.view.base.DefectActivity;
import com.welbelia.fun.handover.staff.handoverAppointment.base.HandoverAppointmentActivity;
import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.base.MalfunctionToDoBookActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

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

/** The handover appointment, to-do book and defect remark pages from their start methods, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HandoverPagesTest {
    private Backend backend;
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application context = RuntimeEnvironment.getApplication();
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        EstateInterface estate = ServerUtil.getDefaultSelectedEstate();
        FulModule.getInstance().init(context, serverOption, estate, false);
        VaModule.getInstance().init(context, serverOption, estate, false);
        HoaModule.getInstance().init(context, serverOption, estate, false);
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"token01\"}", StaffBean.class));
        app = new AppRunner(FragmentActivity.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The report lists the stored bookings of the period; an empty date is refused with the part's message. */
    @Test
    public void reportListsTheBookingsOfThePeriod() throws Exception {
        HandoverAppointmentActivity.startHoaReportList(app.top());
        app.settle(1000);
        ((EditText) app.top().findViewById(R.id.et_start_hoa_fragment_report_list)).setText("2026-12-01");
        ((EditText) app.top().findViewById(R.id.et_end_hoa_fragment_report_list)).setText("2026-12-31");
        app.top().findViewById(R.id.btn_search_hoa_fragment_report_list).performClick();
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Chan Tai Man") && app.tree().contains("Wong Siu Ming"));

        ((EditText) app.top().findViewById(R.id.et_start_hoa_fragment_report_list)).setText("");
        app.top().findViewById(R.id.btn_search_hoa_fragment_report_list).performClick();
        assertEquals(app.top().getString(com.welbelia.hongkong.wheelock.utils.R.string.handover_Please_select_a_date),
                ShadowToast.getTextOfLatestToast());
    }

    /** A booking needs the owner's name; a booked slot takes a place and the result shows the owner typed. */
    @Test
    public void bookingNeedsTheOwnerNameAndIsStored() throws Exception {
        HandoverAppointmentActivity.startHoaSelection(app.top());
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("2026-12-28") && app.tree().contains("2026-12-29"));
        app.top().findViewById(R.id.btn_reserve_hoa_fragment_selection).performClick();
        app.settle(1000);
        app.top().findViewById(R.id.btn_submit_hoa_fragment_owner_information).performClick();
        assertEquals(app.top().getString(R.string.hoa_owner_name_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) app.top().findViewById(R.id.et_name_hoa_fragment_owner_information)).setText("Lee Ka Yan");
        ((EditText) app.top().findViewById(R.id.et_tel_hoa_fragment_owner_information)).setText("93456789");
        app.top().findViewById(R.id.btn_submit_hoa_fragment_owner_information).performClick();
        app.settle(3000);
        assertEquals(1, backend.store.get("HoaFulHSSlot", "MalfunctionHSDateId", "811").get("CanBookQuantity").getAsInt());
        assertTrue(app.tree(), app.tree().contains("Lee Ka Yan") && app.tree().contains("93456789"));
    }

    /** The booked appointments of a state tab; a row opens its record. */
    @Test
    public void stateListShowsTheBookedAppointments() throws Exception {
        HandoverAppointmentActivity.startHoaStateList(app.top(), "3");
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Chan Tai Man") && app.tree().contains("Wong Siu Ming"));
    }

    @Test
    public void toDoBookRecordListShowsTheBookings() throws Exception {
        MalfunctionToDoBookActivity.startMalfunctionToDoBookRecordListPage(app.top());
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Chan Tai Man") && app.tree().contains("Wong Siu Ming"));
    }

    /** An evaluator's (role 3) first tab lists the defects waiting on it. */
    @Test
    public void defectListShowsTheDefectsWaitingOnTheRole() throws Exception {
        DefectActivity.startDefectStateList(app.top(), "3", "Follow-up");
        app.settle(3000);
        String tree = app.tree();
        assertTrue(tree, tree.contains("FUL601") && tree.contains("FUL602"));
    }

    /** A remark needs text; a sent one is stored on the defect. */
    @Test
    public void remarkNeedsTextAndIsStored() throws Exception {
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNow();
        DefectActivity.startDefectSubmitRemark(app.top(), host, "601", "3").subscribe();
        app.settle(1000);
        app.top().findViewById(R.id.SubmitTv_repair_title_bar).performClick();
        assertEquals(app.top().getString(com.welbelia.hongkong.wheelock.utils.R.string.ful_defect_remark_empty),
                ShadowToast.getTextOfLatestToast());
        ((EditText) app.top().findViewById(R.id.contentEt_construction_defect_fragment_submit_remark)).setText("Paint the wall again");
        app.top().findViewById(R.id.SubmitTv_repair_title_bar).performClick();
        app.settle(3000);
        assertEquals(1, backend.store.find("HoaFulRemark", "Remark", "Paint the wall again").size());
    }
}
