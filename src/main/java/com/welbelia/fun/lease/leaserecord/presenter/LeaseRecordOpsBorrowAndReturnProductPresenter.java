/*
 * Sends borrow or return requests for one record through the shared operation flow, reusing one
 * argument object across calls. In borrow mode the page fills the argument's product list through
 * getBorrowAndReturnProductArg, and finishBorrow sends it. In return mode returnObj sets one
 * product id and sends at once. The factory used fixes the mode.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOpsBorrowAndReturnProductView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataModel;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * Lends the scanned products of a reserved record (borrow instance), or takes one lent product
 * back (return instance).
 */
public class LeaseRecordOpsBorrowAndReturnProductPresenter extends LeaseRecordOpsPresenter<LeaseRecordOpsBorrowAndReturnProductView,
        LeaseRecordServerInterface.BorrowAndReturnProductArg> {
    /**
     * Shared by every request of this presenter, so state set on it stays until it is overwritten
     * or cleared.
     */
    private final LeaseRecordServerInterface.BorrowAndReturnProductArg mArg;

    private LeaseRecordOpsBorrowAndReturnProductPresenter(boolean isBorrow, String leaseRecordId) {
        mArg = new LeaseRecordServerInterface.BorrowAndReturnProductArg(isBorrow, leaseRecordId);
    }

    public static LeaseRecordOpsBorrowAndReturnProductPresenter newBorrowInstance(String leaseRecordId) {
        return new LeaseRecordOpsBorrowAndReturnProductPresenter(true, leaseRecordId);
    }

    public static LeaseRecordOpsBorrowAndReturnProductPresenter newReturnInstance(String leaseRecordId) {
        return new LeaseRecordOpsBorrowAndReturnProductPresenter(false, leaseRecordId);
    }

    public LeaseRecordServerInterface.BorrowAndReturnProductArg getBorrowAndReturnProductArg() {
        return mArg;
    }

    /** Lends the products listed so far. */
    public void finishBorrow() {
        send();
    }

    public void returnObj(String productId) {
        // Set before sending because the request reads the product id from this shared object.
        mArg.setProductId(productId);
        send();
    }

    private void send() {
        operate(mArg, new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return LeaseRecordDataModel.borrowOrReturnProduct(user, mArg);
            }
        });
    }

    @Override
    protected void showSucc(LeaseRecordServerInterface.BorrowAndReturnProductArg arg, ResultBean resultBean) {
        if (arg.isBorrow()) {
            // Emptied only after a successful borrow, so the next borrow starts with no products,
            // while a failed one keeps the list for another try.
            arg.getLeaseObjBeans().clear();
        }
        getView().showBorrowAndReturnProductSuccUi(arg, resultBean);
    }

    @Override
    protected void showFail(LeaseRecordServerInterface.BorrowAndReturnProductArg arg) {
        getView().showBorrowAndReturnProductFailUi(arg);
    }
}
