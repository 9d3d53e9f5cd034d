/*
 * Drives the screen where an operator signs off a defect status change. submitSignature fetches
 * the current user and builds a fresh UpdateDefectArg from the action type, defect id, signature
 * and matter id list. It sends that argument through the staff update request and maps the result
 * type to a view message. The only state kept between calls is the defect id given at construction
 * and the latest subscription, which detachView cancels.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectUpdateStatusOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectSignatureOperatorPresenter extends BaseUserPresenter<DefectUpdateStatusOperatorView> {
    /**
     * Fixed for the presenter's lifetime; every submission targets this defect.
     */
    private String mDefectId;
    public DefectSignatureOperatorPresenter(String defectId) {
        mDefectId = defectId;
    }

    @Override
    public void attachView(DefectUpdateStatusOperatorView defectUpdateStatusOperatorView) {
        super.attachView(defectUpdateStatusOperatorView);
    }

    /**
     * doType goes both into the request and back to the view on success, so the view can tell
     * which action completed. When no view is attached, the method returns before showing the
     * loader.
     */
    public void submitSignature(final int doType, final String signature, final String matterIdList){
        if (!isViewAttached()){
            return;
        }

        showLoadingDialog();

        mSubscription = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface fui) {
                        // A new argument is built for each submission, so nothing from an earlier
                        // attempt carries over, unlike the shared argument in the evaluate
                        // presenter.
                        DefectServerInterface.UpdateDefectArg updateDefectArg = DefectServerInterface.UpdateDefectArg.newUpdateStatusInstance(doType, mDefectId, matterIdList);
                        updateDefectArg.setUser(fui);
                        updateDefectArg.setSignature(signature);

                        return DefectDataManager.sDefectDataModel.staffUpdateMalfunctionObservable(updateDefectArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   // Results that arrive after detach are dropped without
                                   // dismissing the loader.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   dismissLoadingDialog();
                                   // Result type 1 is success. Type 4 means earlier defects are
                                   // not yet completed and gets its own message. Every other value
                                   // shows the generic submit-fail message.
                                   switch (resultBean.getResultType()){
                                       case 1:
                                           getView().showUpdateStatusSuccUi(doType);
                                           break;
                                       case 4:
                                           showInfo(R.string.ful_defect_detail_previous_defects_not_completed);
                                           break;
                                       default:
                                           showInfo(R.string.ful_defect_detail_submit_fail);
                                           break;
                                   }


                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                dismissLoadingDialog();

                                // Follows the same order as the evaluate flow: shared handling
                                // first, then a silent return on an empty user stream, then
                                // bad-authority codes passed to the view, and otherwise the
                                // server's message. Other errors are only printed.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus = errorCodeException.getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {

                                        return;
                                    }

                                    requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();

                                    showInfo(stateMsg);
                                } else {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    /**
     * Reassigned on each submit, so detachView cancels only the most recent request.
     */
    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
