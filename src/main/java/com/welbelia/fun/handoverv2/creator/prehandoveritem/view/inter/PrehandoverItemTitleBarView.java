/*
 * Title bar for the item pages; the save-button setters return the same bar, so they can be
 * chained with the base title bar calls.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface PrehandoverItemTitleBarView extends CaBaseTitleBarView<PrehandoverItemTitleBarView> {
    PrehandoverItemTitleBarView clickSave(View.OnClickListener onClickListener);

    PrehandoverItemTitleBarView showSave(boolean show);

}
