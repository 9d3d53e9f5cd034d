/*
 * Builds an Rx stream that asks the background server's GetAppVersionInfo method for the newest
 * app version and parses the reply into an ApkUpdateInfo. The static method fills a
 * GetAppVersionInfo request and hands it, with the server option and a parser, to a ModelSource.
 * It then adds the shared error-code pre-handler and returns the source's observable. The request
 * class supplies the method name and the argument list.
 */
package com.welbelia.util.apkdownload.model;

import android.content.Context;

import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.hkUtils.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Asks the backend for the newest version of this app.
 */
public class DefaultVersionObservable {
    public static Observable<ApkUpdateInfo> getUpdateInfoOfClerkObservable4GoShopBg(Context context, String appKey,
                                                                                  Locale languageMode, boolean isClerk) {
        // The client type is 2 for a clerk and 1 otherwise; the language code is one of 3, 2 or 1,
        // picked by chooseContentAccordingToLanguageMode from languageMode.
        GetAppVersionInfo request = new GetAppVersionInfo(appKey, isClerk ? 2 : 1,
                SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1));
        ModelSource<ApkUpdateInfo, GetAppVersionInfo> source = new ModelSource<>(context, ServerUtil.getBgServerOption(), request,
                new Func1<String, ApkUpdateInfo>() {
                    @Override
                    public ApkUpdateInfo call(String data) {
                        return PersonalCenterDataManager.parseFirst(data, ApkUpdateInfo.class);
                    }
                });
        source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        return source.Observable();
    }

    public static class GetAppVersionInfo implements HttpRequestable {
        private final String mAppKey;
        private final int mClientType;
        private final int mLanguage;

        public GetAppVersionInfo(String appKey, int clientType, int language) {
            mAppKey = appKey;
            mClientType = clientType;
            mLanguage = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Every request sends the platform as Android, next to the key, client type and
            // language given to the constructor.
            return new RequestArg[]{
                    new RequestArg("AppKey", mAppKey),
                    new RequestArg("Platform", "Android"),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage),
            };
        }

        @Override
        public String getMethodName() {
            return "GetAppVersionInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
