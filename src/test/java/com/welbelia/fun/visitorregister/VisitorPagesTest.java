/*
 * Tests the visitor registration pages as the seeded staff through StaffPages' helpers. Each test
 * opens the tile, acts on the record list, a detail, a creator or the operations dialog, and
 * checks the page tree and the VisitorRegister records in the backend store. The private helpers
 * at the end force a RecyclerView to measure at its full content height, so rows past the screen
 * have view holders for row() and listing(). One test edits a seeded record in the store and puts
 * its fields back in a finally block, even when the test fails.
 */
package com.welbelia.fun.visitorregister;

import android.graphics.Bitmap;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbelia.AppRunner;
import com.welbelia.StaffPages;
import com.welbelia.fun.visitorregisterontolostaff.registerrecord.impl.OntoloRegisterRecordStaffActivity;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.widget.MultiImageMarkView;

import com.google.gson.JsonObject;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Visitor registration from home tile "1001". */
@RunWith(RobolectricTestRunner.class)
public class VisitorPagesTest extends StaffPages {

    /** The list shows the estate's records; a search by a unit lists that unit's alone, Clear all again; a record shows its visitors. */
    @Test
    public void recordListShowsTheEstatesRecordsAndTheChosenOnesVisitors() throws Exception {
        tile("Visitor Registration");
        String tree = until("Tower 1", "Tower 2");
        // Both towers must show, and the other text must be absent.
        assertTrue(tree, tree.contains("Tower 1") && tree.contains("Tower 2") && !tree.contains("Block A"));

        // Opens the filter panel and picks index 2 on the building, floor and unit spinners, in
        // that order.
        click(R.id.ShowLl_location_selection_fragment_list);
        select(R.id.BuildingSp_location_selection_fragment_list, 2);
        select(R.id.FloorSp_location_selection_fragment_list, 2);
        select(R.id.UnitSp_location_selection_fragment_list, 2);
        tap("Search");
        // Matches a unit text view whose quoted value is anything but the searched unit. The
        // negative lookahead checks the characters right after the opening quote. A unit view
        // showing any other unit matches, which keeps the wait going.
        Pattern otherUnit = Pattern.compile("unitTv_registerrecord_fragment_list_item_staff \"(?!Tower 2-5B\")");
        View list = app.top().findViewById(R.id.list_rv_registerrecord_fragment_list_staff_ontolo);
        // Waits until the laid-out list holds the searched unit and no other unit view.
        tree = listing(list, shown -> shown.contains("\"Tower 2-5B\"") && !otherUnit.matcher(shown).find());
        assertTrue(tree, tree.contains("\"Tower 2-5B\"") && !otherUnit.matcher(tree).find());

        tap("Clear");
        // After Clear, both units must come back.
        tree = listing(list, AppRunner.all("\"Tower 1-10A\"", "\"Tower 2-5B\""));
        assertTrue(tree, tree.contains("\"Tower 1-10A\"") && tree.contains("\"Tower 2-5B\""));

        clickRow(R.id.list_rv_registerrecord_fragment_list_staff_ontolo, "Tower 2");
        tree = until("Lee Ka Yan");
        assertTrue(tree, tree.contains("Lee Ka Yan"));
    }

    /** The staff registers a visitor on site for the clubhouse, chosen and submitted by their words: time, unit and photo are needed, then the record is stored under the staff's name with Destination 2 and listed, and its detail shows the clubhouse and the staff's access record. */
    @Test
    public void aVisitorRegisteredOnSiteIsStoredAndListed() throws Exception {
        tile("Visitor Registration");
        // The count is taken before adding, so the new record is expected at index records, just
        // past the earlier ones.
        int records = backend.store.all("VisitorRegister").size();
        click(R.id.AddRecordIv_registerrecord_title_bar_staff);
        tap("Clubhouse");
        // After the clubhouse choice, the view with the Parking id must be selected and the unit
        // view must not be. Submit stays disabled before the time, unit and photo are given.
        assertTrue(app.tree(), app.top().findViewById(R.id.ParkingTv_visitor_register_fragment_submit_staff_ontolo).isSelected()
                && !app.top().findViewById(R.id.unitTv_visitor_register_fragment_submit_staff_ontolo).isSelected());
        assertFalse(app.tree(), app.top().findViewById(R.id.submitTv_visitor_register_fragment_submit_staff_ontolo).isEnabled());

        click(R.id.dateTv_visitor_register_fragment_submit_staff_ontolo);
        LocalDate today = LocalDate.now();
        // Today's year, month of year and day, read from Joda's LocalDate.
        pickDate(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        pickTime();
        File photo = new File(app.top().getCacheDir(), "visitor.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((MultiImageMarkView) app.top().findViewById(R.id.MultiImageMarkView_visitor_register_fragment_submit_staff_ontolo))
                .setInitImgs(new ArrayList<>(Collections.singletonList(photo.getPath())));
        tap("Submit");
        confirm();
        String tree = until(today.toString("yyyy"), "Tower 2");

        // Worked case: with 3 records before, the wait ends at 4 and the assertion expects 4.
        assertEquals(tree, records + 1, (int) app.until(() -> backend.store.all("VisitorRegister").size(), stored -> stored == records + 1));
        // The new record's first visitor item must carry the seeded staff's name as operator.
        assertEquals("Chan Tai Man", backend.store.all("VisitorRegister").get(records).getAsJsonArray("VisitorItem").get(0).getAsJsonObject().get("OpertaionUserName").getAsString());
        assertEquals("2", backend.store.all("VisitorRegister").get(records).get("Destination").getAsString());
        assertTrue(tree, tree.contains(today.toString("yyyy")) && tree.contains("Tower 2"));

        // The row is found by today's date in yyyy-MM-dd form.
        clickRow(R.id.list_rv_registerrecord_fragment_list_staff_ontolo, today.toString("yyyy-MM-dd"));
        String operator = "#nameTv_registerrecord_fragment_access_list_item_staff \"Chan Tai Man\"";
        // No closing quote, so any time after the date prefix still matches.
        String time = "#timeTv_registerrecord_fragment_access_list_item_staff \"" + today.toString("yyyy/MM/dd");
        String destination = "#DestinationTv_visitor_register_record_detail_staff_ontolo \"Clubhouse\"";
        // Tree entries read as "#id" followed by the quoted text, so each string pins a value to
        // its view.
        tree = until(operator, time, destination);
        assertTrue(tree, tree.contains(operator) && tree.contains(time) && tree.contains(destination));
    }

    /** The visitor-parking creator's visitor link lists the stored visitors and fills the row with the chosen one. */
    @Test
    public void aChosenFrequentVisitorFillsTheParkingRegistration() throws Exception {
        tile("Visitor Registration");
        // Opens the visitor-parking creator straight from the list page, with null and 1 as the
        // arguments.
        OntoloRegisterRecordStaffActivity.startRegisterRecordCreator4VisitorParkingPage(app.top(), null, 1);
        show();
        clickRow(R.id.recyclerView_visitor_register_fragment_submit_4_visitor_parking_staff, "Choose a frequent visitor");
        String tree = until("Select a Visitor", "Chan Tai Man");
        assertTrue(tree, tree.contains("Select a Visitor") && tree.contains("Chan Tai Man"));

        clickRow(R.id.list_rv_visitormanagement_fragment_list_staff_ontolo, "Lee Ka Yan");
        // After the choice, the first visitor row's name field must hold the chosen visitor.
        EditText name = (EditText) row(app.top().findViewById(R.id.recyclerView_visitor_register_fragment_submit_4_visitor_parking_staff), 0)
                .findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_4_visitor_parking_staff);
        assertEquals("Lee Ka Yan", name.getText().toString());
    }

    /** A visitor not yet arrived: the detail's links and the operations dialog's entries show their labels, nothing reads "null". */
    @Test
    public void theDetailsLinksAndOperationsShowTheirLabels() throws Exception {
        tile("Visitor Registration");
        clickRow(R.id.list_rv_registerrecord_fragment_list_staff_ontolo, "2030-03-02");
        String tree = until("\"Operations\"", "\"Pass\"");
        // No text anywhere in the tree may read "null".
        assertTrue(tree, tree.contains("\"Operations\"") && tree.contains("\"Pass\"") && !tree.contains("null"));

        click(R.id.infoTv_visitor_register_record_detail_staff_ontolo);
        Dialog operations = ShadowDialog.getLatestDialog();
        // Each entry of the operations dialog is read by id through the text helper below.
        assertEquals("Edit Visitor", text(operations, R.id.update_visotor_info_visitor_register_dialog_show_opertaion_staff));
        assertEquals("Register on paper", text(operations, R.id.paper_visotor_visitor_register_dialog_show_opertaion_staff));
        assertEquals("Reject", text(operations, R.id.refuse_visitor_visitor_register_dialog_show_opertaion_staff));
    }

    /** A visitor not yet arrived whose visit ended on the last day of the year before reads as expired. */
    @Test
    public void aVisitThatEndedInTheYearBeforeReadsExpired() throws Exception {
        // The store returns a live object that is edited in place, so a deep copy is kept to
        // restore the seeded fields afterwards.
        JsonObject record = backend.store.get("VisitorRegister", "KeyId", "VR-1");
        JsonObject seeded = record.deepCopy();
        // The last day of the year before the current one; withMaximumValue resolves to day 365 or
        // 366 of that year.
        LocalDate day = LocalDate.now().minusYears(1).dayOfYear().withMaximumValue();
        // Each field is the ISO date followed by a time, giving the visit's date, start and end.
        record.addProperty("VisitorDate", day + "T00:00:00");
        record.addProperty("VisitorStartTime", day + "T10:00:00");
        record.addProperty("VisitorEndTime", day + "T23:59:59");
        try {
            tile("Visitor Registration");
            // The row is found by LocalDate's ISO yyyy-MM-dd text.
            clickRow(R.id.list_rv_registerrecord_fragment_list_staff_ontolo, day.toString());
            String state = "#visitorStateTv_visitor_register_record_detail_staff_ontolo \"Expired\"";
            String tree = until(state);
            assertTrue(tree, tree.contains(state));
        } finally {
            for (String field : new String[]{"VisitorDate", "VisitorStartTime", "VisitorEndTime"}) {
                // add replaces each edited field with the seeded value, even when an assertion
                // above failed.
                record.add(field, seeded.get(field));
            }
        }
    }

    /** The list reads units and visitors' names as stored; an edit that leaves the companions keeps their count. */
    @Test
    public void theListReadsAsStoredAndAnEditKeepsTheCompanionCount() throws Exception {
        tile("Visitor Registration");
        View list = app.top().findViewById(R.id.list_rv_registerrecord_fragment_list_staff_ontolo);
        // Every expected text must be read from the fully laid-out list.
        String tree = listing(list, AppRunner.all("\"Tower 2-5B\"", "\"Lee Ka Yan\"", "\"Chan Tai Man\""));
        assertTrue(tree, tree.contains("\"Tower 2-5B\"") && tree.contains("\"Lee Ka Yan\"") && tree.contains("\"Chan Tai Man\""));

        clickRow(R.id.list_rv_registerrecord_fragment_list_staff_ontolo, "2030-03-02");
        click(R.id.infoTv_visitor_register_record_detail_staff_ontolo);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_visotor_info_visitor_register_dialog_show_opertaion_staff).performClick();
        // The edit page must show the visitor and a companion count of "0", with no "null" text.
        tree = until("\"Chan Tai Man\"", "\"0\"");
        assertTrue(tree, tree.contains("\"Chan Tai Man\"") && tree.contains("\"0\"") && !tree.contains("null"));
        click(R.id.submitVisitorTv_visitormanagement_edit_staff);
        confirm();
        // Waits until the stored first visitor of VR-1 has ColleagueNum. It must be "0", so an
        // edit that leaves the companions alone still keeps their count.
        JsonObject visitor = app.until(() -> backend.store.get("VisitorRegister", "KeyId", "VR-1").getAsJsonArray("VisitorItem").get(0).getAsJsonObject(), v -> v.has("ColleagueNum"));
        assertEquals("0", visitor.get("ColleagueNum").getAsString());
    }

    /** Visitor parking offers the car park's first day from today, and the record is stored on it. */
    @Test
    public void aVisitorParkingRecordIsStoredOnTheDayOffered() throws Exception {
        tile("Visitor Registration");
        OntoloRegisterRecordStaffActivity.startRegisterRecordCreator4VisitorParkingPage(app.top(), null, 1);
        String today = LocalDate.now().toString();
        // The quoted date in the tree must be today's.
        String tree = until("\"" + today + "\"");
        assertTrue(tree, tree.contains("\"" + today + "\""));

        click(R.id.periodLl_visitor_register_fragment_submit_4_visitor_parking_staff);
        Dialog slots = ShadowDialog.getLatestDialog();
        // Picks row 1 of the period dialog and commits it.
        row(slots.findViewById(R.id.rv_select_dialog_select), 1).performClick();
        slots.findViewById(R.id.commit_select).performClick();
        View visitor = row(app.top().findViewById(R.id.recyclerView_visitor_register_fragment_submit_4_visitor_parking_staff), 0);
        ((EditText) visitor.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_4_visitor_parking_staff)).setText("Ma Siu Fung");
        ((Spinner) visitor.findViewById(R.id.PropertySp_visitor_register_fragment_submit_item_4_visitor_parking_staff)).setSelection(1);
        click(R.id.SubmitTv_visitor_register_fragment_submit_4_visitor_parking_staff);
        // The text returned by confirm() is used as the assertion message below.
        tree = confirm();

        // Waits until the last stored record mentions the new visitor, then reads it.
        List<JsonObject> records = app.until(() -> backend.store.all("VisitorRegister"), all -> all.get(all.size() - 1).toString().contains("Ma Siu Fung"));
        JsonObject parking = records.get(records.size() - 1);
        assertEquals(tree, "Ma Siu Fung", parking.getAsJsonArray("VisitorItem").get(0).getAsJsonObject().get("UserName").getAsString());
        // The stored start time must begin with today's date at 10:00.
        assertTrue(parking.toString(), parking.get("VisitorStartTime").getAsString().startsWith(today + "T10:00"));
    }

    /** The list's row at that position, laid out. */
    private static View row(View list, int position) {
        // Throws a NullPointerException when the position has no bound view holder even after
        // layout.
        return ((RecyclerView) laidOut(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page, with the list laid out at its full height, once it holds what it waits for. */
    private String listing(View list, Predicate<String> holds) throws Exception {
        return app.until(() -> {
            // The list is laid out again on every check, because its adapter can gain rows between
            // checks.
            laidOut(list);
            return app.tree();
        }, holds);
    }

    /** The list laid out at its full height, so that all its rows show. */
    private static View laidOut(View list) {
        // A height spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the list measures to its
        // full content height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        // Laid out at that measured height, so every row gets a view holder.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String text(Dialog dialog, int id) {
        // Throws a NullPointerException when the dialog has no view with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
