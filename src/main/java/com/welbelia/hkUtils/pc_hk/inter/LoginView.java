/*
 * Callbacks for a login page: it reports success or an expired account, supplies the entered
 * credentials and the push registration id, and saves and restores the remembered user name and
 * password.
 */
package com.welbelia.hkUtils.pc_hk.inter;

import com.welbelia.hkUtils.setting.view.inter.CallSettingPhoneView;

public interface LoginView extends HkBadAuthorityHandlerView, CallSettingPhoneView {
    void loginSuccess(String result);

    String getRegistrationID4Jpush();

    void showAccountExpiredUiAction();

    void saveUserNameAndState(String userName, boolean isUserRemerber);

    void savePasswordAndState(String pswd, boolean isPswdRemerber);

    void setEtUi(String userName, String pswd);

    void setCbUi(boolean isUserRemerber, boolean isPswdRemerber);

    String getAccountString();

    String getPwdString();
}
