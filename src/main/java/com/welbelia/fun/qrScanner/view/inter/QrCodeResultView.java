/*
 * View contract for a QR code check: open app pages, handle bad-authority errors, send the user to
 * log in and return, and show success with the answer or failure with the arg.
 */
package com.welbelia.fun.qrScanner.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.qrScanner.model.QrCodeServerInterface;
import com.welbelia.fun.qrScanner.model.bean.ResultBean;

public interface QrCodeResultView extends AppPageStarterView, UserBadAuthorityView<UserInterface> {
    void go2LoginThenBack();

    void showCheckQrCodeSuccUi(QrCodeServerInterface.CheckQrCodeArg checkQrCodeArg, ResultBean resultBean);

    void showCheckQrCodeFailUi(QrCodeServerInterface.CheckQrCodeArg checkQrCodeArg);
}
