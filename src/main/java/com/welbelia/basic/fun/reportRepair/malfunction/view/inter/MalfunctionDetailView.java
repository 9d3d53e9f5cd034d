/*
 * Callbacks for showing a malfunction's detail in its loaded, loading, failed or empty state, and
 * for enabling and labelling the play button.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showMalfunctionDetailUi();

    void showLoadingMalfunctionDetailUi();

    void showFailMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void setPlayBtnUi(boolean enabled, String text);
}
