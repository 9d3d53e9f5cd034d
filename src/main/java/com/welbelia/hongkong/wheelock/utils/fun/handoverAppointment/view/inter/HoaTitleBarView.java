/*
 * Title bar of the handover pages, adding a report button and a submit text to the shared bar;
 * each setter returns the bar, so calls chain.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface HoaTitleBarView extends CaBaseTitleBarView<HoaTitleBarView> {
    HoaTitleBarView showReport(boolean show);

    HoaTitleBarView clickReport(View.OnClickListener listener);

    HoaTitleBarView showSubmitTv(boolean show);

    HoaTitleBarView clickSubmitTv(View.OnClickListener listener);

    HoaTitleBarView setSubmitEnable(boolean enable);
}
