/*
 * Builds the observables that load visitor management lists from the background server. Both
 * public methods wrap a request object in the shared getListObservable. That method reads the
 * context and server option from VisitorManagementModule, so init on that module must have run
 * first. The raw response string is parsed with Gson into a list of beans, and a null or empty
 * list is flagged as invalid data.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class VisitorManagementDataModel {

    /** The remark presets. */
    public static Observable<List<VisitorManagementBean>> getVisitorManagementListObservable(VisitorManagementServerInterface.GetVisitorManagementListArg arg) {
        // This request takes the language first and the argument second; the multi-list request
        // below takes them in the opposite order.
        return getListObservable(VisitorManagementServerInterface.GetVisitorManagementList.newInstance(
                VisitorManagementModule.getInstance().getLanguageMode(), arg));
    }

    /** The first page of the estate's stored visitors. */
    public static Observable<List<VisitorManagementBean>> getVisitorManagementMultiListObservable(VisitorManagementServerInterface.GetVisitorManagementMultiListArg arg) {
        return getListObservable(VisitorManagementServerInterface.GetMultiVisitorManagementList.getInstance(
                arg, VisitorManagementModule.getInstance().getLanguageMode()));
    }

    private static Observable<List<VisitorManagementBean>> getListObservable(HttpRequestable request) {
        // Read each time an observable is built, so the values from the most recent init apply.
        VisitorManagementModule module = VisitorManagementModule.getInstance();
        return new ModelSource<List<VisitorManagementBean>, HttpRequestable>(module.getContext(), module.getBgServerOption(),
                request,
                new Func1<String, List<VisitorManagementBean>>() {
                    @Override
                    public List<VisitorManagementBean> call(String s) {
                        // The TypeToken subclass keeps the generic List<VisitorManagementBean>
                        // type that erasure would drop, so Gson builds bean objects rather than
                        // maps.
                        return new Gson().fromJson(s, new TypeToken<List<VisitorManagementBean>>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<VisitorManagementBean>, Boolean>() {
                    @Override
                    public Boolean call(List<VisitorManagementBean> list) {
                        // A null result, which Gson returns for an empty body, and an empty list
                        // are both marked as not valid.
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2)
                .Observable();
    }
}
