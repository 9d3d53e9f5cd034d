package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.BaseUserPresenter;

/**
 * The user presenter of the follow-up list pages.
 */
public class AppBasePresenter<T extends UserBadAuthorityView<UserInterface>> extends BaseUserPresenter<T> {
}
