/*
 * Static helpers that take a title bar as _this and forward to its showSave or clickSave,
 * returning the result typed as the raw CaBaseTitleBarView.
 */
package com.welbelia.basic.fun.msgNotification.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public final class MsgNotificationTitleBarView$_CC {
    public static CaBaseTitleBarView $default$showSave(MsgNotificationTitleBarView _this, boolean show) {
        return _this.showSave(show);
    }

    public static CaBaseTitleBarView $default$clickSave(MsgNotificationTitleBarView _this, View.OnClickListener listener) {
        return _this.clickSave(listener);
    }
}
