package com.welbelia.basic.fun.login.model;

import android.content.Context;

import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;

import rx.Observable;
import rx.functions.Func1;

/**
 * Sends the staff login; the answer's data is the logged-in staff as JSON.
 */
public class LoginDataManager {

    public static Observable<String> UserLogin(Context context, LoginInterface.UserLogin userLogin,
                                               Func1<String, Observable<String>> preHandle) {
        return PersonalCenterDataManager.request(context, userLogin, preHandle);
    }
}
