/*
 * Fetches the signed-in user again through PersonalCenterDataManager. The answer is stored through
 * the app's callback and then passed to the view if it is attached.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;

public class UpdateUserInfoPresenter<V extends UpdateUserInfoView> extends BasePresenter<V> {
    /**
     * Fetches the signed-in user again, saves it through the app's callback and hands it to the
     * view. Nothing happens when the app gives no user.
     */
    public void updateCurrentUserInfo() {
        final HkUtilsModule module = HkUtilsModule.getInstance();
        UserHK user;
        try {
            // Not being logged in is not treated as an error here: the method returns quietly and
            // sends no request.
            user = module.getPcHKCallBack().getUserHK();
        } catch (UserNotLoginException e) {
            return;
        }
        if (user == null) {
            return;
        }
        PersonalCenterDataManager.GetCurrentUserInfo(module.getContext(), user).subscribe(new Action1<String>() {
            @Override
            public void call(String userJson) {
                // The answer is saved before the attachment check, so the new user data is kept
                // even after the page has gone.
                module.getPcHKCallBack().setUserJsonStr(userJson);
                if (isViewAttached()) {
                    getView().doAfterGetUserInfo(userJson);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are only printed, and the view is never told about them.
                throwable.printStackTrace();
            }
        });
    }
}
