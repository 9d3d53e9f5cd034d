/*
 * Submits a breakdown report through the shared operation flow. The caller builds the argument,
 * operate sends it through LeaseRecordDataModel, and the same argument object returns to the page
 * with success or failure.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOpsSubmitBreakdownReportView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataModel;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * Files a damage (breakdown) report on a lent product.
 */
public class LeaseRecordOpsSubmitBreakdownReportPresenter extends LeaseRecordOpsPresenter<LeaseRecordOpsSubmitBreakdownReportView,
        LeaseRecordServerInterface.SubmitBreakdownReportArg> {

    /**
     * The argument is final so the anonymous request can read it; operate drops a call made while
     * another operation runs.
     */
    public void submitBreakdownReport(final LeaseRecordServerInterface.SubmitBreakdownReportArg arg) {
        operate(arg, new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return LeaseRecordDataModel.submitBreakdownReport(user, arg);
            }
        });
    }

    @Override
    protected void showSucc(LeaseRecordServerInterface.SubmitBreakdownReportArg arg, ResultBean resultBean) {
        getView().showSubmitBreakdownReportSuccUi(arg, resultBean);
    }

    @Override
    protected void showFail(LeaseRecordServerInterface.SubmitBreakdownReportArg arg) {
        // Called for refused, empty and failed requests alike.
        getView().showSubmitBreakdownReportFailUi(arg);
    }
}
