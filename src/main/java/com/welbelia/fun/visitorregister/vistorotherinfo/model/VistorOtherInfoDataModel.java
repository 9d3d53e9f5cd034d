/*
 * Builds the observable that fetches one other-info item by type, using the module's context and
 * server option. The raw response string is parsed by Gson into VistorOtherInfoBean, and a null
 * result counts as invalid data. Server error codes pass through the shared pre-handler before
 * they reach the subscriber.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model;

import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.VistorOtherInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;

public class VistorOtherInfoDataModel {

    public static Observable<VistorOtherInfoBean> getVistorOtherInfoDetailObservable(int type) {
        return new ModelSource<VistorOtherInfoBean, HttpRequestable>(VistorOtherInfoModule.getInstance().getContext(),
                VistorOtherInfoModule.getInstance().getBgServerOption(),
                new VistorOtherInfoServerInterface.GetVistorOtherInfoDetail(type), new Func1<String, VistorOtherInfoBean>() {
            @Override
            public VistorOtherInfoBean call(String s) {
                return new Gson().fromJson(s, VistorOtherInfoBean.class);
            }
        })
                .setIsDataValidFun(new Func1<VistorOtherInfoBean, Boolean>() {
                    @Override
                    public Boolean call(VistorOtherInfoBean bean) {
                        // Only a null bean is rejected; a bean whose Content is null still passes
                        // as valid.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2)
                .Observable();
    }
}
