/*
 * Static helpers that call clickSave or showSave on the given title bar and return its result,
 * typed as the raw CaBaseTitleBarView.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public final class MalfunctionTitleBarView$_CC {
	public static CaBaseTitleBarView $default$clickSave(MalfunctionTitleBarView cns, View.OnClickListener onClickListener) {return cns.clickSave(onClickListener); }
	public static CaBaseTitleBarView $default$showSave(MalfunctionTitleBarView cns, boolean isShow) {return cns.showSave(isShow); }
}
