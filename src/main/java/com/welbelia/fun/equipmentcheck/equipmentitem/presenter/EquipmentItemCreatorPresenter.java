/*
 * Drives the screen that creates an equipment item: it builds one upload argument from the
 * equipment id, hands it to the view for editing, and on uploadEditedEquipmentItem sends it
 * through the shared data model and reports the outcome. The same argument object is shown in the
 * editor, uploaded and returned by getUploadBuzObjArg, so a change made through any of these
 * references is what the next upload sends. The upload subscription is kept so detachView can
 * cancel it. Results that arrive after the view has detached only close the loading dialog.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemDataManager;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class EquipmentItemCreatorPresenter extends BasePresenter<EquipmentItemCreatorView> {

    /**
     * Built once per presenter and never replaced; the success and fail view callbacks both
     * receive this same instance.
     */
    private EquipmentItemServerInterface.UploadEquipmentItemArg mUploadBuzObjArg;
    /**
     * Holds only the latest upload; a second call to uploadEditedEquipmentItem overwrites it, so
     * detachView cancels just the most recent one.
     */
    private Subscription mSubscription;

    public EquipmentItemCreatorPresenter(String equipmentId) {
        mUploadBuzObjArg = new EquipmentItemServerInterface.UploadEquipmentItemArg(equipmentId);
    }

    @Override
    public void attachView(EquipmentItemCreatorView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Does nothing when no view is attached, so call it after attachView.
     */
    public void updateEquipmentItemEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showEquipmentItemEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedEquipmentItem() {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        Observable<ResultBean> resultBeanObservable = EquipmentItemDataManager.sEquipmentItemDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable();
        mSubscription = resultBeanObservable
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attached check, so the dialog is closed on every
                        // result, even one that arrives after detach.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = resultBean.getResultMessage();

                        // Only result type 1 counts as success; for example 0 and 2 both take the
                        // failure branch. In either branch a non-empty server message is shown in
                        // place of the built-in string.
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedEquipmentItemFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedEquipmentItemSuccUi(mUploadBuzObjArg, resultBean);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Common exceptions handled by ModelSourceExceptionUtils end here, without
                        // the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // A NoSuchElementException is dropped silently, with neither a message nor
                        // the fail UI.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        getView().showUploadEditedEquipmentItemFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus mRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the attached view to also implement
                            // UserBadAuthorityView, or it throws. If the authority handler
                            // consumes the status, the server message is not shown, though the
                            // fail UI already is.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), mRequestStatus)) {
                                return;
                            }

                            mRequestStatus.getStateCode();
                            String msgStr = mRequestStatus.getStateMsg();


                            showInfo(msgStr);
                        } else {
                            // Other errors get only the fail UI shown above and a stack trace,
                            // with no message to the user.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The isUnsubscribed check skips a finished or already cancelled upload.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public EquipmentItemServerInterface.UploadEquipmentItemArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

}
