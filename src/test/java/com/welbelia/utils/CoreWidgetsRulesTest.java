/*
 * Exercises the library widgets and the MVP base presenter under Robolectric: the byte- or
 * character-limited text field, the debounced click listener, hit testing on the calendar view,
 * and which page the presenter's loading dialog attaches to. Each test builds its view directly
 * and drives it through setText, performClick, the shadow clock, synthetic touch events or attach
 * and detach calls. Results come back through one-element arrays that the anonymous callbacks
 * write into.
 */
package com.welbelia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CoreWidgetsRulesTest {
    /**
     * The application context is enough for views that need no activity; only the presenter test
     * creates activities.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Remarks are capped in bytes (a Chinese character counts two) or, in string-length mode, in characters. */
    @Test
    public void editTextByBytesCapsTheTextAtItsLimitAndReportsTheCount() {
        final int[] reported = {-1};
        EditTextByBytes bytes = new EditTextByBytes(context);
        bytes.setBytesLimit(10);
        bytes.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int count) {
                reported[0] = count;
            }
        });
        // "abcdef" takes 6 bytes and each Chinese character takes 2, so the text needs 12 bytes. A
        // limit of 10 keeps the six letters and two characters, drops the third character, and the
        // listener reports 10.
        bytes.setText("abcdef\u4e2d\u6587\u5b57");
        assertEquals("abcdef\u4e2d\u6587", bytes.getText().toString());
        assertEquals(10, reported[0]);

        EditTextByBytes chars = new EditTextByBytes(context);
        // In character mode the same limit counts characters, so four characters are cut to three.
        // Appending "x" to the already full text is refused, and the length stays 3.
        chars.setMode2CalculateStringLength();
        chars.setBytesLimit(3);
        chars.setText("\u4e2d\u6587\u5b57\u5178");
        assertEquals("\u4e2d\u6587\u5b57", chars.getText().toString());
        chars.getText().append("x");
        assertEquals(3, chars.getText().length());
    }

    /** A burst of taps runs the action once; a tap after the interval runs it again. */
    @Test
    public void debouncedListenerDropsTapsWithinTheInterval() {
        final int[] runs = {0};
        View button = new View(context);
        button.setOnClickListener(new OnDebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                runs[0]++;
            }
        });
        button.performClick();
        // Two taps at the same clock time: only the first one runs the action.
        button.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        // At 999 ms this tap still falls inside the 1000 ms interval and is dropped.
        button.performClick();
        assertEquals(1, runs[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // The interval counts from the run at 0, not from the dropped tap at 999, so this tap at
        // 1000 ms runs again.
        button.performClick();
        assertEquals(2, runs[0]);
    }

    /** A tap on a day cell of the patrol calendar reports that day, with the month counted from 1. */
    @Test
    public void calendarTapReportsTheTappedDay() {
        final int[] date = new int[3];
        CalendarView calendar = new CalendarView(context);
        calendar.setNextMonth();
        calendar.setAllDateOptional(true);
        calendar.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int dayOfMonth) {
                date[0] = year;
                date[1] = month;
                date[2] = dayOfMonth;
            }
        });
        // A 700-pixel width gives seven 100-pixel columns; the touch below aims at the centre of a
        // 100 by 100 cell.
        calendar.layout(0, 0, 700, 600);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // The first day's weekday minus SUNDAY is its column, with 0 for Sunday, and day 10 sits
        // nine cells further on. For example, a Wednesday first gives cell 12, which is column 5
        // and row 1, so the touch lands at (550, 150).
        int cell = next.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 9;
        calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell % 7 * 100 + 50, cell / 7 * 100 + 50, 0));
        assertEquals(next.get(Calendar.YEAR), date[0]);
        // Calendar months start at 0, while the callback reports the month counted from 1.
        assertEquals(next.get(Calendar.MONTH) + 1, date[1]);
        assertEquals(10, date[2]);
    }

    /** A presenter detached from one page and attached to the next shows its loading dialog on the next page. */
    @Test
    public void loadingDialogShowsOnThePageThePresenterIsAttachedTo() {
        BasePresenter<BaseView> presenter = new BasePresenter<>();
        presenter.attachView(viewOf(Robolectric.setupActivity(Activity.class)));
        presenter.showLoadingDialog();
        // The presenter is detached from the first page before it is attached to the second, so
        // the second dialog must follow the new view's context.
        presenter.detachView(true);
        Activity next = Robolectric.setupActivity(Activity.class);
        presenter.attachView(viewOf(next));
        presenter.showLoadingDialog();
        // The dialog's context wraps the activity, so its base context is unwrapped before it is
        // compared with the second activity.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /**
     * A minimal view whose only working member is getContext; the other members do nothing because
     * no test reads them.
     */
    private static BaseView viewOf(final Activity activity) {
        return new BaseView() {
            public Context getContext() {
                return activity;
            }

            public void showInfo(String info) {
            }

            public String getResourceString(int resId, Object... formatArgs) {
                return "";
            }

            public void showDialog(AlertDialog.Builder builder) {
            }
        };
    }
}
