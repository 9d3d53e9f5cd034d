/*
 * Runs Robolectric UI tests of the construction defect pages on a tall screen (h1600dp qualifier),
 * using the app, backend and page helpers (click, type, select, tap, until, confirm, show, tile,
 * home, pickDate) that StaffPages supplies. Each test opens a page through a static start method
 * with role "-101" or through a home tile. It then drives the page by view ids, dialog list rows
 * and dialog buttons. Finally it asserts on shown text, toasts, the result a page hands back, or
 * records in backend.store. The private helpers added(), list() and sheet() give the host fragment
 * and the sheet bean that several start methods take. app.top() is the activity on top and is used
 * as the starting context.
 */
package com.welbelia.fun.construction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelia.StaffPages;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.creator.ConstructionCreatorGuidancePageActivity;
import com.welbelia.fun.construction.creator.defect.ConDefectCreatorActivity;
import com.welbelia.fun.construction.creator.defectCreator.impl.ConstructionCreatorActivity;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.functions.Action1;
import rx_activity_result.Result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Construction pages that the seeded check staff reaches only with another role: opened from their
 * start methods with the role that the app passes (-101, the inspector, who creates and evaluates).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ConstructionCreatorPagesTest extends StaffPages {

    /**
     * Starting at location select with nothing added: the search leads to the editor, which shows
     * the unit and subcontractor, and submitting with no item gives the "Please add content"
     * toast.
     */
    @Test
    public void aNewDefectStartsFromTheChosenLocationAndNeedsContent() throws Exception {
        ConstructionCreatorActivity.startDefectCreatorLocationSelect(app.top(), "-101");
        // until returns page text that is then asserted to hold each string passed to it, so a
        // failure message prints the whole text.
        String location = until("Tower 1", "Plastering");
        assertTrue(location, location.contains("Tower 1") && location.contains("Plastering"));
        click(R.id.SearchBtn_construction_creator_fragment_location_select);
        String editor = until("Tower 1-1/FA", "Wing Fat Plastering Ltd");
        assertTrue(editor, editor.contains("Tower 1-1/FA") && editor.contains("Wing Fat Plastering Ltd"));
        click(R.id.submitBtn_construction_creator_fragment_add_record);
        assertEquals("Please add content", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The inspector picks the unit and tray (Tiling), marks a place picture, gives it its subject,
     * issue and number, and submits: the new sheet opens with its unit and place, the place shows
     * the item with its tray, subject and the saved marked picture, and once completed the
     * inspector's submitted tab lists the sheet.
     */
    @Test
    public void theInspectorCreatesADefectWithItemsAndSeesItListed() throws Exception {
        tile("Construction inspection");
        click(R.id.CreateDefectTv_defect_title_bar);
        // Picks position 1 of the position spinner before the search.
        select(R.id.PositionSp_construction_creator_fragment_location_select, 1);
        click(R.id.SearchBtn_construction_creator_fragment_location_select);
        clickRow(R.id.rv_construction_creator_fragment_add_record, "Living room wall");
        click(R.id.editIv_construction_creator_fragment_picture_matter_edition);
        until("Undo", "Save");
        // The first child of the first child of the content root is the view that gets the drag.
        View mark = ((ViewGroup) ((ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Drags from (40, 700) to (280, 860): ACTION_DOWN at now and ACTION_UP 20 ms later, both
        // with meta state 0.
        mark.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 700, 0));
        mark.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 280, 860, 0));
        tap("Save");
        until("Item details", "Work tray");
        // Each confirm press asks for the next missing field in turn (work tray, then issue, then
        // number), as anEditedItemNeedsItsTrayIssueAndNumber shows toast by toast; confirm()
        // answers each dialog in between.
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        confirm();
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        confirm();
        type(R.id.NoOfDefectsEt_construction_creator_fragment_picture_matter_edition, "2");
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        String items = until("Wall", "Chipped tile", "Total 2");
        assertTrue(items, items.contains("Wall") && items.contains("Chipped tile") && items.contains("Total 2"));
        // Submits the sheet built from the picked unit, tray and item.
        click(R.id.submitBtn_construction_creator_fragment_add_record);
        String sheet = until("Tower 1-1A", "Tiling", "Living room", "Total 2");
        assertTrue(sheet, sheet.contains("Tower 1-1A") && sheet.contains("Tiling") && sheet.contains("Living room") && sheet.contains("Total 2"));
        clickRow(R.id.list_rv_defect_fragment_detail, "Living room");
        String item = until("Living room wall", "Tiling / Wall", "Chipped tile");
        assertTrue(item, item.contains("Tiling / Wall") && item.contains("Chipped tile"));
        // Reads the ConDefect record stored with Status "0" and takes the ImageUrl of its first
        // MalfunctionClass entry. It must begin with the Backend's "upload/" URL, so the saved
        // picture refers to the upload and not to a local file.
        String saved = backend.store.get("ConDefect", "Status", "0").getAsJsonArray("MalfunctionClass").get(0).getAsJsonObject().get("ImageUrl").getAsString();
        assertTrue(saved, saved.startsWith(backend.url("upload/")));
        // app.until gets a finder for the item picture view and a condition that its drawable is a
        // BitmapDrawable, the kind that exposes the decoded bitmap.
        ImageView picture = app.until(() -> (ImageView) app.top().findViewById(R.id.Iv_construction_creator_item_matter), shown -> shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(160, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // Back returns from the place detail to the sheet page, where the complete action is
        // reachable.
        app.top().onBackPressed();
        until("Tower 1-1A", "Total 2");
        click(R.id.CompleteDefectSubmitTv_repair_title_bar);
        ((TabLayout) app.top().findViewById(R.id.tabLayout_construction_defect_state_fragment_list)).getTabAt(1).select();
        String listed = until("Tower 1-1A", "2 items");
        assertTrue(listed, listed.contains("Tower 1-1A") && listed.contains("2 items"));
    }

    /** A description typed on a place picture's item stays when the picture is edited and saved. */
    @Test
    public void aDescriptionTypedBeforeThePictureIsEditedStays() throws Exception {
        ConstructionCreatorActivity.startDefectCreatorLocationSelect(app.top(), "-101");
        show();
        click(R.id.SearchBtn_construction_creator_fragment_location_select);
        clickRow(R.id.rv_construction_creator_fragment_add_record, "Living room wall");
        // The description is typed before the picture editor opens, so it must outlive the round
        // trip through the editor and its Save.
        type(R.id.contentEt_construction_creator_fragment_picture_matter_edition, "Crack beside the window");
        click(R.id.editIv_construction_creator_fragment_picture_matter_edition);
        tap("Save");
        until("Item details", "Work tray");
        assertEquals("Crack beside the window",
                ((TextView) app.top().findViewById(R.id.contentEt_construction_creator_fragment_picture_matter_edition)).getText().toString());
    }

    /** A place tapped in the place list and then cancelled is not the one that a later confirm takes. */
    @Test
    public void aCancelledPlaceIsNotTakenByALaterConfirm() throws Exception {
        ConstructionCreatorActivity.startDefectCreatorLocationSelect(app.top(), "-101");
        show();
        click(R.id.SearchBtn_construction_creator_fragment_location_select);
        until("Living room wall");
        // Opens the places dialog.
        click(R.id.positionLl_construction_creator_fragment_add_matter);
        android.support.v7.app.AlertDialog places = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Taps row 1 and then cancels. The later confirm at 259 takes the place that was set
        // before, and the shown place must still be "Living room".
        places.getListView().performItemClick(null, 1, 1);
        places.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(R.id.positionLl_construction_creator_fragment_add_matter);
        confirm();
        assertEquals("Living room", ((TextView) app.top().findViewById(R.id.positionTv_construction_creator_fragment_add_matter)).getText().toString());
    }

    /** The creator's sheet page, from its start method: the sheet's unit, trade and subcontractor, and its places with their counts. */
    @Test
    public void theCreatorSheetPageShowsTheSheetAndItsPlaces() throws Exception {
        // "711" is the sheet id the page loads; the asserted unit, trade, subcontractor and total
        // come from the Backend's record of it.
        ConDefectCreatorActivity.startDetail(app.top(), "711", "-101");
        String sheet = until("Tower 2-1B", "Plastering", "Wing Fat Plastering Ltd", "Living room", "Total 3");
        assertTrue(sheet, sheet.contains("Tower 2-1B") && sheet.contains("Plastering") && sheet.contains("Wing Fat Plastering Ltd")
                && sheet.contains("Living room") && sheet.contains("Total 3"));
    }

    /**
     * The guidance page shows its pages in a ViewPager, and its back view closes it and returns to
     * MainActivity.
     */
    @Test
    public void theGuidancePageShowsItsPagesUntilClosed() throws Exception {
        ConstructionCreatorGuidancePageActivity.start(app.top());
        show();
        // Three guidance pages are expected in the pager adapter.
        assertEquals(3, ((ViewPager) app.top().findViewById(R.id.pagerVp_pub_layout_viewpager)).getAdapter().getCount());
        click(R.id.backView_construction_creator_fragment_guidance_page);
        assertEquals(MainActivity.class, app.top().getClass());
    }

    /** The check's long item and remark are kept: the check page, opened again on the sheet as stored, shows them. */
    @Test
    public void aCheckKeepsTheLongItemRemark() throws Exception {
        // The list fragment hosts both check page openings, so the second opening comes from the
        // same place as the first.
        Fragment list = list();
        // Subscribed with no handler; the result the page hands back is not read.
        ConDefectActivity.startConDefectSubmitCheck(app.top(), list, sheet(), "-101").subscribe();
        show();
        click(R.id.longItemCb_construction_defect_layout_long_lead_item);
        type(R.id.remarkEt_construction_defect_layout_long_lead_item, "Cabinet on order");
        click(R.id.SubmitBtn_construction_defect_fragment_submit_check);
        // Waits until record 712 in the store has LongItem set true, then parses that record into
        // a ConDefectBean. Reopening with it shows values that came from the store.
        ConDefectBean stored = new Gson().fromJson(app.until(() -> backend.store.get("ConDefect", "MalfunctionId", "712"), d -> d.has("LongItem") && d.get("LongItem").getAsBoolean()), ConDefectBean.class);
        ConDefectActivity.startConDefectSubmitCheck(app.top(), list, stored, "-101").subscribe();
        show();
        assertTrue(((CheckBox) app.top().findViewById(R.id.longItemCb_construction_defect_layout_long_lead_item)).isChecked());
        assertEquals("Cabinet on order", ((TextView) app.top().findViewById(R.id.remarkEt_construction_defect_layout_long_lead_item)).getText().toString());
    }

    /**
     * Submitting an evaluation with no estimated completion time gives a toast and nothing else.
     * Once a date is picked and the submit is confirmed, the list tab at position 2 shows that
     * date in year/month/day form.
     */
    @Test
    public void anEvaluationNeedsTheEstimatedCompletionTimeThatTheListThenShows() throws Exception {
        ConDefectActivity.startConDefectSubmitEvaluate(app.top(), list(), "712", sheet(), "-101").subscribe();
        show();
        click(R.id.SubmitTv_defect_title_bar);
        // The expected toast text is read from the app's own string resource rather than written
        // out.
        assertEquals(app.top().getString(R.string.construction_defect_Evaluate_please_select_EstCompletion_Time), ShadowToast.getTextOfLatestToast());
        click(R.id.EstimatedCompletionTimeLl_construction_defect_fragment_submit_evaluate);
        pickDate(2026, 12, 24);
        click(R.id.SubmitTv_defect_title_bar);
        confirm();
        // home() and the tile reopen the list, so the shown date comes from a fresh load.
        home();
        tile("Construction inspection");
        ((TabLayout) app.top().findViewById(R.id.tabLayout_construction_defect_state_fragment_list)).getTabAt(2).select();
        String evaluated = until("2026/12/24");
        assertTrue(evaluated, evaluated.contains("2026/12/24"));
    }

    /** An item of a new defect is edited: its work tray, issue and number are asked for in turn, and the page hands back what was typed. */
    @Test
    public void anEditedItemNeedsItsTrayIssueAndNumber() throws Exception {
        ConstructionCreatorActivity.startDefectCreatorLocationSelect(app.top(), "-101");
        show();
        click(R.id.SearchBtn_construction_creator_fragment_location_select);
        // The tray handed to the editor, parsed from JSON with only its id and name.
        WorkTrayBean tray = new Gson().fromJson("{\"MalfunctionClassId\":\"51\",\"Name\":\"Plastering\"}", WorkTrayBean.class);
        // A one-slot array because the anonymous Action1 can only capture an effectively final
        // local; the slot is filled when the page hands back its result.
        final ConstructionItem[] back = new ConstructionItem[1];
        // The item editor starts from added() as host, the tray above and a new local text item.
        ConstructionCreatorActivity.startConstructionItemEdition(app.top(), added(), tray, ConstructionItem.newLocalTextInstance())
                .subscribe(new Action1<Result<Fragment>>() {
                    @Override
                    public void call(Result<Fragment> result) {
                        // The edited item comes back as the serializable extra
                        // "ARG_ConstructionItem" of the result intent.
                        back[0] = (ConstructionItem) result.data().getSerializableExtra("ARG_ConstructionItem");
                    }
                });
        show();
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        assertEquals(app.top().getString(R.string.batch2_Please_select_work_tray), ShadowToast.getTextOfLatestToast());
        confirm();
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        assertEquals(app.top().getString(R.string.batch2_Please_select_issue), ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        confirm();
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        assertEquals(app.top().getString(R.string.batch2_Please_enter_no_of_defects), ShadowToast.getTextOfLatestToast());
        type(R.id.NoOfDefectsEt_construction_creator_fragment_picture_matter_edition, "2");
        type(R.id.contentEt_construction_creator_fragment_picture_matter_edition, "Crack beside the window");
        click(R.id.confirmBtn_construction_creator_fragment_picture_matter_edition);
        // Both the typed text and the number typed at 339 must come back on the returned item.
        assertEquals("Crack beside the window", back[0].getContentStr());
        assertEquals(2, back[0].getNoOfDefects());
    }

    /** The page on top's fragment that was added last. */
    private Fragment added() {
        // Walks every fragment of the top FragmentActivity and keeps the last one for which
        // isAdded() is true; the result is null when none is added.
        Fragment from = null;
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            from = f.isAdded() ? f : from;
        }
        return from;
    }

    /**
     * The item detail page shows a parsed item by names rather than ids: tray "51" as "Plastering"
     * and issue "511" as "Crack", next to its content.
     */
    @Test
    public void anItemDetailShowsTheItemWithItsTrayAndIssue() throws Exception {
        ConstructionItem item = new Gson().fromJson("{\"MatterId\":\"9711\",\"Type\":2,\"ContentStr\":\"Crack on the living room wall\",\"MalfunctionClassId\":\"21\","
                + "\"WorkTrayMalfunctionClassId\":\"51\",\"IssueMalfunctionClassIdList\":\"511\",\"NoOfDefects\":\"2\"}", ConstructionItem.class);
        ConstructionCreatorActivity.startConstructionItemDetailV2(app.top(), list(), item).subscribe();
        String detail = until("Crack on the living room wall", "Plastering", "Crack");
        assertTrue(detail, detail.contains("Crack on the living room wall") && detail.contains("Plastering") && detail.contains("Crack"));
    }

    /** The construction check list, from its home tile: the page that opens the operations. */
    private Fragment list() throws Exception {
        // Opens the check list from its home tile and waits for one of its rows, so the fragment
        // returned by added() is the list page.
        tile("Construction check");
        until("Tower 2-1A");
        return added();
    }

    /** CD-0712 as its detail has it: its one matter under its place. */
    private static ConDefectBean sheet() {
        // A sheet bean parsed from fixed JSON with status 1 and one place (Kitchen) holding one
        // matter; it is built locally and not read from the Backend.
        return new Gson().fromJson("{\"MalfunctionId\":\"712\",\"MalfunctionNo\":\"CD-0712\",\"Status\":1,\"MalfunctionClass\":[{\"MalfunctionClassId\":\"22\","
                + "\"Name\":\"Kitchen\",\"MatterList\":[{\"MatterId\":\"9721\",\"ContentStr\":\"Chipped floor tile in the kitchen\",\"MalfunctionClassId\":\"22\","
                + "\"WorkTrayMalfunctionClassId\":\"52\",\"WorkTrayMalfunctionClassName\":\"Tiling\",\"NoOfDefects\":\"1\"}]}]}", ConDefectBean.class);
    }
}
