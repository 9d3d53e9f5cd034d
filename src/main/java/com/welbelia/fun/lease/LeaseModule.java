package com.welbelia.fun.lease;

import android.content.Context;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * The lease (borrow and return) module: the settings AppApplication gives it, and the one way its
 * data models call the server. Every request sends one "JsonData" argument: the call's own fields
 * plus the estate, device, language and user fields that all requests carry.
 */
public class LeaseModule {
    private static LeaseModule sLeaseModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    /** The MTR and Wheelock Oasis platforms show no QR codes; this app is neither. */
    private boolean mIs4MtrPlatform;
    private boolean mIs4WheelockOasis;

    public static LeaseModule getInstance() {
        if (sLeaseModule == null) {
            synchronized (LeaseModule.class) {
                if (sLeaseModule == null) {
                    sLeaseModule = new LeaseModule();
                }
            }
        }
        return sLeaseModule;
    }

    public LeaseModule init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public boolean is4MtrPlatform() {
        return mIs4MtrPlatform;
    }

    public boolean is4WheelockOasis() {
        return mIs4WheelockOasis;
    }

    /** The fields of a call, with those every call carries and the user's when there is one. */
    public static JsonObject newJsonData(UserInterface user) {
        LeaseModule m = getInstance();
        JsonObject o = new JsonObject();
        o.addProperty("Version", "1.0.0");
        o.addProperty("MasterSecret", m.mBgServerOption.getMasterSecret());
        o.addProperty("AppEstateId", m.mEstate.getAppEstateId());
        o.addProperty("DeviceInfo", SysRes.getDeviceInfo(m.mContext));
        o.addProperty("ClientType", 2);
        o.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(m.getLanguageMode(), 3, 2, 1));
        if (user != null) {
            o.addProperty("UserId", user.getUserId());
            o.addProperty("UserToken", user.getUserToken());
        }
        return o;
    }

    /** The answer's ResultData parsed by parseFun; a state code other than success is an error. */
    public static <T> Observable<T> request(String methodName, JsonObject jsonData, Func1<String, T> parseFun) {
        return request(new Request(methodName, jsonData), parseFun);
    }


    /** One page (from 1) of a list. */
    public static <T> Observable<T> requestPage(String methodName, JsonObject jsonData, int page, Func1<String, T> parseFun) {
        jsonData.addProperty("page", page);
        return request(methodName, jsonData, parseFun);
    }

    private static <T> Observable<T> request(HttpRequestable requestable, Func1<String, T> parseFun) {
        LeaseModule m = getInstance();
        return new ModelSource<>(m.mContext, m.mBgServerOption, requestable, parseFun)
                .setIsDataValidFun(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T t) {
                        return t != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    private static class Request implements HttpRequestable {
        private final String mMethodName;
        private final JsonObject mJsonData;

        Request(String methodName, JsonObject jsonData) {
            mMethodName = methodName;
            mJsonData = jsonData;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJsonData.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            return mMethodName;
        }
    }
}
