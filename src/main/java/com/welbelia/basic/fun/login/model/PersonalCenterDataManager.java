/*
 * Fetches the current staff's data. It builds a GetCurrentUserInfo request from the user's id and
 * token, sends it through the hkUtils PersonalCenterDataManager with HkUtilsStatusCodesHandler's
 * error-code pre-handler, and maps the returned data string to a StaffBean with parseFirst.
 */
package com.welbelia.basic.fun.login.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;

import rx.Observable;
import rx.functions.Func1;

/**
 * The current staff as the server has it now (StaffGetCurrentUserInfo).
 */
public class PersonalCenterDataManager {

    public static Observable<StaffBean> GetCurrentUserInfo(Context context, UserInterface user) {
        // The hkUtils class is named in full because this class has the same simple name, which
        // would otherwise shadow it.
        return com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager.request(context,
                new PersonalCenterInterface.GetCurrentUserInfo(user.getUserId(), user.getUserToken()),
                HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc())
                .map(new Func1<String, StaffBean>() {
                    @Override
                    public StaffBean call(String data) {
                        return com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager.parseFirst(data, StaffBean.class);
                    }
                });
    }
}
