package com.welbelia.utils.mvp.utils;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

/**
 * The errors that any request of a page can end in and that need nothing from the page: the user
 * left the login page without logging in (the request was never sent). Server errors, network
 * failures and empty data are the caller's to show.
 */
public class ModelSourceExceptionUtils {

    /** True when the error is one of these and needs no more handling. */
    public static boolean dealCommonException(Throwable throwable, BaseView view) {
        return throwable instanceof UserNotLoginException;
    }
}
