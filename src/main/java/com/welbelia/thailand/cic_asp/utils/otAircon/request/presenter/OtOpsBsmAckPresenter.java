/*
 * Sends the OtBsmAcknowledge operation for the request id given at construction, with no extra
 * fields, through the inherited operate, and on success has the view show the acknowledged detail.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBsmAckView;

import rx.functions.Action0;

/**
 * The BSM acknowledges an application.
 */
public class OtOpsBsmAckPresenter extends OtOpsPresenter<OtOpsBsmAckView> {

    public OtOpsBsmAckPresenter(String otRequestId) {
        super(otRequestId);
    }

    public void acknowledge() {
        operate("OtBsmAcknowledge", new Action0() {
            @Override
            public void call() {
                getView().showBsmAckedDetailUiAction();
            }
        });
    }
}
