package com.welbelia.fun.handover;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelia.AppRunner;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.fun.main.view.base.StartActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.VaCreatorActivity;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.followUpList.defect.view.base.DefectActivity;
import com.welbelia.fun.handover.staff.handoverAppointment.base.HandoverAppointmentActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The handover follow-up pages, from the home tiles after login or from their start methods, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HandoverPagesTest {
    private static Backend sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, sBackend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.stop();
    }

    /** A started page with the staff logged in, to open pages from. */
    private static AppRunner page() {
        AppConfiguration.getInstance().setUserLoginBean(new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"token01\"}", StaffBean.class));
        return new AppRunner(FragmentActivity.class);
    }

    /** Logs in from the launcher and clicks the home tile of that name. */
    private static AppRunner tile(String name) throws Exception {
        AppRunner app = new AppRunner(StartActivity.class);
        app.settle(3000);
        ((EditText) app.top().findViewById(com.welbelia.pc_hk.R.id.username)).setText("staff");
        ((EditText) app.top().findViewById(com.welbelia.pc_hk.R.id.password)).setText("123456");
        app.top().findViewById(com.welbelia.pc_hk.R.id.logoutTv_login_fragment_main).performClick();
        app.settle(4000);
        RecyclerView tiles = (RecyclerView) app.top().findViewById(com.welbelia.pc_hk.R.id.funRv_main_fragment_home_v2);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1080, 1920);
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) tile.findViewById(com.welbelia.pc_hk.R.id.NameTv_main_home_item_fun)).getText().toString())) {
                tile.performClick();
                app.settle(3000);
                return app;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Tile "1": an evaluator's (role 3) first tab lists the defects waiting on it. */
    @Test
    public void defectListShowsTheDefectsWaitingOnTheRole() throws Exception {
        AppRunner app = tile("Assessment team");
        assertEquals(DefectActivity.class, app.top().getClass());
        String tree = app.tree();
        assertTrue(tree, tree.contains("FUL601") && tree.contains("FUL602"));
    }

    /** Tile "0": the handover appointment list shows the booked appointments. */
    @Test
    public void appointmentListShowsTheBookedAppointments() throws Exception {
        AppRunner app = tile("Handover appointments");
        assertEquals(HandoverAppointmentActivity.class, app.top().getClass());
        assertTrue(app.tree(), app.tree().contains("Chan Tai Man") && app.tree().contains("Wong Siu Ming"));
    }

    /** Tile "9": the booking records of the to-do book. */
    @Test
    public void toDoBookRecordListShowsTheBookings() throws Exception {
        AppRunner app = tile("Booking records");
        assertTrue(app.tree(), app.tree().contains("Chan Tai Man") && app.tree().contains("Wong Siu Ming"));
    }

    /** Tile "8": the query of the first unit (Tower 1, 1/F, A) lists only that unit's bookings. */
    @Test
    public void toDoBookQueryListsTheBookingsOfTheUnit() throws Exception {
        AppRunner app = tile("Appointment query");
        app.top().findViewById(com.welbelia.hongkong.wheelock.utils.R.id.SearchBtn_malfunction_to_do_book_fragment_location).performClick();
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Cheung Mei Ling") && !app.tree().contains("Chan Tai Man"));
    }

    /** The detail shows the defect chosen and its matters. */
    @Test
    public void defectDetailShowsTheChosenDefect() throws Exception {
        AppRunner app = page();
        DefectActivity.startDetail(app.top(), "602", "3", false);
        app.settle(3000);
        String tree = app.tree();
        assertTrue(tree, tree.contains("FUL602") && tree.contains("Sink") && !tree.contains("FUL601"));
    }

    /** The report lists the stored bookings of the period; an empty date is refused with the part's message. */
    @Test
    public void reportListsTheBookingsOfThePeriod() throws Exception {
        AppRunner app = page();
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

    /** A handover booking needs the owner's name; a booked one is stored with the owner typed. */
    @Test
    public void bookingNeedsTheOwnerNameAndIsStored() throws Exception {
        int places = places();
        AppRunner app = page();
        HandoverAppointmentActivity.startHoaSelection(app.top());
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("2026-12-28") && app.tree().contains("2026-12-29"));
        app.top().findViewById(R.id.btn_reserve_hoa_fragment_selection).performClick();
        app.settle(1000);
        app.top().findViewById(R.id.btn_submit_hoa_fragment_owner_information).performClick();
        assertEquals(app.top().getString(R.string.hoa_owner_name_empty), ShadowToast.getTextOfLatestToast());

        app.settle(1000);
        ((EditText) app.top().findViewById(R.id.et_name_hoa_fragment_owner_information)).setText("Lee Ka Yan");
        ((EditText) app.top().findViewById(R.id.et_tel_hoa_fragment_owner_information)).setText("93456789");
        app.top().findViewById(R.id.btn_submit_hoa_fragment_owner_information).performClick();
        app.settle(3000);
        assertEquals(places - 1, places());
        assertTrue(app.tree(), app.tree().contains("Lee Ka Yan") && app.tree().contains("93456789"));
    }

    /** The places left in the first slot of the first day. */
    private static int places() {
        return sBackend.store.get("HoaFulHSSlot", "MalfunctionHSDateId", "811").get("CanBookQuantity").getAsInt();
    }

    /** Follow-up appointment: submit stays off until name, phone and email are typed; the booking is stored. */
    @Test
    public void followUpAppointmentIsBooked() throws Exception {
        AppRunner app = page();
        FuaCreatorActivity.startFoaSelection(app.top(), "601", null);
        bookAndCheck(app, "Ho Wing Sze");
    }

    /** Visit appointment: the same pages from the visit starter. */
    @Test
    public void visitAppointmentIsBooked() throws Exception {
        AppRunner app = page();
        VaCreatorActivity.startVaSelection(app.top(), "602");
        bookAndCheck(app, "Yip Ka Lok");
    }

    private static void bookAndCheck(AppRunner app, String owner) throws Exception {
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("10:00") && app.tree().contains("14:00"));
        app.top().findViewById(R.id.ReservationBtn_fua_fragment_selection).performClick();
        app.settle(1000);
        View submit = app.top().findViewById(R.id.fua_owner_info_submit_btn);
        ((EditText) app.top().findViewById(R.id.Owner_Name_et_fua_fragment_owner_information)).setText("");
        assertFalse(submit.isEnabled());
        ((EditText) app.top().findViewById(R.id.Owner_Name_et_fua_fragment_owner_information)).setText(owner);
        ((EditText) app.top().findViewById(R.id.Tel_et_fua_fragment_owner_information)).setText("94567890");
        ((EditText) app.top().findViewById(R.id.Email_et_fua_fragment_owner_information)).setText("owner@example.com");
        assertTrue(submit.isEnabled());
        submit.performClick();
        app.settle(3000);
        assertEquals(1, sBackend.store.find("HoaFulHSRecord", "NameOfOwner", owner).size());
    }

    /** The remark list shows the stored remarks; an empty remark is refused, a sent one shows in the list. */
    @Test
    public void remarkIsStoredAndListed() throws Exception {
        AppRunner app = page();
        DefectActivity.startDefectRemarkList(app.top(), new Gson().fromJson("{\"MalfunctionId\":\"601\",\"MalfunctionNo\":\"FUL601\",\"Building\":\"1\",\"Floor\":\"12\",\"Unit\":\"A\"}", DefectBean.class), "3");
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Check the wall first") && app.tree().contains("Owner agrees"));
        app.top().findViewById(R.id.AddRemarkBtn_ful_defect_fragment_remark_list).performClick();
        app.settle(1000);
        app.top().findViewById(R.id.SubmitTv_repair_title_bar).performClick();
        assertEquals(app.top().getString(com.welbelia.hongkong.wheelock.utils.R.string.ful_defect_remark_empty),
                ShadowToast.getTextOfLatestToast());
        app.settle(1000);
        ((EditText) app.top().findViewById(R.id.contentEt_construction_defect_fragment_submit_remark)).setText("Paint the wall again");
        app.top().findViewById(R.id.SubmitTv_repair_title_bar).performClick();
        app.settle(3000);
        assertTrue(app.tree(), app.tree().contains("Owner agrees") && app.tree().contains("Paint the wall again"));
    }
}
