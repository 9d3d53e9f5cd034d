/*
 * Uploads one equipment name built from the constructor text and lets the attached view render the
 * argument before and after the upload. The same argument object goes to the editor UI, to the
 * upload request on the shared EquipmentNameDataManager model, and to the success or failure UI. A
 * loading dialog is shown before the request, and each callback dismisses it. A result type of 1
 * counts as success, and any other value counts as failure. Errors pass first through the common
 * exception handler, then through the error-code handling. detachView cancels an upload that is
 * still running.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameDataManager;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmentname.view.inter.EquipmentNameCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @description:上传设备名称
 */
public class EquipmentNameCreatorPresenter extends BasePresenter<EquipmentNameCreatorView> {
    /**
     * Built once in the constructor and never replaced. Any change made through the reference
     * returned by getUploadBuzObjArg is carried into the next upload and into every view callback.
     */
    private EquipmentNameServerInterface.UploadEquipmentNameArg mUploadBuzObjArg;

    public EquipmentNameCreatorPresenter(String contentText) {
        this.mUploadBuzObjArg = new EquipmentNameServerInterface.UploadEquipmentNameArg(contentText);
    }

    @Override
    public void attachView(EquipmentNameCreatorView mvpView) {
        super.attachView(mvpView);

    }

    /**
     * Does nothing while no view is attached, so it is safe to call before attachView.
     */
    public void updateEquipmentNameEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showEquipmentNameEditorUI(mUploadBuzObjArg);
    }


    /**
     * Holds the latest upload subscription so that detachView can cancel it.
     */
    private Subscription mSubscription;

    public void uploadEditedEquipmentName() {
        if (!isViewAttached()) {
            return;
        }

        // Shown before subscribing; both the result callback and the error callback call
        // dismissLoadingDialog as their first step.
        showLoadingDialog();

        mSubscription = EquipmentNameDataManager.sEquipmentNameDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {

                        // Called before the attachment check, so it runs even when the view has
                        // already detached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        String resultMessage = resultBean.getResultMessage();
                        // Only a result type of exactly 1 is a success. For example, a type of 0
                        // or 2 takes this failure branch and calls
                        // showUploadEditedEquipmentNameFailUi.
                        if (resultBean.getResultType() != 1) {
                            // The server's message wins whenever SysRes.isNotNAstring accepts it.
                            // Otherwise the default failure string resource is shown.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showUploadEditedEquipmentNameFailUi(mUploadBuzObjArg);

                        } else {

                            // The same message rule as the failure branch applies here, but the
                            // fallback is the success string.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            getView().showUploadEditedEquipmentNameSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // A true result means the common handler has already dealt with the error,
                        // so no failure UI or message follows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        // Returns silently, with no failure UI and no toast.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        //提交后失败了的View状态
                        getView().showUploadEditedEquipmentNameFailUi(mUploadBuzObjArg);

                        // By this point the failure UI has already been shown for every remaining
                        // error type.
                        if (throwable instanceof ErrorCodeException) {
                            //<-----------这里输出异常的错误码描述
                            RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();

                            // If the authority helper handles this status code through the view,
                            // the status message is not toasted.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                //这个是一些常用的不同状态码View不同表现的处理
                                return;
                            }

                            int errorCode = rs.getStateCode();
                            String errorMessage = rs.getStateMsg();

                            //默认toastInfo错误信息
                            showInfo(errorMessage);
                            return;
                        }


                        // Any error that is not an ErrorCodeException is only printed; the user
                        // sees the failure UI and no message.
                        throwable.printStackTrace();

                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing stops a pending upload from delivering its callbacks after the view is
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    /**
     * Returns the same instance held by the presenter, not a copy.
     */
    public EquipmentNameServerInterface.UploadEquipmentNameArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
