package com.welbelia.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots under an ImageCarouselViewPager, one per image, the current one filled white. */
public class ImageCarouselIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    public ImageCarouselIndicator(Context context) {
        this(context, null);
    }

    public ImageCarouselIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Package-private; the view pager calls this and setCurrent to keep the dots in step with its
     * pages.
     */
    void setCount(int count) {
        mCount = count;
        invalidate();
    }

    void setCurrent(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the height and dots are 3r apart, leaving a gap of r. With
        // width 200, height 20 and three dots: r = 5, step = 15, x starts at (200 - 30) / 2 = 85,
        // so the dots sit at 85, 100 and 115, centred.
        float r = getHeight() / 4f;
        float step = r * 3;
        float x = (getWidth() - step * (mCount - 1)) / 2f;
        for (int i = 0; i < mCount; i++, x += step) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, r, mPaint);
        }
    }
}
