package com.welbelia.fun.handover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.welbelia.StaffPages;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The handover creator's defect pages (role 13, who adds the matters), from the home scanner's
 * seeded code or from their start methods. Against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverCreatorPagesTest extends StaffPages {

    /** The state list opens with the creator's defects to be submitted, each row with its unit and the days left. */
    @Test
    public void defectStateListShowsTheDefects() throws Exception {
        DefectCreatorActivity.startDefectStateListPage(app.top());
        String list = until("#unitsTv_defect_item_list \"3-3C\"", "\"5 days left to submit\"");
        assertEquals(DefectCreatorActivity.class, app.top().getClass());
        assertTrue(list, list.contains("#unitsTv_defect_item_list \"3-3C\"") && list.contains("\"5 days left to submit\""));
    }

    /** Each state's list, once loaded, offers the New defect button. */
    @Test
    public void defectStateListOffersANewDefect() throws Exception {
        DefectCreatorActivity.startDefectStateListPage(app.top());
        String list = until("#unitsTv_defect_item_list \"3-3C\"", "#newDefectBtn_ful_defect_fragment_list \"New defect\"");
        assertTrue(list, list.contains("#newDefectBtn_ful_defect_fragment_list \"New defect\""));
    }

    /** The detail's header shows the chosen defect, its matters below. */
    @Test
    public void detailShowsTheDefectHeaderAndMatters() throws Exception {
        DefectCreatorActivity.startDetail(app.top(), "601");
        String detail = until("#RefStateTv_defect_fragment_detail \"To be evaluated\"", "#UnitTv_defect_fragment_detail \"1-12A\"", "\"Living room\"");
        assertTrue(detail, detail.contains("#RefStateTv_defect_fragment_detail \"To be evaluated\"")
                && detail.contains("#UnitTv_defect_fragment_detail \"1-12A\"") && detail.contains("\"Living room\""));
    }

    /**
     * The scanned code of a sheet opens it in the creator; a new matter of a text item and a picture
     * item, each with its tray and issue, is saved to its place and counted: the picture, marked
     * through Edit, a stroke and Confirm, is kept by its item (the editor saves it over the item's
     * picked JPEG as a PNG, the item page shows it), which the matter uploads. The place's Record
     * Detail shows the sheet's phone (SubmitMatter sends no phone) and the items.
     */
    @Test
    public void aNewMatterOfATextAndAMarkedPictureIsSavedOnTheScannedSheet() throws Exception {
        scanCode("FUL600");
        until("3-3C");
        click(R.id.Add_New_matters_btn_defect_fragment_detail);
        addTextItem(0, "Crack by the window");
        addMarkedPictureItem(2, "Tap leaking");
        select(R.id.positionSp_ful_fragment_add_record, 1);
        type(R.id.telEt_ful_fragment_add_record, "91112222");
        click(R.id.submitBtn_ful_fragment_add_record);
        String list = until("3-3C", "Matters: 2");
        assertTrue(list, list.contains("#unitsTv_defect_item_list \"3-3C\"") && list.contains("#RefSumTv_defect_item_list \"Matters: 2\""));
        JsonArray places = backend.store.get("HoaFulDefect", "MalfunctionId", "600").getAsJsonArray("MalfunctionClass");
        assertEquals("Kitchen", places.get(0).getAsJsonObject().get("Name").getAsString());
        JsonArray items = places.get(0).getAsJsonObject().getAsJsonArray("MatterList");
        assertEquals(2, items.size());
        String saved = items.get(0).getAsJsonObject().get("ImageUrl").getAsString();
        assertTrue(saved, saved.startsWith(backend.url("upload/")));
        home();
        scanCode("FUL600");
        clickRow(R.id.list_rv_defect_fragment_detail, "Kitchen");
        String detail = until("#telTv_ful_fragment_record_detail \"63456789\"", "\"Crack\"");
        assertTrue(detail, detail.contains("\"Phone:\"\n") && detail.contains("#telTv_ful_fragment_record_detail \"63456789\"") && detail.contains("\"Crack\""));
    }

    /** Adds a text item in the item editor: the tray at that position of the tray list, its first issue, the text. */
    private void addTextItem(int tray, String text) throws Exception {
        until("Add item");
        click(R.id.add_picture_matter_btn_ful_fragment_add_record);
        tapAround(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add text"), "Add text");
        until("Please select a work tray");
        click(R.id.WorkTrayLl1_ful_fragment_picture_matter_edition);
        choose(tray);
        click(R.id.WorkIssueLl1_ful_fragment_picture_matter_edition);
        choose(0);
        type(R.id.textContentEt_ful_fragment_picture_matter_edition, text);
        click(R.id.confirmBtn_ful_fragment_picture_matter_edition);
    }

    /**
     * Adds a picture item (a JPEG picked in the gallery), marks it on the Edit Images page by the
     * buttons' words and a stroke on the drawing area, and gives it the tray at that position, its
     * first issue and the text.
     */
    private void addMarkedPictureItem(int tray, String text) throws Exception {
        until("Add item");
        click(R.id.add_picture_matter_btn_ful_fragment_add_record);
        tapAround(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add picture"), "Add picture");
        show();
        File picture = new File(app.top().getCacheDir(), "tap.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        app.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until("Image Notes");
        click(R.id.editIv_ful_fragment_picture_matter_edition);
        until("Edit Images", "Confirm");
        tap("Edit");
        View area = (View) app.top().findViewById(R.id.hand_write).getParent();
        long now = SystemClock.uptimeMillis();
        assertTrue("the stroke draws", area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 60, 0)));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200, 160, 0));
        tap("Confirm");
        until("Image Notes");
        String kept = FulDataManager.sCache.getLocalFulMatter().getMatterList().get(0).getLocalImageUrl();
        byte[] saved = Files.readAllBytes(new File(kept).toPath());
        assertEquals("the marked picture is saved as PNG", "PNG", new String(saved, 1, 3, StandardCharsets.US_ASCII));
        ImageView shown = app.until(() -> (ImageView) app.top().findViewById(R.id.picIv_ful_fragment_picture_matter_edition),
                iv -> iv.getDrawable() instanceof BitmapDrawable);
        assertEquals(80, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        click(R.id.WorkTrayLl_ful_fragment_picture_matter_edition);
        choose(tray);
        click(R.id.WorkIssueLl_ful_fragment_picture_matter_edition);
        choose(0);
        type(R.id.contentEt_ful_fragment_picture_matter_edition, text);
        click(R.id.confirmBtn_ful_fragment_picture_matter_edition);
    }

    /** Picks the entry of the choice dialog on top, once it shows, and confirms it. */
    private void choose(int position) throws Exception {
        for (int i = 0; i < 60 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            app.settle(500);
        }
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(position), position, position);
        confirm();
    }
}
