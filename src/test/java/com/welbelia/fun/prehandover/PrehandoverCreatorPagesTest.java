/*
 * Robolectric tests open the pre-handover pages through their static start methods, while logged
 * in as staff through StaffPages. The tests cover the creator and its editors, the item and point
 * lists and details, the follow-up method page, and the submit-check, evaluate and detail-list
 * flows. Each test feeds ids from the fake backend's store, waits for texts in the view tree, and
 * asserts on toasts, dialogs, WebView data or records that change in the store. The h2000dp
 * qualifier gives a tall screen, so long pages lay out without scrolling. Helpers make a headless
 * host fragment, lay a list out, pick entries in choice dialogs and flatten a view's text.
 */
package com.welbelia.fun.prehandover;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.AppRunner;
import com.welbelia.StaffPages;
import com.welbelia.fun.prehandover.creator.defect.PreDefectCreatorActivity;
import com.welbelia.fun.prehandover.creator.defectCreator.impl.PrehandoverCreatorActivity;
import com.welbelia.fun.prehandover.creator.prehandoveritem.impl.PrehandoverItemActivity;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoverpoint.impl.PrehandoverPointActivity;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRole;
import com.welbelia.fun.prehandover.handler.defect.impl.PreDefectActivity;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pre-handover creator, items, submit check and evaluate pages from their start methods, after login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PrehandoverCreatorPagesTest extends StaffPages {
    /**
     * The role passed to the item list and defect pages; the monitoring group role selects which
     * pages and actions they offer.
     */
    private static final String ROLE = PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup;

    @Test
    public void creatorListsThePointsOfAPlaceAndItsEditorsShowThePlaceOrAskForAnItem() throws Exception {
        // Place 21 of record 501 is the living room, so its points show and the kitchen's must
        // not.
        PrehandoverCreatorActivity.start(app.top(), "501", "21");
        // Rows only reach the tree once the list is laid out, hence laidOut instead of until.
        String list = laidOut(R.id.rv_prehandover_creator_fragment_record_list, "Living room");
        assertTrue(list, list.contains("Living room") && !list.contains("Kitchen"));
        // Returning home between pages keeps each check to the page just started.
        home();

        PrehandoverCreatorActivity.startPreDefectPositionMatterEditor(app.top(), "501", false, "501", "Tower 1", "3", "A",
                new PrehandoverPlace("21", "Living room"), null, "61");
        String newItem = until("Living room", "Tower 1-3A");
        assertTrue(newItem, newItem.contains("Living room") && newItem.contains("Tower 1-3A"));
        home();

        // The detail shows only place 21's items, with the contact number; the leak item belongs
        // to another place.
        PrehandoverCreatorActivity.startPreDefectDetail(app.top(), "501", "21");
        String record = until("\"Wall\"", "\"Peeling\"", "91234571");
        assertTrue(record, record.contains("\"Wall\"") && record.contains("\"Peeling\"") && record.contains("91234571") && !record.contains("Leak"));
        home();

        PrehandoverCreatorActivity.startPreDefectEditor(app.top(), "501", "501", "21", "", null, "3", "61");
        String editor = until("Tower 1-3A", "Living room");
        assertTrue(editor, editor.contains("Tower 1-3A") && editor.contains("Living room"));
        home();

        // Ids of "0" give an editor with no items, so submit must be refused with a dialog asking
        // for one.
        PrehandoverCreatorActivity.startPreDefectEditor(app.top(), "0", "0", "0", "", null, "3", "61");
        show();
        click(com.welbelia.handoverv2.creator.R.id.submitBtn_prehandover_creator_fragment_add_record);
        assertTrue(dialogText(), dialogText().contains("Please add an item first"));
    }

    @Test
    public void itemListShowsTheStoredItemsAndTheItemAndPointPagesTheChosenOne() throws Exception {
        PrehandoverItemActivity.startPrehandoverItemListPage(app.top(), ROLE, "501", "21", "", "", null, null, "");
        String list = until("Wall_Crack", "Wall_Stain");
        assertTrue(list, list.contains("Wall_Crack") && list.contains("Wall_Stain"));
        home();

        // The item bean comes from the stored JSON, so the detail page gets the same data as the
        // list.
        PrehandoverItemBean item = new Gson().fromJson(backend.store.get("PrehandoverItem", "MalfunctionPointId", "801"), PrehandoverItemBean.class);
        PrehandoverCreatorActivity.startPrehandoverItemDetailV2(app.top(), item);
        String detailV2 = until("Living room wall", "Description", "\"Crack\"");
        View tray = app.top().findViewById(R.id.WorkTrayLl_prehandover_creator_fragment_item_detail_v2);
        // text joins each text view with "|", so the tray label and the chosen tray compare as one
        // string.
        assertTrue(detailV2, detailV2.contains("Living room wall") && detailV2.contains("Description")
                && "Work tray|Wall|".equals(text(tray)));
        // the issue picker opens once the trays are in; the item's stored issue stays chosen
        View issues = app.top().findViewById(R.id.WorkIssueLl_prehandover_creator_fragment_item_detail_v2);
        // Tapping before the trays have loaded opens nothing, so the tap is repeated until a
        // dialog shows.
        app.until(() -> {
            issues.performClick();
            android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return picker != null && picker.isShowing();
        }, Boolean::booleanValue);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the picker without choosing must keep the item's stored issue.
        assertEquals("Issue|Crack|", text(issues));
        home();

        PrehandoverCreatorActivity.startPrehandoverItemEdition(app.top(), null, item, "Wall", "", "", "", "", null, "501", "61");
        String edition = until("Living room wall");
        // The edition lists the item's own place, not another one.
        assertTrue(edition, edition.contains("Living room wall") && !edition.contains("Bedroom wall"));
        Thread.sleep(2100); // taps closer together count as one
        click(R.id.confirmBtn_prehandover_creator_fragment_picture_matter_edition);
        // No tray is given to the edition, so confirm must be refused with a toast.
        assertEquals("Please select a work tray", ShadowToast.getTextOfLatestToast());
        home();

        // Point 9003 shows its own description, not another point's.
        PrehandoverPointActivity.startPrehandoverPointDetailPage(app.top(), "9003");
        String point = until("Loose skirting");
        assertTrue(point, point.contains("Loose skirting") && !point.contains("Tap leaking"));
    }

    /** A work tray with fewer issues than the one chosen before starts with none of its issues ticked. */
    @Test
    public void changingToATrayWithFewerIssuesDropsTheTickedIssue() throws Exception {
        PrehandoverItemBean item = new Gson().fromJson(backend.store.get("PrehandoverItem", "MalfunctionPointId", "801"), PrehandoverItemBean.class);
        PrehandoverCreatorActivity.startPrehandoverItemEdition(app.top(), null, item, "Wall", "", "", "", "", null, "501", "61");
        until("Living room wall");
        click(R.id.SubjectLl_prehandover_creator_fragment_picture_matter_edition);
        // Choosing a tray opens its issue picker at once, so choose is called again without
        // another tap.
        choose(0); // Wall; its issue picker opens at once
        choose(3); // Loose fitting, the last of its four issues
        until("Loose fitting");
        Thread.sleep(2100); // taps closer together count as one
        click(R.id.SubjectLl_prehandover_creator_fragment_picture_matter_edition);
        // Plumbing has a single issue, so position 3 of Wall's list cannot carry over; the confirm
        // closes the issue picker that opens.
        choose(2); // Plumbing, with one issue
        confirm();
        String page = until("Plumbing");
        assertTrue(page, page.contains("Plumbing") && !page.contains("Loose fitting"));
    }

    @Test
    public void anItemOfTheItemListOpensWithItsData() throws Exception {
        PrehandoverItemActivity.startPrehandoverItemListPage(app.top(), ROLE, "501", "21", "", "", null, null, "");
        show();
        // The row is found by the text the list shows: tray and issue joined by an underscore.
        clickRow(R.id.list_rv_prehandoveritem_fragment_list, "Wall_Crack");
        String detail = until("Item Details", "Living room wall", "\"Crack\"", "\"2\"");
        // The detail must show the title, place, issue and the quoted count.
        assertTrue(detail, detail.contains("Item Details") && detail.contains("Living room wall") && detail.contains("\"Crack\"")
                && detail.contains("\"2\""));
    }

    @Test
    public void pointListListsThePointsAndOpensTheChosenOne() throws Exception {
        PrehandoverPointActivity.startPrehandoverPointListPage(app.top());
        String list = until("Crack above the window", "Loose skirting");
        assertTrue(list, list.contains("Crack above the window") && list.contains("Loose skirting"));
        clickRow(R.id.list_rv_prehandoverpoint_fragment_list, "Loose skirting");
        String point = until("\"Point\"", "Loose skirting");
        assertTrue(point, point.contains("\"Point\"") && point.contains("Loose skirting") && !point.contains("Tap leaking"));
    }

    @Test
    public void submitWayPageShowsTheFollowUpMethods() throws Exception {
        PreDefectCreatorActivity.startPreDefectSubmitWayDetail(app.top());
        String page = show();
        // The page shows its text in a WebView found inside the content view, so its HTML is read
        // from the shadow and not from the tree.
        WebView web = (WebView) PrehandoverRolePages.find(app.top().findViewById(R.id.ContentWv_prehandover_creator_fragment_submit_way_detail), WebView.class);
        // Returns "" until the first loadDataWithBaseURL call, so the poll does not fail on null.
        String html = app.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data,
                AppRunner.all("Key appointment", "Key box"));
        assertTrue(html, html.contains("Key appointment") && html.contains("Key box"));
        // The page is for viewing only, so it must show no Submit.
        assertTrue(page, page.contains("Follow-up method") && !page.contains("Submit"));
    }

    @Test
    public void submitCheckStoresTheCheckAndEvaluateAsksForTheCompletionTime() throws Exception {
        PreDefectBean defect = new Gson().fromJson(backend.store.get("PreDefect", "MalfunctionId", "502"), PreDefectBean.class);
        // The start methods take a host fragment and return a stream; subscribe is what starts the
        // page.
        PreDefectActivity.startPreDefectSubmitCheck(app.top(), host(), defect, ROLE).subscribe();
        String check = until("Window frames", "Kitchen cabinets");
        assertTrue(check, check.contains("Window frames") && check.contains("Kitchen cabinets"));
        click(R.id.SubmitBtn_prehandover_defect_fragment_submit_check);
        // Submitting the check moves defect 502 to status "7", polled because the store is written
        // asynchronously.
        assertEquals("7", app.until(() -> backend.store.get("PreDefect", "MalfunctionId", "502").get("Status").getAsString(), "7"::equals));
        home();

        PreDefectActivity.startPreDefectSubmitEvaluate(app.top(), host(), ROLE, defect, "502").subscribe();
        String evaluate = until("Evaluate", "Tower 1-5C");
        View time = app.top().findViewById(R.id.EstimatedCompletionTimeLl_prehandover_defect_fragment_submit_evaluate);
        // The evaluate page must offer no Skip, and its time row starts with the label, before any
        // time is picked.
        assertTrue(evaluate, evaluate.contains("Tower 1-5C") && !evaluate.contains("\"Skip\"")
                && text(time).startsWith("Estimated completion|"));
        Thread.sleep(2100); // taps closer together count as one
        click(R.id.SubmitTv_defect_title_bar);
        // The time is still unset, so the title bar's submit must be refused with a toast.
        assertEquals("Please select the estimated completion time", ShadowToast.getTextOfLatestToast());
    }

    /** On an editable record's place list, a place's delete icon deletes that place. */
    @Test
    public void detailListDeletesThePlaceWhoseIconIsTapped() throws Exception {
        JsonObject record = backend.store.get("PreDefect", "MalfunctionId", "503").deepCopy(); // other tests read 503
        record.addProperty("MalfunctionId", "505");
        // The copy also gets its own MatterId, so deleting its place cannot match the original's
        // place.
        record.getAsJsonArray("MalfunctionClass").get(0).getAsJsonObject().addProperty("MatterId", "8505");
        backend.store.insert("PreDefect", record);
        PreDefectCreatorActivity.startDetailList(app.top(), host(), "505").subscribe();
        until("Bedroom");
        // The record has one place, so a single delete tap is expected to empty MalfunctionClass.
        click(R.id.deleteIv_prehandover_creator_item_detail_matter);
        assertEquals(0, (int) app.until(() -> backend.store.get("PreDefect", "MalfunctionId", "505")
                .getAsJsonArray("MalfunctionClass").size(), size -> size == 0));
    }

    private Fragment host() {
        // A view-less fragment added with commitNowAllowingStateLoss is attached at once, so the
        // start methods can use it at once.
        Fragment host = new Fragment();
        ((FragmentActivity) app.top()).getSupportFragmentManager().beginTransaction().add(host, null).commitNowAllowingStateLoss();
        return host;
    }

    /** The page, with the list laid out so that its rows show, once it shows every one of the texts. */
    private String laidOut(int listId, String... texts) throws Exception {
        show();
        return app.until(() -> {
            View list = app.top().findViewById(listId);
            // Each poll measures and lays out the list at a fixed 1080×1920 px before reading the
            // tree, so rows bound since the last poll are placed.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return app.tree();
        }, AppRunner.all(texts));
    }

    /** Ticks the entry of the choice dialog that opens next, and confirms it. */
    private void choose(int position) throws Exception {
        // Waits for a shown AlertDialog other than the one last chosen, since that one stays the
        // latest dialog until the next picker opens.
        AlertDialog picker = app.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null,
                shown -> shown != null && shown != chosen && shown.isShowing());
        ListView items = picker.getListView();
        // performItemClick needs the row view, so it is made from the adapter at that position;
        // the row id passed is the position.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // Remembered so the next choose waits for a new picker.
        chosen = picker;
        confirm();
    }

    /**
     * Null until the first choose; it is set per test instance, so no picker is carried over from
     * another test.
     */
    private AlertDialog chosen;

    /**
     * Reads the whole decor view, so the title, message and buttons are all in the text.
     */
    private static String dialogText() {
        return text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Walks the view depth first, adding each text view's text and a "|": a layout holding "Work
     * tray" and "Wall" gives "Work tray|Wall|". A view that is neither a text view nor a group
     * adds "".
     */
    private static String text(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.append(text(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
