package com.welbelia.fun.handover;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.StaffPages;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.VaCreatorActivity;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.followUpList.defect.view.base.DefectActivity;
import com.welbelia.fun.handover.staff.followUpList.view.base.FollowUpListActivity;
import com.welbelia.fun.handover.staff.handoverAppointment.base.HandoverAppointmentActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The handover follow-up pages, from the home tiles after login or from their start methods, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HandoverPagesTest extends StaffPages {

    /** Tile "1": an evaluator's (role 3) first tab lists the defects waiting on it. */
    @Test
    public void defectListShowsTheDefectsWaitingOnTheRole() throws Exception {
        tile("Assessment team");
        String list = until("FUL601", "FUL602");
        assertEquals(DefectActivity.class, app.top().getClass());
        assertTrue(list, list.contains("FUL601") && list.contains("FUL602"));
    }

    /** Tile "0": the handover appointment list shows the booked appointments. */
    @Test
    public void appointmentListShowsTheBookedAppointments() throws Exception {
        tile("Handover appointments");
        String list = until("Chan Tai Man", "Wong Siu Ming");
        assertEquals(HandoverAppointmentActivity.class, app.top().getClass());
        assertTrue(list, list.contains("Chan Tai Man") && list.contains("Wong Siu Ming"));
    }

    /** A booking of the list opens its record: each value beside its label, no handover step that has not happened. */
    @Test
    public void bookingRecordDetailShowsTheBooking() throws Exception {
        tile("Handover appointments");
        until("Chan Tai Man");
        ListView list = (ListView) app.top().findViewById(R.id.lv_hoa_fragment_record_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        String detail = until("#hoa_apply_succ_owner_name_tv \"Chan Tai Man\"", "#hoa_record_detail_hand_over_status_tv \"Not arrived\"");
        assertTrue(detail, detail.contains("\"Owner:\"\n") && detail.contains("#hoa_apply_succ_owner_name_tv \"Chan Tai Man\"")
                && detail.contains("#hoa_record_detail_hand_over_status_tv \"Not arrived\"") && !detail.contains("Arrived:"));
    }

    /** Tile "9": the booking records of the to-do book. */
    @Test
    public void toDoBookRecordListShowsTheBookings() throws Exception {
        tile("Booking records");
        String list = until("\"Booking records\"", "Chan Tai Man", "Wong Siu Ming");
        assertTrue(list, list.contains("\"Booking records\"") && list.contains("Chan Tai Man") && list.contains("Wong Siu Ming"));
    }

    /** Tile "8": the query of the first unit (Tower 1, 1/F, A) lists only that unit's bookings. */
    @Test
    public void toDoBookQueryListsTheBookingsOfTheUnit() throws Exception {
        tile("Appointment query");
        click(com.welbelia.hongkong.wheelock.utils.R.id.SearchBtn_malfunction_to_do_book_fragment_location);
        Predicate<String> unitsBookings = shown -> shown.contains("Wong Siu Ming") && !shown.contains("Chan Tai Man");
        String list = app.until(app::tree, unitsBookings);
        assertTrue(list, unitsBookings.test(list));
    }

    /** The detail shows the defect chosen and its items. */
    @Test
    public void defectDetailShowsTheChosenDefect() throws Exception {
        DefectActivity.startDetail(app.top(), "602", "3", false);
        String detail = until("FUL602", "Sink", "\"Matters: 1\"");
        assertTrue(detail, detail.contains("FUL602") && detail.contains("Sink") && detail.contains("\"Matters: 1\"") && !detail.contains("FUL601"));
    }

    /** The report lists the stored bookings of the period; an empty date is refused with the part's message. */
    @Test
    public void reportListsTheBookingsOfThePeriod() throws Exception {
        HandoverAppointmentActivity.startHoaReportList(app.top());
        show();
        type(R.id.et_start_hoa_fragment_report_list, "2026-12-01");
        type(R.id.et_end_hoa_fragment_report_list, "2026-12-31");
        click(R.id.btn_search_hoa_fragment_report_list);
        String report = until("Chan Tai Man", "Wong Siu Ming");
        assertTrue(report, report.contains("Chan Tai Man") && report.contains("Wong Siu Ming"));

        type(R.id.et_start_hoa_fragment_report_list, "");
        click(R.id.btn_search_hoa_fragment_report_list);
        assertEquals(app.top().getString(com.welbelia.hongkong.wheelock.utils.R.string.handover_Please_select_a_date),
                ShadowToast.getTextOfLatestToast());
    }

    /** A handover booking of the day's first slot (reserved once its slots show) needs the owner's name; a booked one takes a place and shows the owner typed. */
    @Test
    public void bookingNeedsTheOwnerNameAndIsStored() throws Exception {
        int places = places();
        HandoverAppointmentActivity.startHoaSelection(app.top());
        String days = until("2026-12-28", "2026-12-29", "10:00 - 11:00  Available");
        assertTrue(days, days.contains("2026-12-28") && days.contains("2026-12-29") && days.contains("10:00 - 11:00  Available"));
        click(R.id.btn_reserve_hoa_fragment_selection);
        click(R.id.btn_submit_hoa_fragment_owner_information);
        assertEquals(app.top().getString(R.string.hoa_owner_name_empty), ShadowToast.getTextOfLatestToast());

        type(R.id.et_name_hoa_fragment_owner_information, "Lee Ka Yan");
        type(R.id.et_tel_hoa_fragment_owner_information, "93456789");
        click(R.id.btn_submit_hoa_fragment_owner_information);
        String result = until("#Owner_Name_tv_hoa_fragment_result_record \"Lee Ka Yan\"", "#Tel_tv_hoa_fragment_result_record \"93456789\"");
        assertEquals(places - 1, places());
        assertTrue(result, result.contains("#Owner_Name_tv_hoa_fragment_result_record \"Lee Ka Yan\"")
                && result.contains("#Tel_tv_hoa_fragment_result_record \"93456789\""));
    }

    /** The places left in the first slot of the first day. */
    private static int places() {
        return backend.store.get("HoaFulHSSlot", "MalfunctionHSDateId", "811").get("CanBookQuantity").getAsInt();
    }

    /** Follow-up appointment of a defect: the owner's form shows the slot chosen and the defect's unit; submit stays off until name, phone and email are typed; the booking is stored. */
    @Test
    public void followUpAppointmentIsBooked() throws Exception {
        FuaCreatorActivity.startFoaSelection(app.top(), "601", defect("601"));
        String form = bookAndCheck("Ho Wing Sze");
        assertTrue(form, form.contains("#hoaDateTv_fua_fragment_owner_information \"2026/12/28\"")
                && form.contains("#hoaTimeTv_fua_fragment_owner_information \"10:00 - 11:00\"")
                && form.contains("#Unit_Add_Tv_fua_fragment_owner_information \"1-12A\""));
    }

    /** The defect as its page hands it to the appointment pages. */
    private static DefectBean defect(String id) {
        return new Gson().fromJson(backend.store.get("HoaFulDefect", "MalfunctionId", id), DefectBean.class);
    }

    /** Visit appointment: the same pages from the visit starter; the form shows the slot chosen (from a defect's page also its unit), the report the defect's unit. */
    @Test
    public void visitAppointmentIsBooked() throws Exception {
        VaCreatorActivity.startVaSelection(app.top(), ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().get(0), "602", defect("602"));
        until("10:00", "14:00");
        click(R.id.ReservationBtn_fua_fragment_selection);
        String unit = until("#Unit_Add_Tv_fua_fragment_owner_information \"1-15B\"");
        assertTrue(unit, unit.contains("#Unit_Add_Tv_fua_fragment_owner_information \"1-15B\""));
        home();
        VaCreatorActivity.startVaSelection(app.top(), "602");
        String form = bookAndCheck("Yip Ka Lok");
        assertTrue(form, form.contains("#hoaDateTv_fua_fragment_owner_information \"2026/12/28\"")
                && form.contains("#hoaTimeTv_fua_fragment_owner_information \"10:00 - 11:00\""));
        HandoverAppointmentActivity.startHoaReportList(app.top());
        show();
        type(R.id.et_start_hoa_fragment_report_list, "2026-12-01");
        type(R.id.et_end_hoa_fragment_report_list, "2026-12-31");
        click(R.id.btn_search_hoa_fragment_report_list);
        String report = until("Yip Ka Lok  1/15/B");
        assertTrue(report, report.contains("Yip Ka Lok  1/15/B"));
    }

    /** Books the first slot for the owner; the booking is confirmed with its day and time. Answers the owner's form as it first showed. */
    private String bookAndCheck(String owner) throws Exception {
        String slots = until("10:00", "14:00");
        assertTrue(slots, slots.contains("10:00") && slots.contains("14:00"));
        click(R.id.ReservationBtn_fua_fragment_selection);
        String form = until("#hoaDateTv_fua_fragment_owner_information");
        type(R.id.Owner_Name_et_fua_fragment_owner_information, "");
        assertFalse(app.top().findViewById(R.id.fua_owner_info_submit_btn).isEnabled());
        type(R.id.Owner_Name_et_fua_fragment_owner_information, owner);
        type(R.id.Tel_et_fua_fragment_owner_information, "94567890");
        type(R.id.Email_et_fua_fragment_owner_information, "owner@example.com");
        assertTrue(app.top().findViewById(R.id.fua_owner_info_submit_btn).isEnabled());
        click(R.id.fua_owner_info_submit_btn);
        assertEquals(1, app.until(() -> backend.store.find("HoaFulHSRecord", "NameOfOwner", owner), found -> !found.isEmpty()).size());
        assertEquals("Your appointment is booked for 2026/12/28, 10:00 - 11:00.", app.until(() -> {
            TextView message = ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message == null ? "" : message.getText().toString();
        }, shown -> shown.contains("2026/12/28")));
        return form;
    }

    /** The remark list shows the stored remarks; an empty remark is refused, a sent one shows in the list. */
    @Test
    public void remarkIsStoredAndListed() throws Exception {
        DefectBean defect = new Gson().fromJson("{\"MalfunctionId\":\"602\",\"MalfunctionNo\":\"FUL602\",\"Building\":\"1\",\"Floor\":\"15\",\"Unit\":\"B\"}", DefectBean.class);
        DefectActivity.startDefectRemarkList(app.top(), defect, "3");
        String remarks = until("Check the wall first", "Owner agrees");
        assertTrue(remarks, remarks.contains("Check the wall first") && remarks.contains("Owner agrees"));
        click(R.id.AddRemarkBtn_ful_defect_fragment_remark_list);
        click(R.id.SubmitTv_repair_title_bar);
        assertEquals(app.top().getString(com.welbelia.hongkong.wheelock.utils.R.string.ful_defect_remark_empty),
                ShadowToast.getTextOfLatestToast());
        type(R.id.contentEt_construction_defect_fragment_submit_remark, "Paint the wall again");
        click(R.id.SubmitTv_repair_title_bar);
        remarks = until("Owner agrees", "Paint the wall again", "\"Chan Tai Man/Chan Tai Man\"");
        assertTrue(remarks, remarks.contains("Owner agrees") && remarks.contains("Paint the wall again") && remarks.contains("\"Chan Tai Man/Chan Tai Man\""));
    }
    /** The information tab shows the steps reached, each with its time and staff: a defect to be checked was processed and accepted, not yet checked. */
    @Test
    public void informationShowsOnlyTheStepsReached() throws Exception {
        DefectActivity.startDetail(app.top(), "605", "6", false);
        String info = until("#ProcessStaffTv_ful_defect_fragment_detail_info \"Ho Kin\"", "#AcceptanceStaffTv_ful_defect_fragment_detail_info \"Ma Ling\"");
        assertTrue(info, info.contains("#ProcessStaffTv_ful_defect_fragment_detail_info \"Ho Kin\"")
                && info.contains("#AcceptanceStaffTv_ful_defect_fragment_detail_info \"Ma Ling\"") && !info.contains("#CheckLl"));
    }

    /** An evaluation stores the estimated completion, type and evaluator, and the defect goes on to be processed. */
    @Test
    public void evaluationIsStoredAndMovesTheDefectOn() throws Exception {
        tile("Assessment team");
        DefectActivity.startDetail(app.top(), "601", "3", false);
        show();
        click(R.id.EvaluateBtn_ful_defect_fragment_detail_matter_list);
        click(R.id.EstimatedCompletionTimeLl_ful_defect_fragment_submit_evaluate);
        pickDate(2026, 12, 30);
        click(R.id.SubmitTv_repair_title_bar);
        CharSequence question = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText();
        assertTrue(question.toString(), question.toString().contains("2026/12/30"));
        confirm();
        JsonObject defect = app.until(() -> backend.store.get("HoaFulDefect", "MalfunctionId", "601"), d -> d.get("Status").getAsInt() == 4);
        assertEquals(4, defect.get("Status").getAsInt());
        assertTrue(defect.toString(), defect.get("EstimatedDoneTime").getAsString().startsWith("2026-12-30")
                && defect.get("TypeName").getAsString().equals("Workmanship") && defect.get("AssessmentStaff").getAsString().equals("Chan Tai Man"));
    }

    /** Evaluated by days (a key appointment): the days typed show with their date in the list (tall enough for all its rows) and the detail. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void evaluationByDaysShowsTheDaysInTheListAndDetail() throws Exception {
        JsonObject byDays = backend.store.get("HoaFulDefect", "MalfunctionId", "602").deepCopy();
        byDays.addProperty("MalfunctionId", "612");
        byDays.addProperty("MalfunctionNo", "FUL612");
        backend.store.insert("HoaFulDefect", byDays);
        DefectActivity.startDetail(app.top(), "612", "3", false);
        until("Evaluate");
        click(R.id.EvaluateBtn_ful_defect_fragment_detail_matter_list);
        click(R.id.EstimatedCompletionTimeLl_ful_defect_fragment_submit_evaluate);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_ful_layout_dialog_ops)).setText("12");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn_ful_layout_dialog_ops).performClick();
        click(R.id.SubmitTv_repair_title_bar);
        confirm();
        home();
        tile("Contractor staff");
        String list = until("Expected in 12 days(");
        assertTrue(list, list.contains("Expected in 12 days("));
        home();
        DefectActivity.startDetail(app.top(), "612", "4", false);
        String detail = until("Expected in 12 days(");
        assertTrue(detail, detail.contains("#EstimatedCompletionTimeTv_ful_defect_fragment_detail_info \"Expected in 12 days("));
    }

    /** An acceptance not passed sends the defect back to the contractor, as sent back by acceptance. */
    @Test
    public void acceptanceNotPassedSendsTheDefectBack() throws Exception {
        tile("Acceptance team");
        assertTrue(until("FUL604").contains("FUL604"));
        DefectActivity.startDetail(app.top(), "604", "5", false);
        show();
        click(R.id.AcceptanceNotThroughBtn_ful_defect_fragment_detail_matter_list);
        confirm();
        JsonObject defect = app.until(() -> backend.store.get("HoaFulDefect", "MalfunctionId", "604"), d -> d.get("Status").getAsInt() == 4);
        assertEquals(4, defect.get("Status").getAsInt());
        assertEquals(5, defect.get("FromStatus").getAsInt());
        home();
        DefectActivity.startDetail(app.top(), "604", "4", false);
        assertTrue(until("#ProcessCompleteBtn_ful_defect_fragment_detail_matter_list").contains("#ProcessCompleteBtn_ful_defect_fragment_detail_matter_list"));
    }

    /** Each waiting status shows its role's buttons: the follow-up, the owner's review and the signature; not for another role. */
    @Test
    public void eachWaitingStatusShowsItsRoleButtons() throws Exception {
        String[][] jobs = {{"609", "8", "HasFollowBtn"},
                {"606", "14", "Owner_Checked_Passed_Btn"}, {"607", "8", "signBtn"}};
        for (String[] job : jobs) {
            DefectActivity.startDetail(app.top(), job[0], job[1], false);
            String button = "#" + job[2] + "_ful_defect_fragment_detail_matter_list";
            assertTrue(job[0], until(button).contains(button));
            home();
        }
        DefectActivity.startDetail(app.top(), "607", "14", false);
        assertFalse(show().contains("#BtnViewAnimator"));
    }
    /** Confirm booking: the follow-up way chosen in its dialog (key box, disclaimer agreed) is stored and the defect waits to be followed up. */
    @Test
    public void followUpWayIsStored() throws Exception {
        DefectActivity.startDetail(app.top(), "608", "15", false);
        show();
        click(R.id.selectFollowMethodBtn_ful_defect_fragment_detail_matter_list);
        ShadowDialog.getLatestDialog().findViewById(R.id.keyBoxBtn_ful_defect_dialog_choose_submit_key).performClick();
        show();
        WebView disclaimer = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.msgWv_ful_defect_dialog_key_box_disclaimer)).getChildAt(0);
        for (int i = 0; i < 60 && shadowOf(disclaimer).getLastLoadDataWithBaseURL() == null; i++) {
            app.settle(500);
        }
        assertTrue(shadowOf(disclaimer).getLastLoadDataWithBaseURL().data.contains("Key box disclaimer"));
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeBtn_ful_defect_dialog_key_box_disclaimer).performClick();
        show();
        JsonObject defect = app.until(() -> backend.store.get("HoaFulDefect", "MalfunctionId", "608"), d -> d.get("Status").getAsInt() == 2);
        assertEquals(2, defect.get("SubmitKey").getAsInt());
        assertEquals(2, defect.get("Status").getAsInt());
    }
    /** Item list of a matter: only its own items; an item's detail lists its descriptions by staff, and one added is stored for it; a report to the owner joins its Reports. */
    @Test
    public void itemDescriptionIsStored() throws Exception {
        DefectActivity.startDetail(app.top(), "602", "3", false);
        show();
        clickRow(R.id.list_rv_ful_defect_fragment_detail_matter_list, "Sink");
        String items = until("\"Plumbing_Leak\"");
        assertTrue(items, items.contains("\"Plumbing_Leak\"") && !items.contains("Wall_"));
        clickRow(com.welbelia.handoverv2.creator.R.id.list_rv_handoverv2_item_fragment_list, "Plumbing_Leak");
        String item = until("\"Washer worn\"", "\"陳大文/Chan Tai Man\"");
        assertTrue(item, item.contains("\"Washer worn\"") && item.contains("\"陳大文/Chan Tai Man\""));
        click(R.id.AddDescriptionBtn_ful_fragment_item_detail_v2);
        type(R.id.remarkEt_ful_fragment_matter_remark_creator, "Washer replaced");
        click(R.id.submit_ful_title_bar);
        assertEquals(1, app.until(() -> backend.store.find("HoaFulMatterRemark", "Remark", "Washer replaced"), found -> !found.isEmpty()).size());
        assertEquals("6021", backend.store.find("HoaFulMatterRemark", "Remark", "Washer replaced").get(0).get("MalfunctionImageId").getAsString());
        assertEquals(2, (int) app.until(() -> ((RecyclerView) app.top().findViewById(R.id.list_rv_ful_fragment_item_detail_v2)).getAdapter().getItemCount(), n -> n == 2));
        click(R.id.OwnerReportListLl_ful_fragment_item_detail_v2);
        String reports = until("#title_tv_ful_defect_item_owner_report \"Washer to be replaced\"");
        assertTrue(reports, reports.contains("#title_tv_ful_defect_item_owner_report \"Washer to be replaced\"") && !reports.contains("#emptyTv_ful_fragment_owner_report_list"));

        // at the check (role 6, the defect to be checked) the item is reported to the owner with its description's picture
        home();
        JsonObject defect = backend.store.get("HoaFulDefect", "MalfunctionId", "602");
        defect.addProperty("Status", 6);
        try {
            DefectActivity.startDetail(app.top(), "602", "6", false);
            show();
            clickRow(R.id.list_rv_ful_defect_fragment_detail_matter_list, "Sink");
            clickRow(com.welbelia.handoverv2.creator.R.id.list_rv_handoverv2_item_fragment_list, "Plumbing_Leak");
            until("#ReportOwnerBtn_ful_fragment_item_detail_v2");
            click(R.id.ReportOwnerBtn_ful_fragment_item_detail_v2);
            until("#iv_ful_item_report_pic_select");
            click(R.id.iv_ful_item_report_pic_select);
            click(R.id.ConfirmBtn_ful_fragment_report_owner_pic_select);
            type(R.id.remarkEt_ful_fragment_matter_report_creator, "Washer ordered, fitted on Monday");
            click(R.id.submit_ful_title_bar);
            until("\"Item Details\"", "#OwnerReportListLl_ful_fragment_item_detail_v2");
            click(R.id.OwnerReportListLl_ful_fragment_item_detail_v2);
            reports = until("#title_tv_ful_defect_item_owner_report \"Washer ordered, fitted on Monday\"");
            assertTrue(reports, reports.contains("#title_tv_ful_defect_item_owner_report \"Washer ordered, fitted on Monday\""));
        } finally {
            defect.addProperty("Status", 3);
        }
    }
    /** An item's detail offers the toolbar save that sends the chosen tray, issues and position. */
    @Test
    public void itemDetailOffersTheSave() throws Exception {
        FollowUpListActivity.startFulItemDetailV2(app.top(), "3", "602", "72", "6021");
        String item = until("\"Washer worn\"", "#save \"Save\"");
        assertTrue(item, item.contains("#save \"Save\""));
    }
    /** The follow-up list of a defect's place lists it as a record; its Record Detail shows the time, place, phone and items. */
    @Test
    public void followUpRecordDetailShowsTheItems() throws Exception {
        FollowUpListActivity.start(app.top(), "602", "72");
        String list = until("#PositionTv_ful_item_picture_record \"Kitchen\"");
        assertTrue(list, list.contains("#PositionTv_ful_item_picture_record \"Kitchen\""));
        clickRow(R.id.rv_ful_fragment_record_list, "Kitchen");
        String detail = until("#telTv_ful_fragment_record_detail \"92345678\"", "\"Tap leaking\"");
        assertTrue(detail, detail.contains("#telTv_ful_fragment_record_detail \"92345678\"") && detail.contains("\"Tap leaking\""));
        app.top().onBackPressed();
        click(R.id.Add_New_matters_btn_ful_fragment_record_list);
        String added = until("\"New Item\"", "#tv_ful_item_position \"Living room\"", "#add_picture_matter_btn_ful_fragment_add_record");
        assertTrue(added, added.contains("#tv_ful_item_position \"Living room\"") && added.contains("#add_picture_matter_btn_ful_fragment_add_record"));
    }
}
