/*
 * mMonth always stays on day 1 of the shown month; that fixes the column of the month's first day
 * and keeps month steps from clamping the day. Drawing and touch use the same mapping of six rows
 * by seven columns: the cell index is firstCell() + day - 1. A day counts as selected when its
 * yyyyMMdd key from key() appears in mSelectedDates, and the same test decides, unless all dates
 * are optional, whether a tap is reported.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month of days in a grid of weeks starting on Sunday (as WeekView heads it). It starts at the
 * current month and steps a month back or on; the selected dates (yyyyMMdd) are drawn filled, and
 * a tap on a day that may be chosen (any day once all dates are optional, else a selected one)
 * reports its year, month (1 to 12) and day.
 */
public class CalendarView extends View {

    public interface OnClickListener {
        void onClickDateListener(int year, int month, int dayOfMonth);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar mMonth = Calendar.getInstance();
    private List<String> mSelectedDates = new ArrayList<>();
    private boolean mAllDateOptional;
    private int mSelectedColor = Color.BLUE;
    private int mNormalColor = Color.BLACK;
    private OnClickListener mOnClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pinning day 1 makes firstCell read the first day's weekday, and add(MONTH) never has to
        // clamp a day such as 31 into a shorter month.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLastMonth() {
        mMonth.add(Calendar.MONTH, -1);
        invalidate();
    }

    public void setNextMonth() {
        mMonth.add(Calendar.MONTH, 1);
        invalidate();
    }

    /** The shown month as yyyy-MM. */
    public String getDate() {
        return String.format(Locale.US, "%04d-%02d", mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1);
    }

    public void setAllDateOptional(boolean allDateOptional) {
        mAllDateOptional = allDateOptional;
    }

    public void setSelectedDates(List<String> selectedDates) {
        // Null becomes an empty list, so contains() in drawing and touch never meets null.
        mSelectedDates = selectedDates == null ? new ArrayList<String>() : selectedDates;
        invalidate();
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through the context.
     */
    public void setDaySelectedColor(int colorRes) {
        mSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setDayNormalColor(int colorRes) {
        mNormalColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setOnClickDate(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * The column of day 1: 0 when the month starts on Sunday, up to 6 for Saturday.
     */
    private int firstCell() {
        return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * Builds the key in the same yyyyMMdd form as the selected dates; Calendar months are 0-based,
     * hence + 1, so day 5 of month index 2 ends in "0305".
     */
    private String key(int day) {
        return String.format(Locale.US, "%04d%02d%02d", mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1, day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // A height of 6/7 of the width gives square cells in six rows of seven: width 700 asks for
        // 600, which gives 100 by 100 cells. resolveSize still honours the parent's limits.
        setMeasuredDimension(w, resolveSize(w * 6 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / 6f;
        mPaint.setTextSize(Math.min(cw, ch) * 0.4f);
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // If the month starts on Wednesday (firstCell 3), day 10 goes to cell 12, which is row
            // 1, column 5. Six rows always suffice: the largest cell is 6 + 31 - 1 = 36, below 42.
            int cell = firstCell() + day - 1;
            float cx = (cell % 7 + 0.5f) * cw, cy = (cell / 7 + 0.5f) * ch;
            boolean selected = mSelectedDates.contains(key(day));
            if (selected) {
                mPaint.setColor(mSelectedColor);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, mPaint);
            }
            mPaint.setColor(selected ? Color.WHITE : mNormalColor);
            // The baseline is dropped by a third of the text size so the digits sit roughly
            // centred on cy.
            canvas.drawText(String.valueOf(day), cx, cy + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // This is the inverse of the drawing grid. With a 700 by 600 view, a tap at (250, 150)
            // gives row 1 and column 2, so cell 9; with firstCell 3 that is day 7.
            int cell = (int) (event.getY() * 6 / getHeight()) * 7 + (int) (event.getX() * 7 / getWidth());
            int day = cell - firstCell() + 1;
            // Taps on the blank cells before day 1 or after the last day give days out of range
            // and are dropped.
            if (day >= 1 && day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
                    && (mAllDateOptional || mSelectedDates.contains(key(day))) && mOnClickListener != null) {
                mOnClickListener.onClickDateListener(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1, day);
            }
        }
        // The view consumes every event so that, having taken ACTION_DOWN, it also receives the
        // ACTION_UP that reports the tap.
        return true;
    }
}
