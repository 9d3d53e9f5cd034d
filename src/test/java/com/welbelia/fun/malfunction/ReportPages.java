package com.welbelia.fun.malfunction;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.StaffPages;
import com.welbelia.pc_hk.R;

import java.util.ArrayList;
import java.util.List;

/** The pages of a repair report, opened from its detail. */
public abstract class ReportPages extends StaffPages {

    /** Opens the report's detail from the sanitation tile (its Plumbing reports); the detail page. */
    protected Fragment detail(String no, String description) throws Exception {
        tile("Malfunction sanitation");
        until(no);
        clickRow(R.id.list_rv_malfunction_fragment_list, no);
        until(description);
        return ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().get(0);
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

    protected String until(String text) throws Exception {
        for (int i = 0; i < 60 && !app.tree().contains(text); i++) {
            app.settle(500);
        }
        return app.tree();
    }
}
