/*
 * Draws one row of seven weekday short names, each centred in an equal column across the view's
 * width. onMeasure asks for a height of a tenth of the width, and onDraw takes the text size and
 * baseline from whatever height the view gets.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;

/** The heading row of a CalendarView: the short names of the weekdays, Sunday first. */
public class WeekView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * getShortWeekdays indexes its array by the Calendar day constants, which start at SUNDAY = 1,
     * so element 0 goes unused and onDraw reads mNames[i + 1].
     */
    private final String[] mNames = DateFormatSymbols.getInstance().getShortWeekdays();

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Width 700 gives a wanted height of 70; resolveSize lets an exact height from the parent
        // win, and an at-most height cap it.
        setMeasuredDimension(w, resolveSize(w / 10, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At width 700 each column is 100 wide, and the CENTER alignment puts the names' centres
        // at 50, 150, …, 650.
        float cw = getWidth() / 7f;
        mPaint.setTextSize(getHeight() * 0.45f);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(mNames[i + 1], (i + 0.5f) * cw, getHeight() * 0.65f, mPaint);
        }
    }
}
