/*
 * Loads the detail of one registration record and keeps the latest result for the view to read.
 * The record is identified by the key id fixed at construction. updateRegisterRecordDetail shows
 * the loading state, cancels any earlier load and waits for the login observable to emit a user.
 * It then sets that user on the argument and switches to the record data model's detail
 * observable. On success the bean is stored and the view is told to redraw, reading the data
 * through getRegisterRecordBean rather than a callback parameter. Errors are sorted into empty,
 * failure and failure-with-message states.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取访客登记记录详情
 */
public class RegisterRecordDetailPresenter extends BasePresenter<RegisterRecordDetailView> {
    /**
     * Final and built once from the key id, so every refresh asks for the same record; only its
     * user is set again on each call.
     */
    private final RegisterRecordServerInterface.GetRegisterRecordDetailArg mGetDetailArg;
    /**
     * Null until the first success; a later failure does not clear it, so the getter can still
     * return the older data.
     */
    private RegisterRecordBean mRegisterRecordBean;
    private Subscription mSubscription;

    public RegisterRecordDetailPresenter(String keyId) {
        mGetDetailArg = new RegisterRecordServerInterface.GetRegisterRecordDetailArg(keyId);
    }

    public void updateRegisterRecordDetail() {
        if (!isViewAttached()) {
            return;
        }
        // Each outcome that finds the view attached later calls exactly one of the detail, empty
        // or failure methods, so this loading state is always followed by one of them.
        getView().showLoadingRegisterRecordDetailUi();
        // Cancels a refresh still running so an older reply cannot overwrite the newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordBean>>() {
                    @Override
                    public Observable<RegisterRecordBean> call(UserInterface userInterface) {
                        mGetDetailArg.setUser(userInterface);
                        // Observable() on the object the data model returns yields the stream that
                        // flatMap switches to.
                        return RegisterRecordDataManager.sRegisterRecordDataModel.getBuzObjDetailObservable(mGetDetailArg).Observable();
                    }
                })
                .subscribe(new Action1<RegisterRecordBean>() {
                    @Override
                    public void call(RegisterRecordBean registerRecordBean) {
                        if (!isViewAttached()) return;
                        // Stored before the view call because showRegisterRecordDetailUi carries
                        // no data; the view pulls it from getRegisterRecordBean.
                        mRegisterRecordBean = registerRecordBean;
                        getView().showRegisterRecordDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Errors taken by the common handler still put the view in the failure
                        // state, but no message is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRegisterRecordDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRegisterRecordDetailUi();
                        } else {
                            getView().showFailRegisterRecordDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // When the bad-authority helper returns true for this status, the
                                // state message is skipped.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;
                                showInfo(requestStatus.getStateMsg());
                            } else {
                                // Other errors get a generic failure text and a printed stack
                                // trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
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

    public RegisterRecordBean getRegisterRecordBean() {
        return mRegisterRecordBean;
    }
}
