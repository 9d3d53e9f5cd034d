/*
 * Loads one lendable product by the id given on each call and keeps it for the view. Outcomes go
 * to the view's loading, data, empty and fail calls through LeaseLoadPresenter's load.
 */
package com.welbelia.fun.lease.leaseobj.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.leaseobj.model.LeaseObjDataModel;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;
import com.welbelia.fun.lease.leaseobj.view.inter.LeaseObjDetailView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches one lendable product, such as the one whose QR code was scanned.
 */
public class LeaseObjDetailPresenter extends LeaseLoadPresenter<LeaseObjDetailView> {
    /**
     * Replaced only by a successful load. An empty or failed load keeps the earlier product.
     */
    private LeaseObjBean mLeaseObjBean;

    /**
     * The id is passed on each call, so one presenter can load other products in turn, one at a
     * time.
     */
    public void updateLeaseObjDetail(final String productId) {
        if (!isViewAttached()) return;
        getView().showLoadingLeaseObjDetailUi();
        load(new Func1<UserInterface, Observable<LeaseObjBean>>() {
            @Override
            public Observable<LeaseObjBean> call(UserInterface user) {
                return LeaseObjDataModel.getLeaseObjDetail(user, productId);
            }
        }, new Action1<LeaseObjBean>() {
            @Override
            public void call(LeaseObjBean bean) {
                mLeaseObjBean = bean;
                // Stored first so the view reads the new product.
                getView().showLeaseObjDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showEmptyLeaseObjDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showFailLeaseObjDetailUi();
            }
        });
    }

    public LeaseObjBean getLeaseObjBean() {
        return mLeaseObjBean;
    }
}
