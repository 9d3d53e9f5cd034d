/*
 * Loads the detail of one web URL. The view first supplies a logged-in user, which is set on a
 * request argument before the shared data model fetches the bean. On success an optional listener
 * is told first, then the bean is stored and the detail UI is shown; failures map to fail, empty
 * or message UIs. Because the listener runs before the attached check, it hears outcomes even
 * without a view, until detachView cancels the subscription.
 */
package com.welbelia.fun.weburl.weburl.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weburl.weburl.model.WebUrlDataManager;
import com.welbelia.fun.weburl.weburl.model.WebUrlServerInterface;
import com.welbelia.fun.weburl.weburl.model.bean.WebUrlBean;
import com.welbelia.fun.weburl.weburl.view.inter.WebUrlDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WebUrlDetailPresenter extends BasePresenter<WebUrlDetailView> {
    /**
     * Package-visible; null until a success arrives while a view is attached, then replaced by
     * each later success.
     */
    WebUrlBean mWebUrlBean;
    private String mWebUrlId;
    private Subscription mSubscription;
    private OnWebUrlDetailListener mListener;

    public WebUrlDetailPresenter(String webUrlId) {
        mWebUrlId = webUrlId;
    }

    public void updateWebUrlDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingWebUrlDetailUi();
        // A fresh argument is made on each call and captured by the flatMap; each emitted user is
        // set on it before that fetch.
        final WebUrlServerInterface.GetWebUrlDetailArg arg = new WebUrlServerInterface.GetWebUrlDetailArg(mWebUrlId);
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<WebUrlBean>>() {
            @Override
            public Observable<WebUrlBean> call(UserInterface userInterface) {
                arg.setUser(userInterface);
                return WebUrlDataManager.sWebUrlDataModel.getBuzObjDetailObservable(arg).Observable();
            }
        }).subscribe(new Action1<WebUrlBean>() {
            @Override
            public void call(WebUrlBean tempBean) {
                if (mListener != null) {
                    mListener.onGetWebUrlDetailSucc(tempBean);
                }
                if (!isViewAttached()) return;
                // The bean is stored only when a view is attached, so getWebUrlBean can stay stale
                // or null if the result arrives after detach.
                mWebUrlBean = tempBean;
                getView().showWebUrlDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetWebUrlDetailFail(throwable);
                }
                if (!isViewAttached()) return;
                // Unlike in the creator presenter, a handled common error still shows the fail UI
                // here.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailWebUrlDetailUi();
                    return;
                } else if (throwable instanceof NoSuchElementException) {
                    // A NoSuchElementException means there is no detail, shown as the empty UI
                    // rather than as a failure.
                    getView().showEmptyWebUrlDetailUi();
                } else {
                    getView().showFailWebUrlDetailUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                            return;
                        else {
                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                        }
                    } else {
                        // Other errors get a generic failed-to-get-data message and a stack trace.
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the login-then-fetch chain, which also stops the listener callbacks after
        // detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public WebUrlBean getWebUrlBean() {
        return mWebUrlBean;
    }

    /**
     * The callbacks receive the raw bean or throwable, whatever the state of the view.
     */
    public interface OnWebUrlDetailListener {
        void onGetWebUrlDetailSucc(WebUrlBean webUrlBean);

        void onGetWebUrlDetailFail(Throwable e);
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null turns
     * notification off.
     */
    public WebUrlDetailPresenter setListener(OnWebUrlDetailListener listener) {
        this.mListener = listener;
        return this;
    }
}
