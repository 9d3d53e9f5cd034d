/*
 * Submits an on-site visitor registration and reports the outcome to the view. The request
 * argument is one long-lived object. The view fills it through getArg and then calls
 * VisitorRegisterOperation. That call shows a loading dialog, waits for the login observable to
 * emit a user, sets that user on the argument and switches to the model's submit request. The
 * server's result type decides between the success and failure UI. The server's message is shown
 * when it has one and a default text otherwise. Errors go first to the shared handlers, and only
 * those they leave are shown as failures.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorRegisterOperationResultBean;
import com.welbelia.fun.visitorregister.other.view.inter.VisitorRegisterOperationView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 职员现场登记访客(先上传证件相片,再提交登记)
 */
public class VisitorRegisterOperationPresenter extends BasePresenter<VisitorRegisterOperationView> {
    private Subscription mSubscription;
    /**
     * Final and reused across submissions, so values set for one submission stay on it for the
     * next unless the view changes them.
     */
    private final OtherServerInterface.VisitorRegisterOperationArg mArg = new OtherServerInterface.VisitorRegisterOperationArg();

    /**
     * Returns the field itself, so whatever the caller sets on it is exactly what
     * VisitorRegisterOperation sends.
     */
    public OtherServerInterface.VisitorRegisterOperationArg getArg() {
        return mArg;
    }

    public void VisitorRegisterOperation() {
        if (!isViewAttached()) {
            return;
        }
        // Both callbacks call dismissLoadingDialog before their view check, so every outcome pairs
        // with this call.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<VisitorRegisterOperationResultBean>>() {
                    @Override
                    public Observable<VisitorRegisterOperationResultBean> call(UserInterface userInterface) {
                        mArg.setUser(userInterface);
                        return OtherDataModel.VisitorRegisterOperationObservable(mArg);
                    }
                })
                .subscribe(new Action1<VisitorRegisterOperationResultBean>() {
                    @Override
                    public void call(VisitorRegisterOperationResultBean result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String msg = result.getResultMessage();
                        // Only result type 1 counts as success; any other value, including 0, goes
                        // to the failure UI.
                        if (result.getResultType() == 1) {
                            // The server's message is shown when isNotNAstring accepts it;
                            // otherwise a fixed success text is used.
                            if (SysRes.isNotNAstring(msg)) getView().showInfo(msg);
                            else showInfo(R.string.utils_text_Submission_successfully);
                            getView().showVisitorRegisterOperationSuccUi(mArg, result);
                        } else {
                            if (SysRes.isNotNAstring(msg)) getView().showInfo(msg);
                            else showInfo(R.string.utils_text_Submission_Failed);
                            getView().showVisitorRegisterOperationFailUi(mArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Errors taken by the common handler, and NoSuchElementException, end here
                        // with no failure UI and no message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())
                                || throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // From here on, the failure UI is always shown before any message.
                        getView().showVisitorRegisterOperationFailUi(mArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the bad-authority helper returns true for this status, no state
                            // message is shown here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;
                            // Otherwise the state message carried by the error code is shown.
                            showInfo(requestStatus.getStateMsg());
                            return;
                        }
                        // Any other error gets a generic failure text and a printed stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
