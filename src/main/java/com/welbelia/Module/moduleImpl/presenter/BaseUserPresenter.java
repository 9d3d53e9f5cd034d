package com.welbelia.Module.moduleImpl.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

/**
 * The shared user presenter under the framework's name: it forwards the user and the bad-authority
 * actions to the attached view, as the malfunction form's BaseUserPresenter does.
 */
public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>>
        extends com.welbelia.fun.malfunction.malfunctionform.view.inter.BaseUserPresenter<T> {
}
