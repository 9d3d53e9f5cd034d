/*
 * Title bar with save and history actions; each method returns V, the implementing type itself, so
 * calls can be chained.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MalfunctionTitleBarView<V extends MalfunctionTitleBarView> extends CaBaseTitleBarView<V> {

    V showSave(boolean isShow);

    V showHistory(boolean isShow);

    V clickSave(View.OnClickListener onClickListener);

    V clickHistory(View.OnClickListener onClickListener);
}
