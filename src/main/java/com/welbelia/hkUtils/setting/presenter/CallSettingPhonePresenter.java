/*
 * Gets the settings, from the cache or the server, then asks the view to show a prompt with the
 * caller's message and localized call and cancel labels. When the view calls back through
 * UiCallBack, the dialer opens with the property-service number. Any fetch error is shown as a
 * network-failure toast.
 */
package com.welbelia.hkUtils.setting.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.hkUtils.setting.view.inter.CallSettingPhoneView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;

/**
 * Offers to call the estate's property-service phone, with a message that says why.
 */
public class CallSettingPhonePresenter<V extends CallSettingPhoneView> extends BasePresenter<V> {
    /**
     * Handed to the view so that its confirm button can start the dial without the view knowing
     * the number.
     */
    public interface UiCallBack {
        void onConfirmBtnClick();
    }

    public void callManagerPhone(final String msg) {
        showLoadingDialog();
        SettingDataManager.getSettingInfo(HkUtilsModule.getInstance().getContext()).subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // The number is read here, so the number dialed is the one from this fetch.
                final String phone = settingInfo.getPSPhone();
                getView().showCallSettingPhoneUi(msg, getView().getResourceString(R.string.hkUtils_text_call),
                        getView().getResourceString(R.string.hkUtils_text_cancel), new UiCallBack() {
                            @Override
                            public void onConfirmBtnClick() {
                                dial(HkUtilsModule.getInstance().getContext(), phone);
                            }
                        });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (isViewAttached()) {
                    getView().showInfo(getView().getResourceString(R.string.hkUtils_toast_network_fail));
                }
            }
        });
    }

    static void dial(Context context, String phone) {
        // ACTION_DIAL only fills the number into the dialer; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because the given context may not be an Activity, and starting an activity from
        // such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
