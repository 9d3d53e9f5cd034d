/*
 * Works the lease pages through the StaffPages helpers. A test starts from the home tile with the
 * given label or from a LeaseRecordActivity start method, then clicks views by id, picks list rows
 * by the text they show, types into fields and waits for texts. Every wait or click returns the
 * current view tree as text. Checks compare that tree, the latest toast or dialog from
 * Robolectric, and the records in the inherited backend store.
 */
package com.welbelia.fun.lease;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.StaffPages;
import com.welbelia.fun.leasestaffimpl.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.pc_hk.R;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Borrow and return from home tile "1002": records, a record's detail, products and the breakdown report. */
@RunWith(RobolectricTestRunner.class)
public class LeasePagesTest extends StaffPages {

    @Test
    public void recordListShowsTheStoredRecordsAndTheChosenOnesDetail() throws Exception {
        tile("Borrow and Return");
        click(R.id.lease_record_ll_lease_fragment_home);
        String tree = until("Tower 1", "Tower 2");
        // The list must show records from both buildings, and the tree must not contain the
        // product title-bar id text.
        assertTrue(tree, tree.contains("Tower 1") && tree.contains("Tower 2") && !tree.contains("LeaseRecordTv_leaseproduct_title_bar"));
        // Opens the record whose row shows this start time. Its detail must show that record's
        // number, borrower and item.
        clickRow(R.id.list_rv_leaserecord_fragment_list, "2026/11/20 08:00");
        tree = until("LR402", "Lee Ka Yan", "Umbrella 3");
        assertTrue(tree, tree.contains("LR402") && tree.contains("Lee Ka Yan") && tree.contains("Umbrella 3"));
    }

    @Test
    public void aReservedBookingIsCancelledFromItsDetail() throws Exception {
        tile("Borrow and Return");
        click(R.id.lease_record_ll_lease_fragment_home);
        clickRow(R.id.list_rv_leaserecord_fragment_list, "2030/01/02 10:00");
        String tree = until("LR401");
        assertTrue(tree, tree.contains("LR401"));
        // Cancelling is checked twice: once in the stored status, which becomes 3, and once in the
        // Cancelled text on the page.
        click(R.id.CancelBookingBtn_leaserecord_fragment_detail);
        tree = until("Cancelled");
        assertEquals(3, backend.store.get("LeaseRecord", "ReservationRecordId", "401").get("DataStatus").getAsInt());
        assertTrue(tree, tree.contains("Cancelled"));
    }

    @Test
    public void productListShowsTheClassesAndTheChosenOnesBookingPage() throws Exception {
        tile("Borrow and Return");
        click(R.id.rent_service_ll_lease_fragment_home);
        String tree = until("Umbrella", "Trolley");
        assertTrue(tree, tree.contains("Umbrella") && tree.contains("Trolley"));
        // clickRow opens the booking page of the chosen class, and that page's name field must
        // show the same class.
        tree = clickRow(R.id.list_rv_leaseproduct_fragment_list, "Trolley");
        assertEquals(tree, "Trolley", ((TextView) app.top().findViewById(R.id.name_tv_leaseproduct_fragment_detail)).getText().toString());
        // A 4-digit phone is refused with a toast as soon as submit is pressed.
        type(R.id.contact_edt_leaseproduct_fragment_detail, "1234");
        click(R.id.submit_rent_tv_leaseproduct_fragment_detail);
        assertEquals("The phone number is too short", ShadowToast.getTextOfLatestToast());
    }

    /** A trolley booked over days for a unit, with a typed borrower and phone, is stored and its record opens. */
    @Test
    public void aBookingOverDaysIsStoredAndItsRecordOpens() throws Exception {
        tile("Borrow and Return");
        click(R.id.rent_service_ll_lease_fragment_home);
        clickRow(R.id.list_rv_leaseproduct_fragment_list, "Trolley");
        // Opens the period choice before the start and end pickers are used.
        click(R.id.rent_peroid_ll_leaseproduct_fragment_detail);
        // Dates are counted from today, so the booking always lies ahead. If today is day D, the
        // start falls on D+1 and the end on D+2.
        LocalDate day = LocalDate.now().plusDays(1);
        click(R.id.rent_start_time_ll_leaseproduct_fragment_detail);
        pickDate(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
        pickTime();
        day = day.plusDays(1);
        click(R.id.rent_end_time_ll_leaseproduct_fragment_detail);
        pickDate(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
        pickTime();
        click(R.id.rent_count_ll_leaseproduct_fragment_detail);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        confirm();
        // Index 1 is chosen in each of the building, floor and unit spinners.
        select(R.id.BuildingSp_leaseproduct_fragment_detail, 1);
        select(R.id.FloorSp_leaseproduct_fragment_detail, 1);
        select(R.id.UnitSp_leaseproduct_fragment_detail, 1);
        type(R.id.borrower_edt_leaseproduct_fragment_detail, "Ho Wing");
        type(R.id.contact_edt_leaseproduct_fragment_detail, "98765432");
        click(R.id.submit_rent_tv_leaseproduct_fragment_detail);

        // The booking is stored through a request, so the store is polled until a record with this
        // borrower appears. Its reservation number is read from that stored record, not known in
        // advance.
        JsonObject booked = app.until(() -> backend.store.find("LeaseRecord", "UserName", "Ho Wing"), found -> !found.isEmpty()).get(0);
        String tree = until(booked.get("ReservationNo").getAsString(), "98765432");
        // The Trolley class is stored as ProductClassId 302.
        assertEquals(tree, "302", booked.get("ProductClassId").getAsString());
        assertTrue(tree, tree.contains(booked.get("ReservationNo").getAsString()) && tree.contains("98765432"));
    }

    /** The rent-info button of a record whose detail is missing leaves the page as it is. */
    @Test
    public void rentInfoOfAMissingRecordKeepsThePage() throws Exception {
        // Record 999 is not in the store, so the detail page shows its reload prompt.
        LeaseRecordActivity.startLeaseRecordDetailPage(app.top(), "999", "0");
        until("No data, tap to reload");
        // After the rent-info click, the top activity is still LeaseRecordActivity and the reload
        // prompt is still shown.
        String tree = click(R.id.product_info_tv_leaserecord_title_bar);
        assertTrue(tree, app.top() instanceof LeaseRecordActivity && tree.contains("No data, tap to reload"));
    }

    @Test
    public void breakdownReportNeedsRemarksAndStoresThem() throws Exception {
        LeaseRecordActivity.startLeaseRecordSubmitBreakdownReportPage(app.top(), "402", "501");
        String tree = show();
        // Submitting with empty remarks is refused with a toast.
        click(R.id.commit_tv_leaserecord_fragment_report);
        assertEquals(tree, "Please fill in the remarks", ShadowToast.getTextOfLatestToast());
        type(R.id.content_edt_lease_record_report, "Handle broken");
        click(R.id.commit_tv_leaserecord_fragment_report);
        // The stored report must carry BorrowRecordId 501, the last argument given to the start
        // method. The store is polled because the report arrives through a request.
        assertEquals("501", app.until(() -> backend.store.find("LeaseBreakdownReport", "ReMarks", "Handle broken").get(0).get("BorrowRecordId").getAsString(), "501"::equals));
    }
}
