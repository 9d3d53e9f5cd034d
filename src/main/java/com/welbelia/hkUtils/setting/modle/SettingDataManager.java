/*
 * Fetches the estate's SettingInfo and then serves it from a static field shared by every setting
 * presenter. The request passes through HkUtilsStatusCodesHandler, so a non-success state code
 * reaches subscribers as an HkUtilsErrorCodeException. A successful answer is parsed with
 * parseFirst and stored in doOnNext.
 */
package com.welbelia.hkUtils.setting.modle;

import android.content.Context;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The estate's settings, fetched once and kept until destroyCache.
 */
public class SettingDataManager {
    /**
     * Null until the first successful fetch, and again after destroyCache. A failed fetch leaves
     * it null, so the next call sends a new request.
     */
    private static SettingInfo sSettingInfo;

    public static void destroyCache() {
        sSettingInfo = null;
    }

    public static Observable<SettingInfo> getSettingInfo(Context context) {
        if (sSettingInfo != null) {
            // On a cache hit no request is made, and the error path is never taken.
            return Observable.just(sSettingInfo);
        }
        HkUtilsModule module = HkUtilsModule.getInstance();
        // Client type and language are read from HkUtilsModule only when a request is built. A
        // cached value therefore keeps its old language until destroyCache is called.
        return PersonalCenterDataManager.request(context, new GetSettingInfo(module.getClientType(), module.getLanguageType()),
                HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc())
                .map(new Func1<String, SettingInfo>() {
                    @Override
                    public SettingInfo call(String data) {
                        return PersonalCenterDataManager.parseFirst(data, SettingInfo.class);
                    }
                })
                .doOnNext(new Action1<SettingInfo>() {
                    @Override
                    public void call(SettingInfo settingInfo) {
                        // Calls made before the first answer arrives each send their own request,
                        // and whichever answer comes last is the one kept.
                        sSettingInfo = settingInfo;
                    }
                });
    }

    public static class GetSettingInfo implements HttpRequestable {
        private final long mClientType;
        private final long mLanguage;

        public GetSettingInfo(long clientType, long language) {
            mClientType = clientType;
            mLanguage = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage),
            };
        }

        @Override
        public String getMethodName() {
            return "GetSettingInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
