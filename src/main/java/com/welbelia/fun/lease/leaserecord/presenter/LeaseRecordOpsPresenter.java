/*
 * Runs one server operation behind a loading dialog and turns its outcome into showSucc or
 * showFail for subclasses, passing back the argument they gave.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * An operation on a lease record: ResultType 1 is done; otherwise the server's message shows and
 * the operation counts as failed.
 */
abstract class LeaseRecordOpsPresenter<V extends UserBadAuthorityView<UserInterface>, A> extends LeaseLoadPresenter<V> {

    protected abstract void showSucc(A arg, ResultBean resultBean);

    protected abstract void showFail(A arg);

    protected void operate(final A arg, Func1<UserInterface, Observable<ResultBean>> request) {
        // A second operation is ignored while isLoading reports one in progress, and nothing runs
        // without a view.
        if (!isViewAttached() || isLoading()) return;
        showLoadingDialog();
        load(request, new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // Each of the three outcomes closes the dialog before anything else.
                dismissLoadingDialog();
                if (resultBean.getResultType() == 1) {
                    showSucc(arg, resultBean);
                } else {
                    // The server's reason is shown before showFail, so the page needs no message
                    // of its own.
                    showInfo(resultBean.getResultMessage());
                    showFail(arg);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // An empty answer is handled as a failure, the same as the next runnable.
                dismissLoadingDialog();
                showFail(arg);
            }
        }, new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                showFail(arg);
            }
        });
    }
}
