/*
 * Opens the handover v2 creator and item pages through their static start methods as a logged-in
 * staff user from StaffPages. Each step waits until the page's view tree holds the expected text,
 * checks it, then goes home before the next page. The tall h2000dp screen qualifier lets more rows
 * fit on screen. text flattens a view's visible strings so that whole blocks can be compared
 * exactly.
 */
package com.welbelia.fun.handoverv2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelia.AppRunner;
import com.welbelia.StaffPages;
import com.welbelia.fun.handoverv2.creator.defectCreator.impl.HandoverV2DefectCreatorActivity;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.impl.HandoverV2ItemActivity;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** The handover v2 creator and item pages from their start methods, after login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HandoverV2CreatorPagesTest extends StaffPages {

    @Test
    public void creatorListsThePointsOfAPlaceAndANewDefectAsksForAnItem() throws Exception {
        HandoverV2DefectCreatorActivity.start(app.top(), "501", "21");
        show();
        // Each try measures and lays out the record list at a fixed 1080 by 1920 before reading
        // the tree, so its rows exist by then; until keeps retrying until "Living room" appears.
        String points = app.until(() -> {
            View list = app.top().findViewById(R.id.rv_prehandover_creator_fragment_record_list);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return app.tree();
        }, AppRunner.all("Living room"));
        // The tree text is the failure message; "Kitchen" must be absent, so the list shows only
        // the points of this place.
        assertTrue(points, points.contains("Living room") && !points.contains("Kitchen"));
        home();

        HandoverV2DefectCreatorActivity.startPreDefectEditor(app.top(), "");
        show();
        // Submitting before any item is added must open a dialog; the trailing "|" in the expected
        // text comes from text(), which ends every TextView string with it.
        click(com.welbelia.handoverv2.creator.R.id.submitBtn_prehandover_creator_fragment_add_record);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please add an item first|"));
    }

    @Test
    public void itemListShowsTheStoredItemsAndTheItemPagesTheChosenOne() throws Exception {
        HandoverV2ItemActivity.startPrehandoverItemListPage(app.top(), "501", null, null, null, null, null, null, "");
        String list = until("Wall_Crack", "Wall_Stain");
        assertTrue(list, list.contains("Wall_Crack") && list.contains("Wall_Stain"));
        home();

        // Reads the stored item with MalfunctionPointId 802 as JSON from the backend store and
        // turns it into a bean with Gson, so the detail and edit pages get the same item.
        PrehandoverItemBean item = new Gson().fromJson(backend.store.get("PrehandoverItem", "MalfunctionPointId", "802"), PrehandoverItemBean.class);
        HandoverV2DefectCreatorActivity.startPrehandoverItemDetailV2(app.top(), item);
        String detail = until("Bedroom wall", "Description");
        View tray = app.top().findViewById(R.id.WorkTrayLl_prehandover_creator_fragment_item_detail_v2);
        // The tray block must read exactly "Work tray|Wall|": two TextViews in that order and
        // nothing else inside it.
        assertTrue(detail, detail.contains("Bedroom wall") && !detail.contains("Living room wall") && "Work tray|Wall|".equals(text(tray)));
        home();

        HandoverV2DefectCreatorActivity.startPrehandoverItemEdition(app.top(), null, item, "802", "501", "", "", "", "", null, "", null);
        assertTrue(app.tree(), until("Bedroom wall").contains("Bedroom wall"));
    }

    /**
     * Returns a TextView's text followed by "|", or else the depth-first concatenation over a
     * ViewGroup's children; any other view gives "". For example, a group holding "Work tray" and
     * "Wall" gives "Work tray|Wall|". Subclasses of TextView stop the walk, so their children are
     * not read.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
