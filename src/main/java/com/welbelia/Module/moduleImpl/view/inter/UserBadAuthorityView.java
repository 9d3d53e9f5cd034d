package com.welbelia.Module.moduleImpl.view.inter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * A view that knows the logged-in user and shows what happens when the server refuses him: kicked
 * out, no permission, identity no longer valid, not logged in, or no such user.
 */
public interface UserBadAuthorityView<U> extends BaseView {
    U getUser() throws UserNotLoginException;

    void showKickOutUiAction(String message);

    void showPermissionRejectUiAction(String message);

    void showIdentityInvalidationUiAction(String message);

    /** Emits the user once logged in (at once when he already is). */
    Observable<U> showUserLoginUiAction();

    void showUserNoExistUiAction();
}
