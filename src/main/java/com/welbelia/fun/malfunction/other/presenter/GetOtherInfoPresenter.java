/*
 * Fetches one result for the attached view: it waits for the user that the view's login observable
 * emits, puts that user into a request argument, and chains into the data model's request. Success
 * and failure both go back to the view along with the argument that was sent, but only while a
 * view is still attached. A single stored subscription lets a newer call or detaching the view
 * cancel the pending request.
 */
package com.welbelia.fun.malfunction.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.other.model.OtherDataModel;
import com.welbelia.fun.malfunction.other.model.OtherServerInterface;
import com.welbelia.fun.malfunction.other.model.bean.ResultBean;
import com.welbelia.fun.malfunction.other.view.inter.GetOtherInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetOtherInfoPresenter extends BasePresenter<GetOtherInfoView> {

    private Subscription mSubscription;

    public GetOtherInfoPresenter() {
        super();
    }

    /**
     * Returns without doing anything when no view is attached, because the user observable is
     * taken from the view.
     */
    public void GetOtherInfo(){

        if(!isViewAttached())
            return;

        // The argument is built with an empty string, and its user is filled in later inside
        // flatMap. The same instance is passed to both callbacks so the view can tell which
        // request answered.
        final OtherServerInterface.GetOtherInfoArg lArg = new OtherServerInterface.GetOtherInfoArg("");

        // Each call cancels and replaces the stored subscription, so only the most recent
        // request stays active and detachView can cancel it.
        if(mSubscription != null && (!mSubscription.isUnsubscribed()))
            mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return OtherDataModel.GetOtherInfoObservable(lArg);
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The view may have detached between the request and the response, so
                        // attachment is checked again before touching the UI.
                        if(!isViewAttached())
                            return;

                        getView().showGetOtherInfoSuccUi(lArg,resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if(!isViewAttached())
                            return;

                        getView().showGetOtherInfoFailUi(lArg);
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void detachView(boolean viewIsFinishing) {
        super.detachView(viewIsFinishing);
        // Cancelling here stops a late response from arriving after detach, on top of the
        // attachment checks inside the callbacks.
        if(mSubscription != null && (!mSubscription.isUnsubscribed()))
            mSubscription.unsubscribe();
    }
}
