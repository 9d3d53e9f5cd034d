package com.welbelia.fun.handover.creator.followUpList.defect.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;

/**
 * The creator defect pages' name of the staff defect pages' title bar: the same bar.
 */
public class DefectTitleBarManager extends com.welbelia.fun.handover.staff.followUpList.defect.view.base.DefectTitleBarManager {

    public DefectTitleBarManager(Context context, Toolbar toolbar) {
        super(context, toolbar);
    }
}
