/*
 * Title bar contract that adds showing the save button and setting its click listener, each
 * returning this interface so that calls can chain.
 */
package com.welbelia.basic.fun.msgNotification.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MsgNotificationTitleBarView extends CaBaseTitleBarView<MsgNotificationTitleBarView> {
    MsgNotificationTitleBarView showSave(boolean show);

    MsgNotificationTitleBarView clickSave(View.OnClickListener listener);
}
