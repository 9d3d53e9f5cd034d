/*
 * Drives the staff app's equipment check screens through the StaffPages helpers under Robolectric,
 * then checks which tab of the order list each order lands on. Orders are either filled in through
 * the check form or inserted as JSON into backend.store and reached by scanning the code that
 * seedOrdersCode stores. Tabs are addressed by pager index; row waits until an order number shows
 * on the page the pager is actually scrolled to, and listed and openListed build on it. A test
 * that removes shared store rows puts them back in a finally block.
 */
package com.welbelia.fun.equipmentcheck;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welbelia.AppRunner;
import com.welbelia.StaffPages;
import com.welbelia.greateagle.ontolo.staff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Equipment check orders from the home tile "1003" and, as the contractor who reports and
 * rectifies them, from the scanned code of the order list: an order lands on the tab its answers
 * give (No abnormal, Abnormal, Reported, Rectified) and moves on with its status.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentCheckOrderPagesTest extends StaffPages {

    /** An abnormal answer with a picture from the gallery: the order shows the picture and is listed under Abnormal. */
    @Test
    public void anAbnormalOrderKeepsItsPictureAndIsListedUnderAbnormal() throws Exception {
        // The tile is found by its label from the string resource, so the test follows the app's
        // current language instead of a fixed text.
        tile(app.top().getString(R.string.equipment_check));
        clickRow(R.id.list_rv_checkitem_fragment_list, "Pump pressure");
        click(R.id.next_tv_equipmentcheck_creator);
        // Each child of this pager is the form of one check item; child 0 gets a reading and an
        // Abnormal answer, and the next steps type into the detail fields that follow that answer.
        ViewPager items = (ViewPager) app.top().findViewById(R.id.pagerview_repairReqState_fragment_list);
        ((EditText) items.getChildAt(0).findViewById(R.id.na_activity_register_user_info_list_item_content_et)).setText("0.6 MPa");
        items.getChildAt(0).findViewById(R.id.abnormal_rb_equipmentitem_fragment).performClick();
        // Lets the screen that the Abnormal answer brings up settle before its description field
        // is typed into.
        show();
        type(R.id.descriptionEt_equipmentitem_fragment_detail, "Gauge glass cracked");
        // pickPicture returns a generated PNG as the picked picture; the text typed next goes into
        // the picture's description editor, and confirm returns to the form.
        pickPicture();
        type(R.id.contentEt_ful_fragment_picture_matter_edition, "Gauge glass");
        click(R.id.confirmTv_equipmentitem_title_bar);
        // The pager is looked up again from the top activity, because the picture editor was on
        // top in between.
        items = (ViewPager) app.top().findViewById(R.id.pagerview_repairReqState_fragment_list);
        // The second item is answered Normal with "None" picked in its single-choice list; the
        // test expects the submit button to be shown once both items are answered.
        items.getChildAt(1).findViewById(R.id.normal_rb_equipmentitem_fragment).performClick();
        clickRow(R.id.naar_questionnairy_single_select_cb_rv, "None");
        assertTrue(app.top().findViewById(R.id.submitTv_equipmentitem_title_bar).isShown());
        click(R.id.submitTv_equipmentitem_title_bar);
        // Waits until the order detail shows both the Abnormal status and the picture's
        // description; the assert repeats the check so a timeout fails with the screen tree as its
        // message.
        String order = until("status_tv_equipmentorder_fragment_detail \"Abnormal\"", "picture_description_tv_image_date_item_list \"Gauge glass\"");
        assertTrue(order, order.contains("status_tv_equipmentorder_fragment_detail \"Abnormal\"")
                && order.contains("picture_description_tv_image_date_item_list \"Gauge glass\""));
        // The check number from the detail is the key looked up later in the record list.
        String no = ((TextView) app.top().findViewById(R.id.check_no_tv_equipmentorder_fragment_detail)).getText().toString();

        home();
        tile(app.top().getString(R.string.equipment_check));
        // In the check records, the order must be missing from tab 0 and present on tab 1, the tab
        // for abnormal orders.
        click(R.id.check_record_ll_check_item_list);
        assertFalse(listed(0, no));
        assertTrue(listed(1, no));
    }

    /** Next on an equipment whose check items are gone asks for a check item instead of failing. */
    @Test
    public void nextWithoutACheckItemAsksForOne() throws Exception {
        tile(app.top().getString(R.string.equipment_check));
        // The check items of equipment "11" are removed for this test only; the finally block
        // inserts the same objects back so later tests still find them.
        List<JsonObject> items = backend.store.find("EICheckItem", "EIEquipmentId", "11");
        try {
            items.forEach(item -> backend.store.remove("EICheckItem", item));
            clickRow(R.id.list_rv_checkitem_fragment_list, "Pump pressure");
            click(R.id.next_tv_equipmentcheck_creator);
            // The toast is compared with the localized resource string, so Next must refuse with
            // that message rather than open an empty form.
            assertEquals(app.top().getString(R.string.equipment_please_select_inspection_item), ShadowToast.getTextOfLatestToast());
        } finally {
            items.forEach(item -> backend.store.insert("EICheckItem", item));
        }
    }

    /** The contractor reports an abnormal order, then rectifies it: it moves to Reported, then to Rectified. */
    @Test
    public void aReportedOrderIsThenRectified() throws Exception {
        // The order is inserted ready-made with a single answer, so the contractor flow starts
        // straight from the list without filling a form.
        JsonObject answer = new JsonObject();
        answer.addProperty("EIEquipmentItemId", 603);
        answer.addProperty("CheckStatus", 2);
        answer.addProperty("Name", "Door sensor");
        JsonObject order = new JsonObject();
        order.addProperty("EIEOrdersId", "9001");
        order.addProperty("EIEOrdersNo", "EIE9001");
        order.addProperty("OrdersStatus", 0);
        order.addProperty("EIEquipmentClassId", "3021");
        order.addProperty("LocationName", "Club house");
        order.addProperty("LocationItemName", "Lobby");
        order.addProperty("EquipmentName", "Lifts");
        order.addProperty("EquipmentItemName", "Passenger lift");
        order.addProperty("CreateTime", "2026-12-01T09:00:00");
        order.add("EIEItemListData", new JsonArray());
        order.getAsJsonArray("EIEItemListData").add(answer);
        backend.store.insert("EIEOrders", order);
        // Without this QR code row, scanCode("EIE-ORDERS") would have no page to open.
        seedOrdersCode();

        scanCode("EIE-ORDERS");
        openListed(1, "EIE9001");
        // Reporting asks for confirmation; after confirm the order must no longer be listed on tab
        // 1.
        click(R.id.already_report_btn_equipmentorder_fragment_detail);
        confirm();
        assertFalse(listed(1, "EIE9001"));
        // Going home and scanning again rebuilds the order list, so tab 2 is read from fresh data.
        home();
        scanCode("EIE-ORDERS");
        openListed(2, "EIE9001");
        // Marking the order normal and confirming rectifies it; the next scan must show it on tab
        // 3 and no longer on tab 2.
        click(R.id.normal_btn_equipmentorder_fragment_detail);
        confirm();
        home();
        scanCode("EIE-ORDERS");
        assertFalse(listed(2, "EIE9001"));
        assertTrue(listed(3, "EIE9001"));
    }

    /** An order whose two items both have form answers: each item shows its own answers only. */
    @Test
    public void eachItemOfAnOrderShowsItsOwnAnswersOnly() throws Exception {
        // Two answers with different contents are built so each content can be counted on the
        // detail page.
        JsonObject order = new JsonObject();
        order.addProperty("EIEOrdersId", "9002");
        order.addProperty("EIEOrdersNo", "EIE9002");
        order.addProperty("OrdersStatus", 0);
        order.addProperty("EIEquipmentClassId", "3011");
        order.addProperty("CreateTime", "2026-12-01T09:00:00");
        order.add("EIEItemListData", new JsonArray());
        // Each row holds the item id, the item name, the property name and its text content.
        String[][] answers = {{"601", "Pressure gauge", "Pressure", "0.6 MPa"}, {"602", "Pump motor", "Noise", "Quiet"}};
        for (String[] a : answers) {
            JsonObject property = new JsonObject();
            property.addProperty("PropertyName", a[2]);
            property.addProperty("PropertyType", "Text");
            property.addProperty("Content", a[3]);
            JsonObject answer = new JsonObject();
            answer.addProperty("EIEquipmentItemId", Integer.parseInt(a[0]));
            answer.addProperty("CheckStatus", 1);
            answer.addProperty("Name", a[1]);
            answer.add("ELETemplatePropertyData", new JsonArray());
            answer.getAsJsonArray("ELETemplatePropertyData").add(property);
            order.getAsJsonArray("EIEItemListData").add(answer);
        }
        backend.store.insert("EIEOrders", order);
        seedOrdersCode();

        scanCode("EIE-ORDERS");
        openListed(0, "EIE9002");
        // Waits until the first item's answer has been drawn before measuring the list.
        until("\"0.6 MPa\"");
        View items = app.top().findViewById(R.id.check_point_rv_equipmentorder_fragment_detail);
        // The check point list is measured and laid out exactly at 1080 by 1920 pixels so it has
        // room to lay out the rows of both items before the tree is read.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        String page = app.tree();
        assertTrue(page, page.contains("\"Quiet\""));
        // split with limit -1 keeps trailing empty pieces, so pieces minus one is the exact count;
        // for example "x 0.6 MPa y" gives two pieces, one occurrence. If the first item's answers
        // also showed under the second, the count would be 2.
        assertEquals(page, 1, page.split("\"0.6 MPa\"", -1).length - 1);
    }

    /** Taps "Add picture" (storage and camera allowed) and picks a picture in the gallery. */
    /** The code whose scan opens the equipment check order list. */
    private void seedOrdersCode() {
        // Scanning "EIE-ORDERS" opens the app route in FileUrl, the equipment check order list,
        // with its query passed as written.
        JsonObject code = new JsonObject();
        code.addProperty("QRCode", "EIE-ORDERS");
        code.addProperty("FileUrl", "app://local/EquipmentInspection/EIEOrdersList?Type=1");
        backend.store.insert("QrCode", code);
    }

    private void pickPicture() throws Exception {
        // Storage and camera are granted first so the Add picture tap goes on to the picker
        // instead of a permission prompt.
        shadowOf(app.top().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(R.id.add_picture_equipmentitem_detial);
        // An 8 by 8 PNG written to the cache directory is the picked picture; app.answer returns
        // its file URI with RESULT_OK, as a gallery would.
        File picture = new File(app.top().getCacheDir(), "gauge.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        show();
    }

    /** The row of the order number on the tab's page (swiped to, the page that the pager shows), once its list shows it, or null. */
    private View row(int tab, String no) throws Exception {
        // The tab is selected without smooth scrolling (false), so the pager's scroll position is
        // final at once, which shownRow relies on.
        ViewPager pager = (ViewPager) app.top().findViewById(R.id.pagerview_repairReqState_fragment_list);
        pager.setCurrentItem(tab, false);
        show();
        // The probe returns the number only when the row is found and shown, so until keeps
        // waiting for that; shownRow is then called once more to return the row itself, or null.
        app.until(() -> shownRow(pager, no) == null ? "" : no, AppRunner.all(no));
        return shownRow(pager, no);
    }

    /**
     * A ViewPager also keeps neighbouring pages as children, so only the child whose left edge
     * equals the pager's scrollX, the page in view, is searched; a row found but not shown counts
     * as absent.
     */
    private static View shownRow(ViewPager pager, String no) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                View row = find(page, no);
                return row != null && row.isShown() ? row : null;
            }
        }
        return null;
    }

    /**
     * True when the order number is shown on that tab's page.
     */
    private boolean listed(int tab, String no) throws Exception {
        return row(tab, no) != null;
    }

    /**
     * Taps around the order's row to open it, then waits for the opened screen to settle.
     */
    private void openListed(int tab, String no) throws Exception {
        tapAround(row(tab, no), no);
        show();
    }
}
