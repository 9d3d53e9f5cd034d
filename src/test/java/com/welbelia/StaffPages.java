package com.welbelia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.StartActivity;
import com.welbelia.pc_hk.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/**
 * Page tests of the staff app: the backend stand-in starts before AppApplication (which reads its
 * URL), once a class, so a test checks records that the other tests of its class leave as seeded.
 * Each test logs in from the launcher as the seeded staff and opens pages from the home tiles or
 * the pages' start methods.
 */
public abstract class StaffPages {
    protected static Backend backend;
    protected AppRunner app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void login() throws Exception {
        app = new AppRunner(StartActivity.class);
        app.until(() -> app.top().findViewById(R.id.username), field -> field != null);
        ((EditText) app.top().findViewById(R.id.username)).setText("staff");
        ((EditText) app.top().findViewById(R.id.password)).setText("123456");
        app.top().findViewById(R.id.logoutTv_login_fragment_main).performClick();
        app.until(() -> tiles().getAdapter().getItemCount(), count -> count > 0);
    }

    /** The home page's tiles. */
    private RecyclerView tiles() {
        return (RecyclerView) app.top().findViewById(R.id.funRv_main_fragment_home_v2);
    }

    /** Taps the home tile of that name, once the home page lists it; the page it opens, as text. */
    protected String tile(String name) throws Exception {
        View item = app.until(() -> tileNamed(name), found -> found != null);
        if (item == null) {
            throw new AssertionError("no tile " + name);
        }
        item.performClick();
        return show();
    }

    private View tileNamed(String name) {
        RecyclerView tiles = tiles();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1080, 1920);
            View item = tiles.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) item.findViewById(R.id.NameTv_main_home_item_fun)).getText().toString())) {
                return item;
            }
        }
        return null;
    }

    /** Scans the code with the home page's scanner (the stand-in takes the code typed in); the page it opens, as text. */
    protected String scanCode(String code) throws Exception {
        click(R.id.ScanIv_main_fragment_home);
        ViewGroup form = (ViewGroup) ((ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        return show();
    }

    /** Backs out to the home page. */
    protected void home() throws Exception {
        while (!(app.top() instanceof MainActivity)) {
            app.top().finish();
            app.settle(300);
        }
    }

    protected String show() throws Exception {
        app.settle(3000);
        return app.tree();
    }

    /** The page on top once it shows every one of the texts that the requests fill. */
    protected String until(String... texts) throws Exception {
        return app.until(texts);
    }

    protected String click(int id) throws Exception {
        app.top().findViewById(id).performClick();
        return show();
    }

    protected void select(int spinnerId, int position) throws Exception {
        ((Spinner) app.top().findViewById(spinnerId)).setSelection(position);
        show();
    }

    protected void type(int id, String text) {
        ((EditText) app.top().findViewById(id)).setText(text);
    }

    /** Picks the day (month from 1) in the date picker on top. */
    protected String pickDate(int year, int month, int day) throws Exception {
        DatePickerDialog picker = (DatePickerDialog) app.top().getFragmentManager().findFragmentByTag("DatePickerUi");
        picker.onDayOfMonthSelected(year, month - 1, day);
        picker.notifyOnDateListener();
        picker.dismiss();
        return show();
    }

    /** Takes the time the time picker on top shows. */
    protected String pickTime() throws Exception {
        TimePickerDialog picker = (TimePickerDialog) app.top().getFragmentManager().findFragmentByTag("TimePickerUi");
        picker.notifyOnDateListener();
        picker.dismiss();
        return show();
    }

    /** Taps the positive button of the dialog on top. */
    protected String confirm() throws Exception {
        app.until(StaffPages::positiveButton, ok -> ok != null).performClick();
        return show();
    }

    /** The OK button of the alert dialog on top, once one shows (not a loading dialog's hidden one). */
    private static View positiveButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        return dialog.isShowing() && ok.getVisibility() == View.VISIBLE ? ok : null;
    }

    /** Taps the text in the list: the nearest view around it that takes clicks. */
    protected String clickRow(int listId, String text) throws Exception {
        untilListed(listId, text);
        tapAround(find(list(listId), text), "row " + text);
        return show();
    }

    /** Taps the view, or the nearest view around it that takes taps (the row around a text). */
    protected void tapAround(View view, String what) {
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no " + what + "\n" + app.tree());
        }
        view.performClick();
    }

    /** Taps the view of that id in the row of the list that shows the text. */
    protected String clickInRow(int listId, String text, int viewId) throws Exception {
        untilListed(listId, text);
        RecyclerView list = list(listId);
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(viewId).performClick();
        return show();
    }

    /** Lets the list's request answer until a row shows the text. */
    private void untilListed(int listId, String text) throws Exception {
        app.until(() -> find(list(listId), text) == null ? "" : text, AppRunner.all(text));
    }

    private RecyclerView list(int listId) {
        RecyclerView list = (RecyclerView) app.top().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the shown text (on any page of a pager), a view that is just that word first: the nearest view around it that takes clicks. */
    protected String tap(String text) throws Exception {
        app.until(() -> shown(app.top().getWindow().getDecorView(), text, false) == null ? "" : text, AppRunner.all(text));
        View word = shown(app.top().getWindow().getDecorView(), text, true);
        tapAround(word != null ? word : shown(app.top().getWindow().getDecorView(), text, false), text);
        return show();
    }

    private static View shown(View view, String text, boolean whole) {
        if (view.isShown() && view instanceof TextView
                && (whole ? ((TextView) view).getText().toString().equals(text) : ((TextView) view).getText().toString().contains(text))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text, whole);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
