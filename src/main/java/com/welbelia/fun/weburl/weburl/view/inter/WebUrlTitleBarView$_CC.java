/*
 * Static helpers that take the title bar as an explicit first argument and forward showSave and
 * clickSave to it, returning its result for chaining.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public final class WebUrlTitleBarView$_CC {
    public static CaBaseTitleBarView $default$clickSave(WebUrlTitleBarView _this, View.OnClickListener listener) {
        return _this.clickSave(listener);
    }

    public static CaBaseTitleBarView $default$showSave(WebUrlTitleBarView _this, boolean visibility) {
        return _this.showSave(visibility);
    }
}
