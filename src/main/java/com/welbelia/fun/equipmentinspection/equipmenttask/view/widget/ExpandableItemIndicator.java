package com.welbelia.fun.equipmentinspection.equipmenttask.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The arrow of a group row that opens and closes its children: up while the group is expanded,
 * down while it is collapsed.
 */
public class ExpandableItemIndicator extends FrameLayout {

    abstract static class Impl {
        public abstract void onInit(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator parentView);

        public abstract void setExpandedState(boolean isExpanded, boolean animate);
    }

    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Impl impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new ExpandableItemIndicatorImplAnim() : new ExpandableItemIndicatorImplNoAnim();
        impl.onInit(context, attrs, defStyleAttr, this);
        impl.setExpandedState(false, false);
    }
}
