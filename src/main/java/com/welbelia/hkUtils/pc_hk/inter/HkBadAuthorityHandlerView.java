package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page that reacts when the server refuses the user: logged in elsewhere, no permission, an
 * identity no longer valid, or not logged in.
 */
public interface HkBadAuthorityHandlerView extends BaseView {
    void showKickOutUi(String message);

    void showPermissionRejectUi(String message);

    void showIdentityInvalidationUi(String message);

    void showUserLoginUi();
}
