package com.welbelia.fun.handoverv2.defect.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the construction defect pages, with the buttons those pages show and handle.
 */
public interface PreDefectTitleBarView extends CaBaseTitleBarView<PreDefectTitleBarView> {
    PreDefectTitleBarView showCreateDefect(boolean isShow);

    PreDefectTitleBarView clickCreateDefect(View.OnClickListener listener);

    PreDefectTitleBarView showCompleteConDefectSubmit(boolean isShow);

    PreDefectTitleBarView clickCompleteConDefectSubmit(View.OnClickListener listener);

    PreDefectTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener listener);

    PreDefectTitleBarView showLocalMatters(boolean isShow);

    PreDefectTitleBarView clickLocalMatters(View.OnClickListener listener);

    PreDefectTitleBarView showRemark(boolean isShow);

    PreDefectTitleBarView clickRemark(View.OnClickListener listener);

    PreDefectTitleBarView showSkip(boolean isShow);

    PreDefectTitleBarView clickSkip(View.OnClickListener listener);

    PreDefectTitleBarView showSubmit(boolean isShow);

    PreDefectTitleBarView clickSubmit(View.OnClickListener listener);

    PreDefectTitleBarView setRightImage(int imgRes);

    PreDefectTitleBarView showRightImg(boolean isShow);
}
