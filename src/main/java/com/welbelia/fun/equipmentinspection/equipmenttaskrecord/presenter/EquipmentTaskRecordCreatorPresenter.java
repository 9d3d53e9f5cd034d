/*
 * Drives the screen that creates a new equipment task record. The constructor builds one upload
 * argument from an equipment registration id. That same object is handed to the view and later
 * uploaded, so any change the view makes to it is what gets sent. During an upload, a loading
 * dialog is shown. A result type of 1 leads to a success message and the success UI; any other
 * type leads to the failure UI. Errors pass through common handling, authority-error views and a
 * server-message toast, in that order. The subscription is kept so detachView can cancel an upload
 * still in flight.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.UploadEquipmentTaskRecordArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordCreatorView;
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
 * 设备任务记录制单P
 */

public class EquipmentTaskRecordCreatorPresenter extends BasePresenter<EquipmentTaskRecordCreatorView> {

    private UploadEquipmentTaskRecordArg mUploadBuzObjArg;
    /** 上传网络请求的订阅者 */
    private Subscription mSubscription;
    public EquipmentTaskRecordCreatorPresenter(String EQEquipmentRegistrationForId) {
        // Created once per presenter, so every upload from this presenter sends the same argument
        // instance.
        mUploadBuzObjArg = new EquipmentTaskRecordServerInterface.UploadEquipmentTaskRecordArg(EQEquipmentRegistrationForId);
    }
    @Override
    public void attachView(EquipmentTaskRecordCreatorView view) {
        super.attachView(view);
    }
    /**
     * 加载设备任务记录的制单Ui
     */
    public void updateEquipmentTaskRecordEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showEquipmentTaskRecordEditorUI(mUploadBuzObjArg);
    }
    /**
     * 上传设备任务记录进行网络请求,制单设备任务记录
     */
    public void uploadEditedEquipmentTaskRecord() {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // The data model is a static field shared through EquipmentTaskRecordDataManager.
        // Reassigning mSubscription leaves any earlier upload running, and detachView cancels only
        // the latest one.
        mSubscription =  EquipmentTaskRecordDataManager.sEquipmentTaskRecordDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        // Called before the attach check, so it runs whether or not a view is
                        // still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String message = result.getResultMessage();
                        // 1 is the only success value; any other result type, such as 0, takes the
                        // failure branch.
                        if (result.getResultType() == 1) {
                            // A server message, when isNotNAstring accepts it, is shown instead of
                            // the generic string resource.
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedEquipmentTaskRecordSuccUi(mUploadBuzObjArg, result);

                        } else {
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedEquipmentTaskRecordFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // When common handling consumes the error, nothing below runs, not even
                        // the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {

                            return;
                        }

                        // NoSuchElementException ends handling silently, without showing the
                        // failure UI.
                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        // The failure UI is shown before the error-code branch, so it appears even
                        // when an authority view takes over below.
                        getView().showUploadEditedEquipmentTaskRecordFailUi(mUploadBuzObjArg);
                        if (e instanceof ErrorCodeException) {
                            // 打印错误码
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // 处理某些错误码，如果显示自定义View，则不需要显示提示
                            if (CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                // The cast requires the attached view to implement
                                // UserBadAuthorityView; otherwise it throws ClassCastException.
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // The server's state message is shown as the prompt.
                            showInfo(errorMsg);
                        } else {
                            // Other exceptions are only printed; the user sees the failure UI but
                            // no message.
                            e.printStackTrace();
                        }
                    }

                });







    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops callbacks from a pending upload. Callbacks already delivered are still
        // covered by their own isViewAttached checks.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the live argument object, so callers share state with the next upload.
     */
    public UploadEquipmentTaskRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
