package com.welbelia.Module.moduleImpl.view.utils;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.serverrequest.RequestStatus;

/**
 * The server's state codes that refuse the user, and what the view shows for each. The codes are
 * the ones the personal centre's requests answer with (hkUtils' ModelSourceExceptionUtils).
 */
public class CommonBadAuthorityErrorCodeViewUtils {
    public static final int STATE_CODE_NOT_LOGIN = 1002;
    public static final int STATE_CODE_KICK_OUT = 1004;
    public static final int STATE_CODE_IDENTITY_INVALIDATION = 1005;
    public static final int STATE_CODE_PERMISSION_REJECT = 1007;

    /** True when the code refuses the user and the view has been told; the caller shows the rest. */
    public static boolean dealErrorCodeNeedView(UserBadAuthorityView view, RequestStatus requestStatus) {
        if (view == null || requestStatus == null) {
            return false;
        }
        String msg = requestStatus.getStateMsg();
        switch (requestStatus.getStateCode()) {
            case STATE_CODE_NOT_LOGIN:
                view.showUserNoExistUiAction();
                return true;
            case STATE_CODE_KICK_OUT:
                view.showKickOutUiAction(msg);
                return true;
            case STATE_CODE_IDENTITY_INVALIDATION:
                view.showIdentityInvalidationUiAction(msg);
                return true;
            case STATE_CODE_PERMISSION_REJECT:
                view.showPermissionRejectUiAction(msg);
                return true;
            default:
                return false;
        }
    }
}
