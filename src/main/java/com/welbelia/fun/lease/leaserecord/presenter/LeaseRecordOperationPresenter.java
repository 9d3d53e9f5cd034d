/*
 * Cancels a booking through the shared operation flow of LeaseRecordOpsPresenter. editLeaseRecord
 * wraps the record id in a fresh argument and hands operate a request that calls
 * cancelLeaseRecord. The two overrides pass that argument back to the page with the outcome.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOperationsView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataModel;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * Cancels the booking of a reserved lease record.
 */
public class LeaseRecordOperationPresenter extends LeaseRecordOpsPresenter<LeaseRecordOperationsView,
        LeaseRecordServerInterface.EditLeaseRecordArg> {

    public void editLeaseRecord(String reservationRecordId) {
        // A new argument is made per call, so the page learns which record each result belongs to.
        final LeaseRecordServerInterface.EditLeaseRecordArg arg = new LeaseRecordServerInterface.EditLeaseRecordArg(reservationRecordId);
        operate(arg, new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return LeaseRecordDataModel.cancelLeaseRecord(user, arg);
            }
        });
    }

    @Override
    protected void showSucc(LeaseRecordServerInterface.EditLeaseRecordArg arg, ResultBean resultBean) {
        getView().showEditLeaseRecordSuccUi(arg, resultBean);
    }

    @Override
    protected void showFail(LeaseRecordServerInterface.EditLeaseRecordArg arg) {
        // Reached on a refused, empty or failed request alike.
        getView().showEditLeaseRecordFailUi(arg);
    }
}
