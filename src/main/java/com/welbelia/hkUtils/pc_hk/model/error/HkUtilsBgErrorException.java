package com.welbelia.hkUtils.pc_hk.model.error;

import android.content.Context;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

/**
 * The backend's answer could not be read (no state code in it).
 */
public class HkUtilsBgErrorException extends RuntimeException {
    public HkUtilsBgErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Handles an unreadable answer, a network failure and the answers that refuse the user;
     * true when the error was handled here.
     */
    public static boolean dealBgErrorException(Context context, Throwable throwable, HkBadAuthorityHandlerView view) {
        return ModelSourceExceptionUtils.dealCommonException(throwable, view);
    }
}
