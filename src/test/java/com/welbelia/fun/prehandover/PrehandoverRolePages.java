/*
 * Helpers shared by the pre-handover role tests, built on StaffPages' runner and navigation. tab
 * and tapInTab reach a tab's list through listOfTab, which finds the PreDefectMultiListFragment
 * whose state bean id is the tab index plus one. find, findText and text walk the view tree
 * depth-first. markFloorPlan and pickPicture lay views out at fixed pixel sizes before feeding
 * them touches or a gallery result. newSheet chains the monitoring tile and three spinner choices
 * up to the add-matter page.
 */
package com.welbelia.fun.prehandover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shailendra.annotateview.AnnotateImageView;
import com.welbelia.AppRunner;
import com.welbelia.StaffPages;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
import com.welbelia.pc_hk.R;
import com.welbelia.prehandover.defect.page.PreDefectMultiListFragment;
import com.welbelia.utils.widget.MultiImageMarkView;


import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Page tests of the pre-handover defect lists from the home tiles of the three pre-handover roles
 * that the seeded staff has.
 */
public abstract class PrehandoverRolePages extends StaffPages {
    /**
     * The tile labels that tile() is given for the three roles.
     */
    static final String MONITORING = "Pre-handover monitoring", FOLLOW_UP = "Pre-handover follow-up", CHECK = "Pre-handover check";

    /** Selects the tab of the defect list on top; the text of that tab's list, once it shows every one of the texts. */
    String tab(int index, String... texts) throws Exception {
        ((TabLayout) app.top().findViewById(R.id.tabLayout_prehandover_defect_state_fragment_list)).getTabAt(index).select();
        show();
        // The tab's list is looked up afresh on each check, because its fragment view can change
        // while it loads. AppRunner.all(texts) is the condition built from the texts, and the last
        // text read is returned.
        return app.until(() -> text(listOfTab(index)), AppRunner.all(texts));
    }

    void tapInTab(int index, String text) throws Exception {
        // Waits for the text in that tab first, so the tap targets a row that has already loaded.
        tab(index, text);
        tapAround(findText(listOfTab(index), text), text);
        show();
    }

    /**
     * Searches two levels deep: the activity's fragments, then each one's child fragments. Index 0
     * matches state id 1 and index 2 matches id 3. The first match wins, and an AssertionError is
     * thrown when none matches.
     */
    View listOfTab(int index) {
        for (Fragment parent : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            for (Fragment page : parent.getChildFragmentManager().getFragments()) {
                if (page instanceof PreDefectMultiListFragment && ((PreDefectStateBean) page.getArguments()
                        .getSerializable(PreDefectMultiListFragment.ARG_StateBean)).getPreDefectStateId() == index + 1) {
                    return page.getView();
                }
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** Marks a point on the floor plan page on top and confirms it. */
    void markFloorPlan() throws Exception {
        // The whole window is measured and laid out at 1080 by 1920 pixels, so the plan has a size
        // before getWidth and getHeight are read below. Without a layout both would be 0 and the
        // taps would land at the origin.
        View root = app.top().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View plan = find(root, AnnotateImageView.class);
        // A down and then an up at the same point, a quarter across and a third down. For example,
        // a plan 1080 wide and 900 high is touched at x 270, y 300.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            plan.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, plan.getWidth() / 4f, plan.getHeight() / 3f, 0));
        }
        findText(root, "OK").performClick();
        show();
    }

    /** Taps the add-picture cell and picks a picture, as the gallery would hand it back. */
    void pickPicture() throws Exception {
        // A 40 by 30 PNG written to the cache dir gives the gallery result a real file to point
        // at.
        File png = new File(app.top().getCacheDir(), "crack.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View pictures = find(app.top().getWindow().getDecorView(), MultiImageMarkView.class);
        // Laid out at 1080 by 400 so that its cells exist; the first ImageView found depth-first
        // is clicked as the add-picture cell.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 400);
        find(pictures, android.widget.ImageView.class).performClick();
        show();
        // Robolectric's receiveResult looks up the started intent by filterEquals, so action, type
        // and category must match what the page started. The file's URI is then handed back with
        // RESULT_OK.
        shadowOf(app.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        show();
    }

    /**
     * Pre-order depth-first search. Returns the view itself when it is of the type, else the first
     * match among its children, else null. Views that are not groups end the loop at once through
     * the instanceof test in its condition.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Works like find, but a view that is not VISIBLE is skipped together with its subtree, and
     * the match is a substring. A short label therefore matches a longer text that contains it.
     * Returns null when nothing matches.
     */
    static View findText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the views that show, one a line. */
    static String text(View view) {
        // A hidden or gone view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // A TextView, including an EditText, ends the walk with its own text. A visible view
            // that is neither a TextView nor a group yields an empty string.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** From the monitoring tile, a new sheet at Tower 1-1/FA: its add-matter page, once it shows the work tray's subcontractor. */
    String newSheet() throws Exception {
        tile(MONITORING);
        // Index 1 is chosen on the building, floor and unit spinners in that order before
        // searching. The result of the last wait is returned as the page's text.
        click(R.id.CreateDefectTv_defect_title_bar);
        select(R.id.BuildingSp_prehandover_creator_fragment_location_select, 1);
        select(R.id.FloorSp_prehandover_creator_fragment_location_select, 1);
        select(R.id.UnitSp_prehandover_creator_fragment_location_select, 1);
        click(R.id.SearchBtn_prehandover_creator_fragment_location_select);
        return until("Wing Fat Plastering Ltd");
    }
}
