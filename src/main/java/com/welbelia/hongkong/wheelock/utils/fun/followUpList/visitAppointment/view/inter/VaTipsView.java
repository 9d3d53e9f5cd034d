/*
 * A user view that shows one loaded VaTips; VaTipsPresenter calls it only while the view is
 * attached.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaTips;

public interface VaTipsView extends UserBadAuthorityView<UserInterface> {
    void showTipUi(VaTips tip);
}
