/*
 * Sends OtBsmReject with the reason as RejectMessage through the inherited operate, and on success
 * has the view show the rejected detail.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import android.text.TextUtils;

import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBsmRejectView;

import rx.functions.Action0;

/**
 * The BSM rejects an application, with the reason (required).
 */
public class OtOpsBsmRejectPresenter extends OtOpsPresenter<OtOpsBsmRejectView> {

    public OtOpsBsmRejectPresenter(String otRequestId) {
        super(otRequestId);
    }

    public void bsmReject(String reason) {
        // A null or empty reason shows the enter-reason prompt and sends nothing; a reason of
        // whitespace alone still passes.
        if (TextUtils.isEmpty(reason)) {
            showInfo(com.welbelia.thailand.cic_asp.utils.R.string.otRequest_enter_reason);
            return;
        }
        operate("OtBsmReject", new Action0() {
            @Override
            public void call() {
                getView().showRejectedDetailUiAction();
            }
        }, "RejectMessage", reason);
    }
}
