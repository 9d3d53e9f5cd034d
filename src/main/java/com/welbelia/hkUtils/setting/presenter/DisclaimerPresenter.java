/*
 * Gets the SettingInfo through SettingDataManager, which serves it from its cache after the first
 * fetch, and gives the disclaimer title and content to an attached DisclaimerView.
 */
package com.welbelia.hkUtils.setting.presenter;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;

public class DisclaimerPresenter<V extends DisclaimerView> extends BasePresenter<V> {
    /** Shows the estate's disclaimer once the settings are fetched; a failed fetch shows nothing. */
    public void showDisclaimer() {
        SettingDataManager.getSettingInfo(HkUtilsModule.getInstance().getContext()).subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {
                // If the view detached during the fetch, it gets nothing, but the settings stay
                // cached for the next call.
                if (isViewAttached()) {
                    getView().showDisclaimerUi(settingInfo.getDisclaimerTitle(), settingInfo.getDisclaimerContent());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error is only printed; no toast or empty dialog is shown.
                throwable.printStackTrace();
            }
        });
    }
}
