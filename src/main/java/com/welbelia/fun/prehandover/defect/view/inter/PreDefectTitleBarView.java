/*
 * Because CaBaseTitleBarView is parameterised with this interface, inherited methods also return
 * PreDefectTitleBarView. Every call can therefore chain, as in
 * bar.showSubmit(true).clickSubmit(listener). Most buttons come as a show method that takes a
 * visibility flag paired with a click method that takes a listener.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the prehandover defect pages, with the buttons those pages show and handle.
 */
public interface PreDefectTitleBarView extends CaBaseTitleBarView<PreDefectTitleBarView> {
    PreDefectTitleBarView showCompletePreDefectSubmit(boolean isShow);

    PreDefectTitleBarView clickCompletePreDefectSubmit(View.OnClickListener listener);

    PreDefectTitleBarView showSubmit(boolean isShow);

    PreDefectTitleBarView clickSubmit(View.OnClickListener listener);

    /**
     * Unlike the other buttons, this one has a click method but no show method here.
     */
    PreDefectTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener listener);

    PreDefectTitleBarView showRightImg(boolean isShow);

    /**
     * Takes a resource id, while showRightImg sets whether the image is shown.
     */
    PreDefectTitleBarView setRightImage(int resId);

    PreDefectTitleBarView showCreateDefect(boolean isShow);

    PreDefectTitleBarView clickCreateDefect(View.OnClickListener listener);

    PreDefectTitleBarView showLocalMatters(boolean isShow);

    PreDefectTitleBarView clickLocalMatters(View.OnClickListener listener);

    PreDefectTitleBarView showRemark(boolean isShow);

    PreDefectTitleBarView clickRemark(View.OnClickListener listener);

    PreDefectTitleBarView showSkip(boolean isShow);

    PreDefectTitleBarView clickSkip(View.OnClickListener listener);
}
