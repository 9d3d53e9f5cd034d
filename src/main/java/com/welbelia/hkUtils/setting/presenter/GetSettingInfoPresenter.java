/*
 * Passes the SettingInfo, or a failure, to a listener set through a chaining setter. This suits
 * callers that need the settings without a view method of their own.
 */
package com.welbelia.hkUtils.setting.presenter;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.functions.Action1;

public class GetSettingInfoPresenter<V extends BaseView> extends BasePresenter<V> {
    public interface GetSettingInfoListener {
        void getSucc(SettingInfo settingInfo);

        void getFail();
    }

    private GetSettingInfoListener mListener;

    /**
     * Returns this, so that setGetSettingInfoListener(l).reqSettingInfo() can be chained.
     */
    public GetSettingInfoPresenter<V> setGetSettingInfoListener(GetSettingInfoListener listener) {
        mListener = listener;
        return this;
    }

    /** Tells the listener the settings, or that they could not be fetched, while the view is attached. */
    public void reqSettingInfo() {
        // The listener is taken at call time, so swapping it while a request runs does not change
        // who gets this answer.
        final GetSettingInfoListener listener = mListener;
        SettingDataManager.getSettingInfo(HkUtilsModule.getInstance().getContext()).subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {
                // With no listener or a detached view, the answer is dropped, although
                // SettingDataManager has already cached it.
                if (isViewAttached() && listener != null) {
                    listener.getSucc(settingInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isViewAttached() && listener != null) {
                    listener.getFail();
                }
            }
        });
    }
}
