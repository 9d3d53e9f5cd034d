/*
 * A user view that moves through the loading, content, empty and failure states of the arrival
 * screen.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface VaArriveView extends UserBadAuthorityView<UserInterface> {
    void showLoadingVaArriveUi();

    void showVaArriveUi();

    void showEmptyVaArriveUi();

    void showFailVaArriveUi();
}
