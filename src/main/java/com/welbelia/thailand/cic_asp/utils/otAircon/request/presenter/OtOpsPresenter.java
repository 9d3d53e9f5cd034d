/*
 * Runs one named server operation on an OT request as the logged-in user. The view's login
 * observable supplies the user, which flatMap hands to OtRequestDataManager.operateSource with the
 * method name, request id and field pairs. A loading dialog covers the call and is dismissed on
 * both the result and the error path. Result type 1 runs the caller's done action; any other type
 * shows the server's message. Errors go first to the common exception helper, then to the
 * authority error-code handling, and otherwise show a generic failure toast.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.ResultBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * An operation on one OT request: sent as the logged-in user; done runs once the server has
 * stored it, and its refusal is shown.
 */
public abstract class OtOpsPresenter<V extends UserBadAuthorityView<UserInterface>> extends BasePresenter<V> {
    /**
     * Fixed at construction and sent with every operation this presenter runs.
     */
    protected final String mOtRequestId;

    protected OtOpsPresenter(String otRequestId) {
        mOtRequestId = otRequestId;
    }

    /**
     * fields must be name/value pairs, since they are passed through unchanged after the request
     * id.
     */
    protected void operate(final String methodName, final Action0 done, final String... fields) {
        // With no view there is no login observable to ask, so nothing is shown or sent.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return OtRequestDataManager.operateSource(methodName, user, mOtRequestId, fields).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean result) {
                // Dismissed before the attach check, so the dialog is closed even when the view
                // has gone.
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // Only result type 1 runs done; for example, type 0 shows the returned result
                // message instead.
                if (result.getResultType() == 1) {
                    done.call();
                } else {
                    showInfo(result.getResultMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                // Exceptions the common helper reports as handled end here with no further
                // message.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }
                if (e instanceof ErrorCodeException) {
                    // Authority codes go to the view through the helper; when it returns false,
                    // the status message is shown instead.
                    if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), ((ErrorCodeException) e).getRequestStatus())) {
                        showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                    }
                } else {
                    showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                }
            }
        });
    }
}
