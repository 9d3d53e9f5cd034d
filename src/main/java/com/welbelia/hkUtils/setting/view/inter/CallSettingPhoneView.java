/*
 * The view side of CallSettingPhonePresenter: it shows the prompt and receives the UiCallBack for
 * the confirm action.
 */
package com.welbelia.hkUtils.setting.view.inter;

import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.mvp.BaseView;

public interface CallSettingPhoneView extends BaseView {
    void showCallSettingPhoneUi(String msg, String confirmText, String cancelText, CallSettingPhonePresenter.UiCallBack callBack);
}
