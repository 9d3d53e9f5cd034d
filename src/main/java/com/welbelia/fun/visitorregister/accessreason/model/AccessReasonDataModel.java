/*
 * Turns a GetAccessReasonListArg into an Observable of access reasons. A ModelSource sends the
 * request using the module's context and server option, and parses the answer string with Gson as
 * a list of AccessReasonBean. It then applies a validity check and the shared error-code
 * pre-handler.
 */
package com.welbelia.fun.visitorregister.accessreason.model;

import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AccessReasonDataModel {

    public static Observable<List<AccessReasonBean>> getAccessReasonListObservable(AccessReasonServerInterface.GetAccessReasonListArg arg) {
        return new ModelSource<List<AccessReasonBean>, HttpRequestable>(AccessReasonModule.getInstance().getContext(),
                AccessReasonModule.getInstance().getBgServerOption(),
                new AccessReasonServerInterface.GetAccessReasonList(arg), new Func1<String, List<AccessReasonBean>>() {
            @Override
            public List<AccessReasonBean> call(String s) {
                // The TypeToken keeps the generic element type, so Gson builds AccessReasonBean
                // items rather than plain maps.
                return new Gson().fromJson(s, new TypeToken<List<AccessReasonBean>>() {
                }.getType());
            }
        })
                .setIsDataValidFun(new Func1<List<AccessReasonBean>, Boolean>() {
                    @Override
                    public Boolean call(List<AccessReasonBean> list) {
                        // A null or empty list does not count as valid data.
                        return list != null && !list.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2)
                .Observable();
    }
}
