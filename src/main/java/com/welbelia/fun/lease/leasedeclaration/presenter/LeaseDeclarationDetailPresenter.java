/*
 * Loads one borrowing declaration by the id given at construction, through LeaseLoadPresenter's
 * load. It keeps the result for the view to read once showLeaseDeclarationDetailUi is called.
 */
package com.welbelia.fun.lease.leasedeclaration.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.leasedeclaration.model.bean.LeaseDeclarationBean;
import com.welbelia.fun.lease.leasedeclaration.view.inter.LeaseDeclarationDetailView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches a borrowing declaration by its id.
 */
public class LeaseDeclarationDetailPresenter extends LeaseLoadPresenter<LeaseDeclarationDetailView> {
    private final String mDeclarationId;
    /**
     * Null until a load succeeds. An empty or failed load leaves the previous value in place.
     */
    private LeaseDeclarationBean mLeaseDeclarationBean;

    public LeaseDeclarationDetailPresenter(String declarationId) {
        mDeclarationId = declarationId;
    }

    public void updateLeaseDeclarationDetail() {
        if (!isViewAttached()) return;
        // The loading state is shown even when load then drops the call because a request is
        // already running. That earlier request's outcome ends the loading state.
        getView().showLoadingLeaseDeclarationDetailUi();
        load(new Func1<UserInterface, Observable<LeaseDeclarationBean>>() {
            @Override
            public Observable<LeaseDeclarationBean> call(UserInterface user) {
                JsonObject o = LeaseModule.newJsonData(user);
                // Added beside the common fields from newJsonData, which adds the user fields only
                // when there is a user.
                o.addProperty("DeclarationId", mDeclarationId);
                return LeaseModule.request("GetLeaseDeclaration", o, new Func1<String, LeaseDeclarationBean>() {
                    @Override
                    public LeaseDeclarationBean call(String s) {
                        // Parses the server's ResultData text. A null result fails LeaseModule's
                        // not-null check.
                        return new Gson().fromJson(s, LeaseDeclarationBean.class);
                    }
                });
            }
        }, new Action1<LeaseDeclarationBean>() {
            @Override
            public void call(LeaseDeclarationBean bean) {
                // Stored before the view is told, so the view can read it inside
                // showLeaseDeclarationDetailUi.
                mLeaseDeclarationBean = bean;
                getView().showLeaseDeclarationDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showEmptyLeaseDeclarationDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showFailLeaseDeclarationDetailUi();
            }
        });
    }

    public LeaseDeclarationBean getLeaseDeclarationBean() {
        return mLeaseDeclarationBean;
    }
}
