/*
 * Loads the booking rules of the product class given at construction and holds them for the view.
 * It uses the same loading, empty and fail calls as the other lease detail presenters.
 */
package com.welbelia.fun.lease.leaseinfo.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.fun.lease.leaseinfo.view.inter.LeaseInfoDetailView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches the booking rules of a product class.
 */
public class LeaseInfoDetailPresenter extends LeaseLoadPresenter<LeaseInfoDetailView> {
    private final String mProductClassId;
    /**
     * Kept from the last successful load. Read it only after showLeaseInfoDetailUi, since before
     * that it is null or from an older load.
     */
    private LeaseInfoBean mLeaseInfoBean;

    public LeaseInfoDetailPresenter(String productClassId) {
        mProductClassId = productClassId;
    }

    public void updateLeaseInfoDetail() {
        if (!isViewAttached()) return;
        // Shown before load, which may still return without a request while another one runs.
        getView().showLoadingLeaseInfoDetailUi();
        load(new Func1<UserInterface, Observable<LeaseInfoBean>>() {
            @Override
            public Observable<LeaseInfoBean> call(UserInterface user) {
                JsonObject o = LeaseModule.newJsonData(user);
                // The class id is the only field of this call besides those newJsonData always
                // adds.
                o.addProperty("ProductClassId", mProductClassId);
                return LeaseModule.request("GetLeaseInfo", o, new Func1<String, LeaseInfoBean>() {
                    @Override
                    public LeaseInfoBean call(String s) {
                        // A fresh Gson per answer maps the ResultData fields by name onto
                        // LeaseInfoBean, whose field names follow the server's spelling.
                        return new Gson().fromJson(s, LeaseInfoBean.class);
                    }
                });
            }
        }, new Action1<LeaseInfoBean>() {
            @Override
            public void call(LeaseInfoBean bean) {
                mLeaseInfoBean = bean;
                getView().showLeaseInfoDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showEmptyLeaseInfoDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showFailLeaseInfoDetailUi();
            }
        });
    }

    public LeaseInfoBean getLeaseInfoBean() {
        return mLeaseInfoBean;
    }
}
