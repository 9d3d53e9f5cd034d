/*
 * Loads the visitor parking settings for a query date and keeps the last successful result for
 * later reads. The flow first waits for the view's login observable to emit a user and puts it on
 * the argument. It then switches to the model request and reports success or failure to the view
 * together with the argument. On success the bean is cached before the view is told, so the view
 * can call getVisitorCarParkInfoBean from inside its success callback. Starting a new request
 * cancels the previous one, and detaching cancels the current one.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkInfoBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorCarParkInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取访客车位设置(可预约日期范围)
 */
public class GetVisitorCarParkInfoPresenter extends BasePresenter<GetVisitorCarParkInfoView> {
    private Subscription mSubscription;
    /**
     * Last successful result: null until the first success, and left unchanged when a later
     * request fails, so it may belong to an earlier query date.
     */
    private VisitorCarParkInfoBean mVisitorCarParkInfoBean;

    public void GetVisitorCarParkInfo(String queryDate) {
        if (!isViewAttached()) {
            return;
        }
        final OtherServerInterface.GetVisitorCarParkInfoArg lArg = new OtherServerInterface.GetVisitorCarParkInfoArg(queryDate);
        // Only the newest request may deliver; an older one still running is cancelled here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<VisitorCarParkInfoBean>>() {
                    @Override
                    public Observable<VisitorCarParkInfoBean> call(UserInterface pUserInterface) {
                        // The logged-in user is set on the argument before the model builds its
                        // request from it.
                        lArg.setUser(pUserInterface);
                        return OtherDataModel.GetVisitorCarParkInfoObservable(lArg);
                    }
                })
                .subscribe(new Action1<VisitorCarParkInfoBean>() {
                    @Override
                    public void call(VisitorCarParkInfoBean bean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored before the view callback, so the getter already returns this bean
                        // while the view handles it.
                        mVisitorCarParkInfoBean = bean;
                        getView().showGetVisitorCarParkInfoSuccUi(lArg, bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure leaves the cached bean as it was; the view only learns which
                        // argument failed.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetVisitorCarParkInfoFailUi(lArg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the request still running so no callback outlives the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public VisitorCarParkInfoBean getVisitorCarParkInfoBean() {
        return mVisitorCarParkInfoBean;
    }
}
