/*
 * Builds the observable that fetches the preset visitor remarks. It wraps the request from
 * OtherServerInterface in a ModelSource with this module's context and server option, parses the
 * JSON reply with Gson into a list, and treats a null or empty list as invalid data. Context and
 * server option come from the OtherModule singleton, so OtherModule.init must run before the
 * observable is built.
 */
package com.welbelia.fun.workerpasscard.other.model;

import android.content.Context;

import com.welbelia.fun.workerpasscard.other.OtherModule;
import com.welbelia.fun.workerpasscard.other.model.bean.GetVisitorRemarkPresetListResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    public static Observable<ArrayList<GetVisitorRemarkPresetListResultBean>> GetVisitorRemarkPresetListObservable(OtherServerInterface.GetVisitorRemarkPresetListArg arg) {
        // The type arguments are the parsed result list and the request kind.
        return new ModelSource<ArrayList<GetVisitorRemarkPresetListResultBean>, HttpRequestable>(
                getContext(), getServerOption(),
                new OtherServerInterface.GetVisitorRemarkPresetList(arg),
                new Func1<String, ArrayList<GetVisitorRemarkPresetListResultBean>>() {
                    @Override
                    public ArrayList<GetVisitorRemarkPresetListResultBean> call(String content) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken keeps the generic element type that
                        // ArrayList.class alone would lose, so Gson builds
                        // GetVisitorRemarkPresetListResultBean items rather than maps.
                        Type type = new TypeToken<ArrayList<GetVisitorRemarkPresetListResultBean>>() {
                        }.getType();
                        return gson.fromJson(content, type);
                    }
                }
        ).setIsDataValidFun(new Func1<ArrayList<GetVisitorRemarkPresetListResultBean>, Boolean>() {
            @Override
            public Boolean call(ArrayList<GetVisitorRemarkPresetListResultBean> buzObjData) {
                // An empty array reply such as [] parses to size 0 and counts as invalid, the same
                // as null.
                return buzObjData != null && buzObjData.size() != 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Read through the singleton on every call, so values from a later init are picked up.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
