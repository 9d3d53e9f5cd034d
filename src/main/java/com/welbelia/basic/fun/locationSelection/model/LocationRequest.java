/*
 * Builds a server request whose only argument, JsonData, is a JSON object that starts with the
 * fields all location calls share: the master secret from the server option, the estate id, device
 * info, ClientType and Language. Callers add their own fields with put, and the object is
 * serialized only when getHttpRequestArgs runs, so fields added after construction are still sent.
 * MyPropertyListPresenter, for example, builds one for GetMyPropertyList and adds UserId.
 */
package com.welbelia.basic.fun.locationSelection.model;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

/**
 * A request about places of the estate (floor plans, location images, the user's properties):
 * the method name and JsonData with the common fields plus those put here.
 */
public class LocationRequest implements HttpRequestable {
    private final String mMethodName;
    private final JsonObject mJson = new JsonObject();

    /**
     * serverOption and estate are read right away, so neither may be null; Language is whatever
     * SysRes.chooseContentAccordingToLanguageMode returns for the app's current language mode with
     * 3, 2 and 1.
     */
    public LocationRequest(String methodName, Context context, ServerOption serverOption, EstateInterface estate) {
        mMethodName = methodName;
        mJson.addProperty("MasterSecret", serverOption.getMasterSecret());
        mJson.addProperty("AppEstateId", estate.getAppEstateId());
        mJson.addProperty("DeviceInfo", SysRes.getDeviceInfo(context));
        mJson.addProperty("ClientType", 2);
        mJson.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(
                BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1));
    }

    /**
     * Returns this so calls can chain onto the constructor; each value goes into the same
     * JsonObject as the common fields, as a JSON string.
     */
    public LocationRequest put(String name, String value) {
        mJson.addProperty(name, value);
        return this;
    }

    @Override
    public RequestArg[] getHttpRequestArgs() {
        return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public String getTypeTag() {
        return null;
    }
}
