package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsCeSend2BuildingMgrView;

import rx.functions.Action0;

/**
 * The chief engineer checks the action and sends the request on to the building manager.
 */
public class OtOpsCeSend2BuildingMgrPresenter extends OtOpsPresenter<OtOpsCeSend2BuildingMgrView> {

    public OtOpsCeSend2BuildingMgrPresenter(String otRequestId) {
        super(otRequestId);
    }

    public void send2BuildingMgr() {
        operate("OtCeSend2BuildingMgr", new Action0() {
            @Override
            public void call() {
                getView().showCheckedDetailUiAction();
            }
        });
    }
}
