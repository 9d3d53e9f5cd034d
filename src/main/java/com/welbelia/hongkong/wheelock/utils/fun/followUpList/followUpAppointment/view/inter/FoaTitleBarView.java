/*
 * Declares the title bar of the follow-up appointment page, with a report control and a submit
 * text control. Every method returns a FoaTitleBarView, so calls can be chained.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface FoaTitleBarView extends CaBaseTitleBarView<FoaTitleBarView> {
    FoaTitleBarView showReport(boolean show);

    FoaTitleBarView clickReport(View.OnClickListener listener);

    FoaTitleBarView showSubmitTv(boolean show);

    FoaTitleBarView clickSubmitTv(View.OnClickListener listener);

    FoaTitleBarView setSubmitEnable(boolean enable);
}
