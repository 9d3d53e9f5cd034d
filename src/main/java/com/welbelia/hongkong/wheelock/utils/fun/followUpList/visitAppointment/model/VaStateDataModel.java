/*
 * Fetches the list of visit appointment states through a ModelSource built on VaModule's context
 * and server option, with the common error-code pre-handler and Gson parsing of the reply.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaStateBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The state tabs of the visit appointment records, as the server lists them.
 */
public class VaStateDataModel {
    public Observable<List<VaStateBean>> getRepairStateListObservable(VaServerInterface.GetVaStateListArg arg) {
        // The request object is made with new here, not through a getInstance factory.
        return new ModelSource<List<VaStateBean>, VaServerInterface.GetVaStateList>(VaModule.getInstance().getContext(),
                VaModule.getInstance().getServerOption(), new VaServerInterface.GetVaStateList(arg),
                new Func1<String, List<VaStateBean>>() {
                    @Override
                    public List<VaStateBean> call(String s) {
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, so Gson builds VaStateBean objects rather than generic maps.
                        return new Gson().fromJson(s, new TypeToken<List<VaStateBean>>() {
                        }.getType());
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2).Observable();
    }
}
