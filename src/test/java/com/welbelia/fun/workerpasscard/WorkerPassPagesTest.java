/*
 * Drives the worker pass pages through the shared staff page helpers. Records are reached from
 * their home tile or a scanned code, and card details by their start method. Each test checks the
 * shown view tree or the records the backend store holds, and waits for that state before
 * asserting, because the pages load asynchronously.
 */
package com.welbelia.fun.workerpasscard;

import com.google.gson.JsonObject;
import com.welbelia.StaffPages;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.impl.WorkerPassCardActivity;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Worker pass records from their home tile, and a pass card's detail with its operations. */
@RunWith(RobolectricTestRunner.class)
public class WorkerPassPagesTest extends StaffPages {

    @Test
    public void recordListShowsTheStoredRecordsAndTheChosenOnesDetail() throws Exception {
        tile("Worker pass records");
        click(R.id.SearchDateTv_workerpassrecord_fragment_list);
        pickDate(2026, 12, 1);
        // The day's list must show WP-0001 and WP-0002 and leave out WP-0003, so the picked date
        // has to filter the list rather than just reload it.
        Predicate<String> ofTheDay = shown -> shown.contains("WP-0001") && shown.contains("WP-0002") && !shown.contains("WP-0003");
        String tree = app.until(app::tree, ofTheDay);
        // The predicate is tested again on the returned tree, so a tree that never matched fails
        // with its whole text as the message.
        assertTrue(tree, ofTheDay.test(tree));
        clickRow(R.id.list_rv_workerpassrecord_fragment_list, "WP-0002");
        // Choosing the WP-0002 row must open that record's detail, which is the one holding this
        // company name and mismatch remark.
        tree = until("Bright Decoration Co", "Name on the permit differs");
        assertTrue(tree, tree.contains("Bright Decoration Co") && tree.contains("Name on the permit differs"));
    }

    @Test
    public void aConfirmedCardIsStoredAndListedAsTodaysRecord() throws Exception {
        // Scanning the pass code is what opens this card's detail page, and the checks below
        // expect the holder, company and code that the scan loaded.
        scanCode("WP-0002");
        String tree = until("Lee Siu Ming", "Bright Decoration Co", "WP-0002");
        assertTrue(tree, tree.contains("Lee Siu Ming") && tree.contains("Bright Decoration Co") && tree.contains("WP-0002"));
        click(R.id.ConfirmPassTv_workerpasscard_fragment_detail);
        // The wait ends once more than one record exists for card 9002, and exactly two are then
        // required, so confirming must add one record and not several.
        assertEquals(2, app.until(() -> backend.store.find("WorkerPassRecord", "WorkerPassCardId", "9002"), found -> found.size() > 1).size());
        // Going home and back through the tile reloads the record list, so the new record has to
        // come from the store and not from the page that created it.
        home();
        tile("Worker pass records");
        tree = until("WP-0002");
        assertTrue(tree, tree.contains("WP-0002"));
        clickRow(R.id.list_rv_workerpassrecord_fragment_list, "WP-0002");
        tree = until("Lee Siu Ming", "Chan Tai Man");
        assertTrue(tree, tree.contains("Lee Siu Ming") && tree.contains("Chan Tai Man"));
    }

    @Test
    public void aNotMatchedCardNeedsAReasonWhichIsStored() throws Exception {
        // The detail for card id 9003 is opened directly instead of by a scan, and show() brings
        // the started page up.
        WorkerPassCardActivity.startWorkerPassCardDetailPage(app.top(), "9003");
        show();
        click(R.id.NotMatchedTv_workerpasscard_fragment_detail);
        String tree = click(R.id.saveTv_workerpasscard_title_bar);
        // Saving a not-matched result with no reason is refused with this toast before anything is
        // stored.
        assertEquals(tree, "Please enter a reason", ShadowToast.getTextOfLatestToast());
        type(R.id.ReasonEt_workerpasscard_item_list, "Photo does not match");
        click(R.id.saveTv_workerpasscard_title_bar);
        // The second save asks for confirmation, and the record is only written once it is
        // confirmed.
        confirm();
        // The wait is for a record carrying the typed reason; exactly one is then required, and it
        // must belong to card 9003.
        List<JsonObject> records = app.until(() -> backend.store.find("WorkerPassRecord", "Reason", "Photo does not match"), found -> !found.isEmpty());
        assertEquals(1, records.size());
        assertEquals("9003", records.get(0).get("WorkerPassCardId").getAsString());
    }
}
