/*
 * Drives editing and uploading of one equipment repair task, around a single upload argument built
 * in the constructor and kept for the presenter's whole life. updateEquipmentTaskEditor hands that
 * argument to the view for editing. uploadEditedEquipmentTask then waits for the view's login
 * action, writes the emitted user into the same argument and subscribes to the upload from the
 * shared data model. Results become a message plus a success or failure screen. A network error
 * instead shows an offline notice and stores the argument with the data model. The running
 * subscription is kept so detachView can cancel it.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * 【需求】报修单信息编辑上传控制
 * <p>
 * <p>
 */
public class EquipmentTaskCreatorPresenter extends BasePresenter<EquipmentTaskCreatorView>{

    /**
     * Upload subscription, kept only so detachView can cancel it when the view goes away.
     */
    private Subscription mSubscription;

    /** 发起上传报修单信息请求服务器数据需要的参数*/
    private EquipmentTaskServerInterface.UploadEquipmentTaskArg mUploadBuzObjArg;

    /**
     * The argument is created once from buzObjId, and that same instance is shown in the editor,
     * uploaded and returned by getUploadBuzObjArg.
     */
    public EquipmentTaskCreatorPresenter(String buzObjId, String buzObjTypeId) {
        mUploadBuzObjArg = new EquipmentTaskServerInterface.UploadEquipmentTaskArg(buzObjId);
    }

    @Override
    public void attachView(EquipmentTaskCreatorView mvpView) {
        super.attachView(mvpView);
    }


    /**更新报修单编辑界面*/
    public void updateEquipmentTaskEditor(){
        // With no attached view there is nothing to render, so the call does nothing.
        if (!isViewAttached()) {
            return;
        }
        getView().showEquipmentTaskEditorUI(mUploadBuzObjArg);
    }



    /**上传编辑好的报修单信息*/
    public void uploadEditedEquipmentTask() {
        if (!isViewAttached()) {
            return;
        }

        // The dialog is shown before the login step, so it covers both login and upload; each
        // result path dismisses it before checking whether the view is still attached.
        showLoadingDialog();
        // flatMap starts the upload only after the login action emits a user, and it writes that
        // user into the shared argument first, so the request carries the user just emitted.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> {
                    mUploadBuzObjArg.setUser(user);
                    return EquipmentTaskDataManager.sEquipmentTaskDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
                })
                .subscribe(result -> {
                            dismissLoadingDialog();

                            if (!isViewAttached()) {
                                return;
                            }

                            String msg = result.getResultMessage();
                            // A result type of 1 counts as success, and any other value, such as 0
                            // or 2, takes the failure branch. In both branches the server message
                            // is shown when SysRes.isNotNAstring accepts it; otherwise a stock
                            // string resource is shown.
                            if (result.getResultType() != 1) {
                                // 上传失败
                                if (SysRes.isNotNAstring(msg)){
                                    getView().showInfo(msg);
                                }else {
                                    showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                                }
                                // 显示上传报修单信息失败后的界面
                                getView().showUploadEditedEquipmentTaskFailUi(mUploadBuzObjArg);

                            } else {
                                // 上传成功
                                if (SysRes.isNotNAstring(msg)){
                                    getView().showInfo(msg);
                                }else {
                                    showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                                }
                                // 显示上传后的界面
                                getView().showUploadEditedEquipmentTaskSuccUi(mUploadBuzObjArg, result);

                            }

                        },

                        ex -> {
                            dismissLoadingDialog();

                            if (!isViewAttached()) {
                                return;
                            }

                            // A network exception is treated as offline mode: it shows a notice
                            // and hands the argument to saveFailUploadEquipmentTaskArg. No failure
                            // screen is shown.
                            if (ex instanceof ModelSource.NetworkException) {// 断网异常
                                dismissLoadingDialog();
                                showInfo("當前離線模式，報事單已緩存，待網絡恢復將重新上傳");

                                // 保存失败的上传
                                EquipmentTaskDataManager.sEquipmentTaskDataModel.saveFailUploadEquipmentTaskArg(mUploadBuzObjArg);
                                return;
                            } else if (ModelSourceExceptionUtils.dealCommonException(ex, getView())) {
                                // 错误Toast提示已经处理
                                return;
                            }else if (ex instanceof NoSuchElementException) {
                                // A NoSuchElementException ends here with no message and no
                                // failure screen. Errors taken by the common handler just above
                                // also stop before the failure screen.
                                return;
                            }

                            // 显示上传报修单信息失败后的界面
                            getView().showUploadEditedEquipmentTaskFailUi(mUploadBuzObjArg);

                            // Only errors not caught above reach this point, after the failure
                            // screen is shown. For error-code exceptions, the bad-authority helper
                            // may take over; otherwise the server's state message is shown. Any
                            // other exception is only printed.
                            if (ex instanceof ErrorCodeException) {
                                RequestStatus reqStatus = ((ErrorCodeException) ex).getRequestStatus();
                                // The cast requires the attached view to also implement
                                // UserBadAuthorityView; otherwise a ClassCastException is raised
                                // inside this error callback.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), reqStatus)){
                                    return;
                                }
                                int resultCode = reqStatus.getStateCode();
                                String resultMsg = reqStatus.getStateMsg();
                                showInfo(resultMsg);
                            } else {
                                ex.printStackTrace();
                            }

                        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers a detach before any upload has started, and unsubscribing stops
        // late results from reaching the detached view.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * This returns the same mutable argument the editor and upload use, so a caller's changes to
     * it go into the next upload.
     */
    public EquipmentTaskServerInterface.UploadEquipmentTaskArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
