/*
 * Loads the current user's detail record and shows it on the view. updateUserInfo takes the user
 * emitted by the view's login observable, turns it into a staff-info request through
 * PersonalCenterDataManager, and passes the StaffBean or the error back to the view. Errors are
 * handled in order: the shared exception handler first, then NoSuchElementException as an empty
 * result, then error-code handling, and finally a generic failure toast.
 */
package com.welbelia.basic.pub.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.login.model.PersonalCenterDataManager;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.view.inter.AppUpdateUserInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 【更新用户信息】操作Presenter
 */

public class AppUpdateUserInfoPresenter extends BasePresenter<AppUpdateUserInfoView> {

    @Override
    public void attachView(AppUpdateUserInfoView view) {
        super.attachView(view);
    }

    /**
     * 【更新用户信息】操作
     */
    public void updateUserInfo() {
        // Each user the view emits starts one staff lookup, so the view decides when and how often
        // loading runs.
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<StaffBean>>() {
                    @Override
                    public Observable<StaffBean> call(UserInterface userInfo) {
                        // getContext() is read when the user arrives, not when the chain is built.
                        return PersonalCenterDataManager.GetCurrentUserInfo(getContext(), userInfo);
                    }
                })
                .subscribe(new Action1<StaffBean>() {
                    @Override
                    public void call(StaffBean staffBean) {
                        // The request can finish after the view has been detached, so both
                        // callbacks return early instead of touching a missing view.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showUserInfoDetailUi(staffBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler recognises the exception it has already reacted
                        // to it, so only the failure UI is added here.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailUserInfoDetailUi();
                            return;
                        }
                        // A NoSuchElementException means no record was found, so the empty UI is
                        // shown instead of the failure UI and no toast is raised.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyUserInfoDetailUi();
                            return;
                        }
                        getView().showFailUserInfoDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // 处理通用应用异常错误码
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            showInfo(errorMsg);
                        } else {
                            // Errors without a request status get a generic failure toast, and the
                            // stack trace goes to the log.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }
}
