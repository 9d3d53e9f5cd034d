/*
 * Fetches one other-info item by type for a VistorOtherInfoDetailView and keeps it for the view to
 * read. updateVistorOtherInfoDetail shows loading and subscribes to the data model. It then either
 * stores the bean and signals success, or sorts the error into common, empty or failed states with
 * a toast. detachView cancels a request that is still running.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.presenter;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.VistorOtherInfoDataModel;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.VistorOtherInfoBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VistorOtherInfoDetailPresenter extends BasePresenter<VistorOtherInfoDetailView> {
    private final String mVistorOtherInfoId;
    private Subscription mSubscription;
    /**
     * Null until the first successful load; a failed load leaves the previous bean in place.
     */
    private VistorOtherInfoBean mVistorOtherInfoBean;

    public VistorOtherInfoDetailPresenter(String vistorOtherInfoId) {
        mVistorOtherInfoId = vistorOtherInfoId;
    }

    /**
     * @param type 资讯类型,如60为访客免责声明
     */
    public void updateVistorOtherInfoDetail(int type) {
        // With no view attached the request is not started at all.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingVistorOtherInfoDetailUi();
        mSubscription = VistorOtherInfoDataModel.getVistorOtherInfoDetailObservable(type)
                .subscribe(new Action1<VistorOtherInfoBean>() {
                    @Override
                    public void call(VistorOtherInfoBean bean) {
                        // A result arriving after detach is dropped without being stored.
                        if (!isViewAttached()) return;
                        mVistorOtherInfoBean = bean;
                        getView().showVistorOtherInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // The shared handler sees the error first and returns true when it handled
                        // it. After that, NoSuchElementException means no item, and anything else
                        // means failure.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailVistorOtherInfoDetailUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyVistorOtherInfoDetailUi();
                        } else {
                            getView().showFailVistorOtherInfoDetailUi();
                            if (e instanceof ErrorCodeException) {
                                // Error codes go straight to a toast of the server message; there
                                // is no authority-code check here.
                                showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Detaching and then cancelling means no result from this presenter is delivered to the
        // view afterwards.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public VistorOtherInfoBean getVistorOtherInfoBean() {
        return mVistorOtherInfoBean;
    }
}
