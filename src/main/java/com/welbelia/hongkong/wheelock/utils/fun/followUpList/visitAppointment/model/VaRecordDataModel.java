/*
 * Sends an arrival report for a booked visit appointment through a ModelSource built on VaModule's
 * context and server option; the reply is parsed into a ResultBean with Gson and error codes go
 * through the common pre-handler first.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;

/**
 * Operations on a booked visit appointment record.
 */
public class VaRecordDataModel {
    /**
     * Set up like VaDataManager's shared helper except that no data validity function is given,
     * and the result is not cached anywhere.
     */
    public Observable<ResultBean> hoaArriveObservable(VaServerInterface.HandoverHouseBookedArrivedArg arg) {
        return new ModelSource<ResultBean, VaServerInterface.HandoverHouseBookedArrived>(VaModule.getInstance().getContext(),
                VaModule.getInstance().getServerOption(), VaServerInterface.HandoverHouseBookedArrived.getInstance(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2).Observable();
    }
}
