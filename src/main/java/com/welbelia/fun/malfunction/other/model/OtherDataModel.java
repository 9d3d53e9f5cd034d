/*
 * Turns the two requests built in OtherServerInterface into RxJava Observables. Each factory pairs
 * a request object with a Gson parse function and hands both to ModelSource, together with the
 * context and server option read from the OtherModule singleton; ModelSource performs the call and
 * emits the parsed result. Both chains share the same configuration: a non-null validity check,
 * the shared error-code pre-handler, logging enabled and mode 2.
 */
package com.welbelia.fun.malfunction.other.model;

import android.content.Context;

import com.welbelia.fun.malfunction.other.OtherModule;
import com.welbelia.fun.malfunction.other.model.bean.RepairReportMaterialBean;
import com.welbelia.fun.malfunction.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {

    private static final String TAG = OtherDataModel.class.getSimpleName();

    public static Observable<ResultBean> GetOtherInfoObservable(OtherServerInterface.GetOtherInfoArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestableV2 request = new OtherServerInterface.GetOtherInfo(arg);
        Func1<String, ResultBean> parseBaseUserDataFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // Parses the whole response string as one ResultBean object. Gson returns null for
                // an empty string, and the validity check below reports such a result as invalid.
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        return new ModelSource<>(context, serverOption, request, parseBaseUserDataFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean data) {
                        // Only null counts as invalid here; ResultType and ResultMessage are not
                        // inspected by this check.
                        return (data != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public static Observable<ArrayList<RepairReportMaterialBean>> GetReportRepairMaterialListObservable(OtherServerInterface.GetReportRepairMaterialListArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestableV2 request = new OtherServerInterface.GetReportRepairMaterialList(arg);
        Func1<String, ArrayList<RepairReportMaterialBean>> parseBaseUserDataFunc
                = new Func1<String, ArrayList<RepairReportMaterialBean>>() {
            @Override
            public ArrayList<RepairReportMaterialBean> call(String s) {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // RepairReportMaterialBean objects; a plain ArrayList.class would yield a list of
                // generic maps. The response must therefore be a JSON array.
                return new Gson().fromJson(s, new TypeToken<ArrayList<RepairReportMaterialBean>>() {
                }.getType());
            }
        };
        return new ModelSource<>(context, serverOption, request, parseBaseUserDataFunc)
                .setIsDataValidFun(new Func1<ArrayList<RepairReportMaterialBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<RepairReportMaterialBean> data) {
                        return (data != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Read on each call, so OtherModule must already hold its context and server option before any
     * factory here runs.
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
