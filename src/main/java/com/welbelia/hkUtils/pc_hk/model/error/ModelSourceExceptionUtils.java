/*
 * Sorts a failed request into a network error, an unreadable answer or a state code, and shows the
 * shared UI for each case through an HkBadAuthorityHandlerView. Presenters call
 * dealCommonException first and handle the error themselves only when it returns false.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.model.ModelSource;

import java.io.IOException;

/**
 * The errors every personal-centre request can end in, shown the same way on every page.
 */
public class ModelSourceExceptionUtils {
    /**
     * These are the only codes handled here. Any other code returns false, so a page's own codes,
     * such as 40003, reach that page.
     */
    public static final int STATE_CODE_NOT_LOGIN = 1002;
    public static final int STATE_CODE_KICK_OUT = 1004;
    public static final int STATE_CODE_IDENTITY_INVALIDATION = 1005;
    public static final int STATE_CODE_PERMISSION_REJECT = 1007;

    /** True when the error was shown here; the caller handles the others. */
    public static boolean dealCommonException(Throwable throwable, HkBadAuthorityHandlerView view) {
        // Network failures are checked first and shown as a toast, without looking at any state
        // code.
        if (throwable instanceof ModelSource.NetworkException || throwable instanceof IOException) {
            view.showInfo(view.getResourceString(R.string.hkUtils_toast_network_fail));
            return true;
        }
        if (throwable instanceof HkUtilsBgErrorException) {
            view.showInfo(view.getResourceString(R.string.hkUtils_toast_server_error));
            return true;
        }
        // Any error that is not a state-code error is left to the caller.
        if (!(throwable instanceof HkUtilsErrorCodeException)) {
            return false;
        }
        String msg = ((HkUtilsErrorCodeException) throwable).getRequestStatus().getStateMsg();
        // For example, code 1005 calls showIdentityInvalidationUi with the server's message and
        // returns true. Code 1002 opens the login page and ignores the message.
        switch (((HkUtilsErrorCodeException) throwable).getRequestStatus().getStateCode()) {
            case STATE_CODE_NOT_LOGIN:
                view.showUserLoginUi();
                return true;
            case STATE_CODE_KICK_OUT:
                view.showKickOutUi(msg);
                return true;
            case STATE_CODE_IDENTITY_INVALIDATION:
                view.showIdentityInvalidationUi(msg);
                return true;
            case STATE_CODE_PERMISSION_REJECT:
                view.showPermissionRejectUi(msg);
                return true;
            default:
                return false;
        }
    }
}
