/*
 * An indicator strategy that inflates an arrow image into the parent indicator view. It shows the
 * up icon when the item is expanded and the down icon when it is collapsed.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * ExpandableItemIndicatorImplNoAnim 没有收缩动画
 */
class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {
    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator parentView) {
        // Inflating with attachToRoot true returns parentView, so findViewById searches the newly
        // attached layout; this must run before any setExpandedState call.
        mImageView = LayoutInflater.from(context).inflate(R.layout.equipment_widget_expandable_item_indicator, parentView, true)
                .findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        // The animate argument is never read here.
        int resId = isExpanded ? R.drawable.check_search_up : R.drawable.check_search_down;
        mImageView.setImageResource(resId);
    }
}
