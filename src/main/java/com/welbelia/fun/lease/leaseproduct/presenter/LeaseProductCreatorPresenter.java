/*
 * Sends one booking for a product class and reports the outcome to the attached
 * LeaseProductCreatorView. The constructor puts the class id into a single UploadLeaseProductArg.
 * The page fills that arg through getUploadBuzObjArg before calling uploadEditedLeaseProduct. The
 * request runs through LeaseLoadPresenter.load, which supplies the user to
 * LeaseProductDataModel.uploadLeaseProduct. The same arg object is handed back to the view on both
 * success and failure.
 */
package com.welbelia.fun.lease.leaseproduct.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductDataModel;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Books a product class: the page fills in the booking argument, this sends it.
 */
public class LeaseProductCreatorPresenter extends LeaseLoadPresenter<LeaseProductCreatorView> {
    /**
     * One arg object for the presenter's whole life; the page edits it in place, so its values
     * carry over into any later upload.
     */
    private final LeaseProductServerInterface.UploadLeaseProductArg mUploadArg;

    public LeaseProductCreatorPresenter(String productClassId) {
        mUploadArg = new LeaseProductServerInterface.UploadLeaseProductArg(productClassId);
    }

    public LeaseProductServerInterface.UploadLeaseProductArg getUploadBuzObjArg() {
        return mUploadArg;
    }

    public void uploadEditedLeaseProduct() {
        // Returns at once when no view is attached or a load is already running, so repeated taps
        // send only one request.
        if (!isViewAttached() || isLoading()) return;
        showLoadingDialog();
        // A single Runnable serves both failure slots of load; it closes the loading dialog before
        // the view shows the failure.
        Runnable fail = new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                getView().showUploadEditedLeaseProductFailUi(mUploadArg);
            }
        };
        load(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return LeaseProductDataModel.uploadLeaseProduct(user, mUploadArg);
            }
        }, new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                // ResultType 1 is a booking. Any other value, for example 0 with a ResultMessage,
                // shows that message and then the failure UI.
                if (resultBean.getResultType() == 1) {
                    getView().showUploadEditedLeaseProductSuccUi(mUploadArg, resultBean);
                } else {
                    showInfo(resultBean.getResultMessage());
                    getView().showUploadEditedLeaseProductFailUi(mUploadArg);
                }
            }
        }, fail, fail);
    }
}
