package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * The same user presenter as the visit appointments' one, under the handover appointments.
 */
public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>>
        extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.BaseUserPresenter<T> {
}
