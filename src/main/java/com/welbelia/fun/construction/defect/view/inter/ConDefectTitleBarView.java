/*
 * Every method returns the title bar itself, the type CaBaseTitleBarView is parameterised with, so
 * calls chain in one expression. Buttons mostly come in pairs: a show method sets visibility and a
 * click method attaches the listener.
 */
package com.welbelia.fun.construction.defect.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the construction defect pages, with the buttons those pages show and handle.
 */
public interface ConDefectTitleBarView extends CaBaseTitleBarView<ConDefectTitleBarView> {
    ConDefectTitleBarView showCreateDefect(boolean isShow);

    ConDefectTitleBarView clickCreateDefect(View.OnClickListener listener);

    ConDefectTitleBarView showCompleteConDefectSubmit(boolean isShow);

    ConDefectTitleBarView clickCompleteConDefectSubmit(View.OnClickListener listener);

    /**
     * The to-do book button has a click handler here but no show toggle.
     */
    ConDefectTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener listener);

    ConDefectTitleBarView showLocalMatters(boolean isShow);

    ConDefectTitleBarView clickLocalMatters(View.OnClickListener listener);

    ConDefectTitleBarView showRemark(boolean isShow);

    ConDefectTitleBarView clickRemark(View.OnClickListener listener);

    ConDefectTitleBarView showSkip(boolean isShow);

    ConDefectTitleBarView clickSkip(View.OnClickListener listener);

    ConDefectTitleBarView showSubmit(boolean isShow);

    ConDefectTitleBarView clickSubmit(View.OnClickListener listener);

    /**
     * The right image is set by resource id and is shown or hidden through a separate call.
     */
    ConDefectTitleBarView setRightImage(int imgRes);

    ConDefectTitleBarView showRightImg(boolean isShow);
}
