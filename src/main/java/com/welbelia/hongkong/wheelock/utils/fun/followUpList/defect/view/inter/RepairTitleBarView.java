/*
 * Chainable title-bar interface for the repair pages. Every method returns RepairTitleBarView,
 * which is also CaBaseTitleBarView's type parameter, so calls can be chained. Most buttons come as
 * a pair of show and click setters.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface RepairTitleBarView extends CaBaseTitleBarView<RepairTitleBarView> {
    RepairTitleBarView showRightImg(boolean isShow);

    RepairTitleBarView setRightImage(int resId);

    RepairTitleBarView showRemark(boolean isShow);

    RepairTitleBarView clickRemark(View.OnClickListener listener);

    RepairTitleBarView showSkip(boolean isShow);

    RepairTitleBarView clickSkip(View.OnClickListener listener);

    RepairTitleBarView showSubmit(boolean isShow);

    RepairTitleBarView clickSubmit(View.OnClickListener listener);

    RepairTitleBarView showCompleteDefectSubmit(boolean isShow);

    RepairTitleBarView clickCompleteDefectSubmit(View.OnClickListener listener);

    RepairTitleBarView showLocalMatters(boolean isShow);

    RepairTitleBarView clickLocalMatters(View.OnClickListener listener);

    /**
     * Unlike the other buttons, this one has a click setter here but no show toggle of its own.
     */
    RepairTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener listener);
}
