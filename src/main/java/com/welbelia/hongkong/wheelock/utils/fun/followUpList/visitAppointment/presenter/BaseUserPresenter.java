/*
 * Presenter base that meets the bad-authority view contract by forwarding every call to the
 * attached view. Subclasses can therefore be passed wherever such a view is expected.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>>
		extends BasePresenter<T> implements UserBadAuthorityView<UserInterface>
{
	@Override
	public UserInterface getUser() throws UserNotLoginException
	{
		// Rethrows as a new UserNotLoginException with an empty message, so the view's original
		// message and cause do not reach the caller.
		try
		{
			return getView().getUser();
		}
		catch(UserNotLoginException e)
		{
			throw new UserNotLoginException("");
		}
	}

	@Override
	public void showKickOutUiAction(String log)
	{
		getView().showKickOutUiAction(log);
	}

	@Override
	public void showPermissionRejectUiAction(String log)
	{
		getView().showPermissionRejectUiAction(log);
	}

	@Override
	public void showIdentityInvalidationUiAction(String log)
	{
		getView().showIdentityInvalidationUiAction(log);
	}

	@Override
	public Observable<UserInterface> showUserLoginUiAction()
	{
		return getView().showUserLoginUiAction();
	}

	@Override
	public void showUserNoExistUiAction()
	{
		getView().showUserNoExistUiAction();
	}
}
