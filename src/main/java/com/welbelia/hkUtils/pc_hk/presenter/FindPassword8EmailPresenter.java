/*
 * Asks the server to send the account's password by email, with a loading dialog shown while the
 * request runs. On success it shows a toast and closes the page. On failure,
 * ModelSourceExceptionUtils gets the error first; then code 40003 gets its own UI, other codes
 * show the server's message, and any remaining error is only printed.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import android.text.TextUtils;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsErrorCodeException;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;

public class FindPassword8EmailPresenter extends BasePresenter<FindPassword8EmailView> {
    /** The account has no email address to send to. */
    public static final int STATE_CODE_NO_EMAIL = 40003;

    public void findLostPassword8Email(String account) {
        // An empty or null account shows a hint, and no request is sent.
        if (TextUtils.isEmpty(account)) {
            showInfo(R.string.hkUtils_toast_email_account_hint);
            return;
        }
        // Both callbacks call dismissLoadingDialog first, before checking whether the view is
        // attached.
        showLoadingDialog();
        PersonalCenterDataManager.FindLostPassword8Email(HkUtilsModule.getInstance().getContext(), account)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        dismissLoadingDialog();
                        if (isViewAttached()) {
                            showInfo(R.string.hkUtils_toast_password_email_sent);
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        // Codes 1002, 1004, 1005 and 1007, network errors and unreadable answers
                        // all stop here, so they never reach the 40003 check below.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof HkUtilsErrorCodeException) {
                            HkUtilsErrorCodeException e = (HkUtilsErrorCodeException) throwable;
                            if (e.getRequestStatus().getStateCode() == STATE_CODE_NO_EMAIL) {
                                getView().showNotProvideEmailUiAction();
                            } else {
                                getView().showInfo(e.getRequestStatus().getStateMsg());
                            }
                        } else {
                            // This error carries no server state. It is only printed, and the user
                            // gets no message.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /** Tells the user that no email is on file and that the property service can help. */
    public void tipOnlyAfterNotProvideEmail() {
        showInfo(R.string.hkUtils_toast_no_email);
    }
}
