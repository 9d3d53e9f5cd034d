/*
 * Runs a two-step login for a LoginView. It first requests the user's login info, which includes a
 * salt, for the entered name, then sends the MD5 of salt, name and password as the login request.
 * Each request shows a loading dialog, dismisses it on both success and error, turns server state
 * codes into messages or view actions, and adds its RxJava subscription to one
 * CompositeSubscription. mUserName and mPassword hold the typed credentials from doGetUserInfo
 * until login succeeds, when rememberUser saves or clears them according to the two remember
 * flags. init and the click handlers keep those flags in step with the checkboxes.
 */
package com.welbelia.basic.fun.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.basic.fun.login.model.LoginDataManager;
import com.welbelia.basic.fun.login.model.LoginInterface;
import com.welbelia.fun.lease.impl.R;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.LoginView;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.bean.UserInfo;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsBgErrorException;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsErrorCodeException;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter extends CallSettingPhonePresenter<LoginView> {

    /**
     * Mirror the two checkboxes. The click handlers keep the rule that a remembered password
     * implies a remembered user name.
     */
    private boolean mUsernameState, mPasswordState;//是否记住用户名与密码
    //登录时暂存的用户名与密码
    private String mTitleString, mUserName, mPassword;

    /**
     * Both request objects are reused and mutated on every attempt, so a call overwrites the
     * fields set by the previous one.
     */
    private LoginInterface.GetUserLoginInfo mGetUserLoginInfo = new LoginInterface.GetUserLoginInfo();
    private LoginInterface.UserLogin mUserLogin = new LoginInterface.UserLogin();
    /**
     * Passed unchanged into both data manager requests to pre-process server status codes.
     */
    private Func1<String, Observable<String>> mPerHandleErrorCodeFunc = HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc();


    /**
     * The setters return this so they can be chained before the first request is made.
     */
    public LoginPresenter setGetUserLoginInfo(LoginInterface.GetUserLoginInfo getUserLoginInfo) {
        mGetUserLoginInfo = getUserLoginInfo;
        return this;
    }

    public LoginPresenter setUserLogin(LoginInterface.UserLogin userLogin) {
        mUserLogin = userLogin;
        return this;
    }

    public LoginPresenter setPerHandleErrorCodeFunc(Func1<String, Observable<String>> perHandleErrorCodeFunc) {
        mPerHandleErrorCodeFunc = perHandleErrorCodeFunc;
        return this;
    }

    /**
     * Replaces both request objects with fresh default instances, dropping any set through the
     * setters.
     */
    public LoginPresenter setUserLoginInterfaceV2() {
        mGetUserLoginInfo = new LoginInterface.GetUserLoginInfo();
        mUserLogin = new LoginInterface.UserLogin();
        return this;
    }

    /**
     * Collects the subscriptions of both the login-info and the login requests.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();


    /**
     * The user name is checked before the password, so only one hint is shown: an empty name gives
     * the name hint even when the password is also empty.
     */
    public void doGetUserInfo(final Context context, final String userName, final String passWord) {
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            getView().showInfo(getView().getResourceString(R.string.login_user_hint_text));

        } else if (TextUtils.isEmpty(passWord)) {
            getView().showInfo(getView().getResourceString(R.string.login_password_hint_text));

        } else {
            // Kept so that rememberUser, called after login succeeds, receives the typed values
            // rather than the hashed one.
            mUserName = userName;
            mPassword = passWord;
            showLoadingDialog();
            long languageType = HkUtilsModule.getInstance().getLanguageType();
            mGetUserLoginInfo.setLanguage(languageType);
            mGetUserLoginInfo.setUserName(userName);
            Subscription subscription = PersonalCenterDataManager.GetUserLoginInfo(context, mGetUserLoginInfo, mPerHandleErrorCodeFunc)
                    .subscribe(new Action1<UserInfo>() {
                        @Override
                        public void call(UserInfo userInfo) {
                            dismissLoadingDialog();
                            if (isViewAttached()) {
                                // The server-side salt is joined with name and password using
                                // colons before hashing. For example, salt "ab", name "u" and
                                // password "p" hash the string "ab:u:p".
                                String pswToLogin = Helper_MD5.encryptToMD5(userInfo.getSalt() + ":" + userName + ":" + passWord);
                                // The login request starts only from inside this success callback,
                                // so it always uses a freshly fetched salt. It is skipped if the
                                // view has detached.
                                doLogin(context, userName, pswToLogin);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissLoadingDialog();
                            if (!isViewAttached()) {
                                return;
                            }
                            boolean noExist = throwable instanceof NoSuchElementException;
                            // A true result means the common handler already reported the error,
                            // so nothing more is shown.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                return;
                            }
                            if (throwable instanceof HkUtilsErrorCodeException) {
                                RequestStatus mRequestStatus = ((HkUtilsErrorCodeException) throwable).getRequestStatus();
                                int stateCode = mRequestStatus.getStateCode();
                                String stateMsg = mRequestStatus.getStateMsg();
                                switch (stateCode) {
                                    case 1003:
                                        // Reads the view's current field contents rather than the
                                        // userName and passWord arguments: an empty account gives
                                        // the name hint, otherwise an empty password gives the
                                        // password hint, otherwise the generic failure message.
                                        if (TextUtils.isEmpty(getView().getAccountString())) {
                                            showInfo(R.string.login_user_hint_text);
                                        } else if (TextUtils.isEmpty(getView().getPwdString())) {
                                            showInfo(R.string.login_password_hint_text);
                                        } else {
                                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                        }
                                        break;
                                    default:
                                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                        throwable.printStackTrace();
                                }
                            } else {
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Only called with the hashed password built in doGetUserInfo. It shows its own loading dialog
     * because the first one was dismissed before this call.
     */
    private void doLogin(final Context context, final String userName, final String pswToLogin) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        String registrationID4Jpush = getView().getRegistrationID4Jpush();
        long clientType = HkUtilsModule.getInstance().getClientType();
        long languageType = HkUtilsModule.getInstance().getLanguageType();
        // Sends the hashed password together with the push registration id from the view and the
        // client and language types from the module.
        mUserLogin.setUserLoginInfo(userName, pswToLogin, registrationID4Jpush, clientType, languageType);
        Subscription subscription = LoginDataManager.UserLogin(context, mUserLogin, mPerHandleErrorCodeFunc)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        dismissLoadingDialog();
                        // Runs before the attachment check, so the cache is cleared even when the
                        // view is gone.
                        SettingDataManager.destroyCache(); //数据更换，所以需要 销毁一次缓存
                        if (isViewAttached()) {
                            // Saves the plain typed password stored in mPassword, not pswToLogin,
                            // subject to the remember flags.
                            rememberUser(mUserName, mPassword);
                            getView().loginSuccess(s);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        boolean noExist = throwable instanceof NoSuchElementException;
                        // Unlike the first request, background errors go through
                        // dealBgErrorException, which also gets the context. A true result ends
                        // handling here.
                        if (HkUtilsBgErrorException.dealBgErrorException(context, throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof HkUtilsErrorCodeException) {
                            RequestStatus mRequestStatus = ((HkUtilsErrorCodeException) throwable).getRequestStatus();
                            int stateCode = mRequestStatus.getStateCode();
                            String stateMsg = mRequestStatus.getStateMsg();
                            switch (stateCode) {
                                case 40001://密码错误
                                    getView().showInfo(getView().getResourceString(R.string.login_error_password));
                                    break;
                                case 40002://账户不存在
                                    getView().showInfo(getView().getResourceString(R.string.login_The_ID_does_not_exist_try_again));

                                    break;
                                case 1006://账号过期
                                    // The view chooses the UI for an expired account.
                                    // toast4accountExpired and call4accountExpired below are the
                                    // presenter actions it can call.
                                    getView().showAccountExpiredUiAction();
                                    break;
                                case 2001://数据错误--后台异常
                                    getView().showInfo(getView().getResourceString(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data));
                                    break;
                                default:
                                    getView().showInfo(getView().getResourceString(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data));
                                    throwable.printStackTrace();
                            }
                        } else {
                            getView().showInfo(getView().getResourceString(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data));
                            throwable.printStackTrace();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void toast4accountExpired() {
        showInfo(R.string.login_Your_account_has_expired);
    }


    public void call4accountExpired() {
        // Passes the expired-account message to the inherited phone-call flow.
        callManagerPhone(getView().getResourceString(R.string.personCenter_Your_account_has_expired));
    }

    /**
     * Sets both remember flags and fills the input fields and checkboxes from the stored values.
     */
    public void init(Context context, String userName, String psw, boolean usernameState, boolean passwordState) {
        mUsernameState = usernameState;
        mPasswordState = passwordState;

        //不记住用户名时，密码也不显示
        if ((!mUsernameState) || (TextUtils.isEmpty(userName))) {
            userName = null;
            psw = null;
        } else if ((!mPasswordState) || psw.isEmpty()) {
            psw = null;
        }

        //设置输入框ui
        getView().setEtUi(userName, psw);
        //设置cb的ui
        getView().setCbUi(mUsernameState, mPasswordState);
    }

    /**
     * Unchecking "remember name" also clears "remember password". The checkboxes are then redrawn
     * from both flags.
     */
    public void clickRememberUserName(boolean checked) {
        mUsernameState = checked;
        if (false == mUsernameState) {
            mPasswordState = false;
        }
        getView().setCbUi(mUsernameState, mPasswordState);
    }

    /**
     * Checking "remember password" forces "remember name" on. Unchecking it leaves the name flag
     * alone.
     */
    public void clickRememberPassWord(boolean checked) {
        mPasswordState = checked;
        if (true == mPasswordState) {
            mUsernameState = true;
        }
        getView().setCbUi(mUsernameState, mPasswordState);
    }

    //记住用户密码
    public void rememberUser(String userName, String psw) {
        // For each flag, the view always receives one save call. It stores the value with true
        // when the flag is set, or an empty string with false when it is not.
        String str = "";
        if (!mUsernameState) {
            //不记住用户名信息
            getView().saveUserNameAndState(str, mUsernameState);
        } else {//记住用户名信息
            str = userName;
            getView().saveUserNameAndState(str, mUsernameState);
        }
        str = "";
        if (!mPasswordState) {
            //不记住用户密码信息
            getView().savePasswordAndState(str, mPasswordState);
        } else {//记住用户密码信息
            str = psw;
            getView().savePasswordAndState(str, mPasswordState);
        }
    }

    public void forgetPassword() {
        // Sends the forgot-password message to the inherited phone-call flow.
        callManagerPhone(getView().getResourceString(R.string.login_forget_password_message));
    }
}
