/*
 * Loads one record by the id fixed at construction. updateLeaseRecordDetail shows loading, then
 * passes load a request to LeaseRecordDataModel, a success handler and two runnables. The success
 * handler stores the bean before telling the page, which then reads it through getLeaseRecordBean.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataModel;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches one lease record with its lent products.
 */
public class LeaseRecordDetailPresenter extends LeaseLoadPresenter<LeaseRecordDetailView> {
    private final String mLeaseRecordId;
    private LeaseRecordBean mLeaseRecordBean;

    public LeaseRecordDetailPresenter(String leaseRecordId) {
        mLeaseRecordId = leaseRecordId;
    }

    public void updateLeaseRecordDetail() {
        // With no view, no request is made at all, not even a deferred one.
        if (!isViewAttached()) return;
        getView().showLoadingLeaseRecordDetailUi();
        load(new Func1<UserInterface, Observable<LeaseRecordBean>>() {
            @Override
            public Observable<LeaseRecordBean> call(UserInterface user) {
                return LeaseRecordDataModel.getLeaseRecordDetail(user, mLeaseRecordId);
            }
        }, new Action1<LeaseRecordBean>() {
            @Override
            public void call(LeaseRecordBean bean) {
                // Stored before showLeaseRecordDetailUi, so the page finds the new bean when it
                // reads it back.
                mLeaseRecordBean = bean;
                getView().showLeaseRecordDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showEmptyLeaseRecordDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showFailLeaseRecordDetailUi();
            }
        });
    }

    /**
     * Null until a load succeeds; an empty or failed load leaves the previous bean in place.
     */
    public LeaseRecordBean getLeaseRecordBean() {
        return mLeaseRecordBean;
    }
}
