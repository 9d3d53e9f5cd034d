/*
 * Lets a RecyclerView size itself to its content. onMeasure adds up child sizes along the layout
 * orientation and takes the size across it from the first pass. On any axis whose spec is EXACTLY
 * it uses the parent's size instead. measureScrapChild measures a view from the recycler, with
 * margins, writes the result into the shared mMeasuredDimension array and then recycles the view.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 配合RecyclerView实现wrap_content
 */

public class AutoLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = AutoLinearLayoutManager.class.getSimpleName();

    /**
     * Reused output buffer, with width at index 0 and height at index 1, both including margins;
     * values persist between passes.
     */
    private int[] mMeasuredDimension = new int[2];

    public AutoLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0;
        int width = 0;
        // Example: a vertical list of 3 items whose measured view is 40 high with 5 top and 5
        // bottom margin gives height 3 × 50 = 150 and the width from the first pass. Each pass
        // adds the size of the item at its own position.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);

            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width += mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height += mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY replaces the summed size; AT_MOST and UNSPECIFIED fall through to empty
        // cases, so the content size is kept unchanged.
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
        try {
            // Measures the view for the given position
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The child specs subtract the layout manager's padding and respect the child's
                // layout-params width and height, the same way a ViewGroup measures its children.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Hands the view back so the recycler can reuse it for the real layout pass.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // On any exception the array keeps its previous values, so onMeasure adds the last
            // measured size again, or zeros if nothing was measured yet.
            e.printStackTrace();
        }
    }
}
