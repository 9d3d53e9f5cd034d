/*
 * A title bar whose setters return the bar itself, so calls chain. It adds show, click and enable
 * controls for a report button and a submit text.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface VaTitleBarView extends CaBaseTitleBarView<VaTitleBarView> {
    VaTitleBarView showReport(boolean show);

    VaTitleBarView clickReport(View.OnClickListener listener);

    VaTitleBarView showSubmitTv(boolean show);

    VaTitleBarView clickSubmitTv(View.OnClickListener listener);

    VaTitleBarView setSubmitEnable(boolean enable);
}
