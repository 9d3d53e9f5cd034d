package com.welbelia.fun.malfunction;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.StaffPages;
import com.welbelia.pc_hk.R;

import org.junit.Before;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The pages of a repair report, opened from its detail. */
public abstract class ReportPages extends StaffPages {
    /** What the main thread threw and nobody caught (an answer reaching a page that is gone). */
    protected final List<Throwable> crashes = new ArrayList<>();
    private View shownPage;

    @Before
    public void recordCrashes() {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    /** Opens the report's detail from the sanitation tile (its Plumbing reports); the detail page. */
    protected Fragment detail(String no, String description) throws Exception {
        tile("Sanitation");
        until(no);
        Activity list = app.top();
        clickRow(R.id.list_rv_malfunction_fragment_list, no);
        app.until(app::top, top -> top != list);
        until(description);
        return ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().get(0);
    }

    /** Opens the report's detail from the tab of the tile's state list, as a user taps them; the detail page. */
    protected Fragment detail(String tileName, int tabIndex, String no, String description) throws Exception {
        tile(tileName);
        tab(tabIndex, no);
        Activity list = app.top();
        tapAround(find(shownPage, no), no);
        app.until(app::top, top -> top != list);
        until(description);
        return ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().get(0);
    }

    /** Draws a line on the signature page on top and sends it. */
    protected void sign() throws Exception {
        View pad = app.top().findViewById(R.id.SignaturePad_ot_request_activity_signature);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 150, 0));
        click(R.id.SubmitBtn_ot_request_fragment_detail);
    }

    /** Puts the report (as the other tests of a class may have left it) in the state that a test starts from. */
    protected void status(String reportId, int status) {
        backend.store.get("ReportRepair", "ReportRepairId", reportId).addProperty("Status", status);
    }

    /** Asserts that the page on top comes to show these buttons, in this order (else shows the page). */
    protected void assertButtons(String... expected) throws Exception {
        List<String> want = Arrays.asList(expected);
        List<String> shown = app.until(this::buttons, want::equals);
        assertEquals(app.tree(), want, shown);
    }

    /** The texts of the buttons that the page on top shows. */
    protected List<String> buttons() throws Exception {
        List<String> shown = new ArrayList<>();
        View root = app.top().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        buttons(root, shown);
        return shown;
    }

    private static void buttons(View view, List<String> into) {
        if (view instanceof Button && view.isShown()) {
            into.add(((Button) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The page once the list of that id shows the text (laid out, so that its rows show). */
    protected String rows(int listId, String text) throws Exception {
        for (int i = 0; i < 60; i++) {
            View list = app.top().findViewById(listId);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
            }
            if (app.tree().contains(text)) {
                break;
            }
            app.settle(500);
        }
        return app.tree();
    }

    /** Selects the state list's tab; the texts of the page that it shows, once they hold the text. */
    protected String tab(int index, String text) throws Exception {
        ((TabLayout) app.top().findViewById(R.id.tabLayout_repairReqState_fragment_list)).getTabAt(index).select();
        View pager = app.top().findViewById(R.id.pagerview_repairReqState_fragment_list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 60 && shown.indexOf(text) < 0; i++) {
            app.settle(500);
            shown.setLength(0);
            List<Fragment> pages = new ArrayList<>(((FragmentActivity) app.top()).getSupportFragmentManager().getFragments());
            for (Fragment f : new ArrayList<>(pages)) {
                pages.addAll(f.getChildFragmentManager().getFragments());
            }
            for (Fragment f : pages) {
                if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) {
                    f.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    f.getView().layout(0, 0, 1080, 1920);
                    texts(f.getView(), shown);
                    shownPage = f.getView();
                }
            }
        }
        return shown.toString();
    }

    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
