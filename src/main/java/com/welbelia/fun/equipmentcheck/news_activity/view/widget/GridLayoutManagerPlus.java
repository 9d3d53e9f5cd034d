/*
 * Measures a grid list so that its size follows its content. onMeasure measures every adapter item
 * in turn through measureScrapChild. It adds up item extents along the scrolling axis once per row
 * or column, and takes the cross size from the first item. It then reports that total unless the
 * parent gave an exact size. measureScrapChild writes each result into the shared two-slot array,
 * and onMeasure reads it right after each call.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManagerPlus extends GridLayoutManager {
    /**
     * Output buffer reused for every item: slot 0 holds the measured width plus left and right
     * margins, slot 1 the height plus top and bottom margins. It starts at zero and keeps its
     * previous values whenever a measurement is skipped or fails.
     */
    private int[] mMeasuredDimension = new int[2];

    public GridLayoutManagerPlus(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerPlus(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            // Items per row (vertical) or column (horizontal) for this position: span count
            // divided by this item's span size. With 3 spans and span size 1 this is 3, so items
            // 0, 3 and 6 each start a row and add their extent; with span size 3 it is 1, so every
            // item adds.
            int spanCount = getSpanCount() / getSpanSizeLookup().getSpanSize(i);
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Only the first item of each group is counted, so a larger item later in the same row
            // does not enlarge the total; the cross size comes from item 0 alone.
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width = width + mMeasuredDimension[0];
                }
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY replaces the computed value with the parent's size; AT_MOST and UNSPECIFIED
        // keep the summed content size, even when it exceeds an AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        // Positions past the item count leave the buffer unchanged.
        if (position >= getItemCount()) return;
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The measured view goes back to the recycler, so the real layout pass can reuse
                // it instead of creating a second copy.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // A failure is only logged, and onMeasure then reads whatever the buffer held before,
            // so the failed item counts with the previous item's size.
            e.printStackTrace();
        }
    }
}
