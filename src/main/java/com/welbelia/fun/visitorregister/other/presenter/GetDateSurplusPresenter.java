/*
 * Fetches the result for one query date and hands it to the attached view. GetDateSurplus first
 * waits for the view's login observable to emit a user. It stores that user on the request
 * argument, then switches to the model's request observable. Success and failure both go back to
 * the view with that same argument, so the view can tell which date a reply belongs to. Only one
 * request is kept running at a time, and detaching the view cancels it.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetDateSurplusView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取某日访客车位剩余可预订节数及次数
 */
public class GetDateSurplusPresenter extends BasePresenter<GetDateSurplusView> {
    /**
     * The running request; it is replaced on each call and cancelled before a new one starts or
     * when the view detaches.
     */
    private Subscription mSubscription;

    public void GetDateSurplus(String queryDate) {
        // Without an attached view there is no login observable to start from, so no request is
        // made.
        if (!isViewAttached()) {
            return;
        }
        // Final so the anonymous callbacks can capture it; this one instance receives the user and
        // is echoed to the view with the outcome.
        final OtherServerInterface.GetDateSurplusArg lArg = new OtherServerInterface.GetDateSurplusArg(queryDate);
        // Cancels an earlier request that is still running, so a late reply for a previous date
        // cannot reach the view after the newer query.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface pUserInterface) {
                        // The user is attached only after login emits, so the model request is
                        // built from a complete argument.
                        lArg.setUser(pUserInterface);
                        return OtherDataModel.GetDateSurplusObservable(lArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The view may have detached while the request ran, so each callback
                        // checks again before calling it.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetDateSurplusSuccUi(lArg, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetDateSurplusFailUi(lArg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Drops the pending request so none of its callbacks runs for a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
