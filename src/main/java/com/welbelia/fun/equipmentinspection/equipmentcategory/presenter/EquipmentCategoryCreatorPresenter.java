/*
 * Drives the screen for creating an equipment category. The presenter builds an upload argument
 * from the given id, hands it to the view to fill in, then submits it through the shared data
 * model and reports success or failure. The view edits the same argument object that is later
 * uploaded. The subscription is kept so that detaching the view can cancel a pending upload.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryDataManager;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter.EquipmentCategoryCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentCategoryCreatorPresenter extends BasePresenter<EquipmentCategoryCreatorView> {

    private Subscription mSubscription;

    /**
     * 编辑所需的数据参数
     */
    private EquipmentCategoryServerInterface.UploadEquipmentCategoryArg mUploadBuzObjArg;

    /**
     * 构造函数
     * @param categoryCategoryId   编号id
     */
    public EquipmentCategoryCreatorPresenter(String categoryCategoryId) {
        // The argument is created once and reused by both the editor screen and the upload.
        mUploadBuzObjArg = new EquipmentCategoryServerInterface.UploadEquipmentCategoryArg(categoryCategoryId);
    }

    @Override
    public void attachView(EquipmentCategoryCreatorView view) {
        super.attachView(view);
    }

    /**
     * 更新画面数据
     */
    public void updateEquipmentCategoryEditor() {
        // Every entry point returns early without a view, because every path below calls getView.
        if (!isViewAttached()) {
            return;
        }
        getView().showEquipmentCategoryEditorUI(mUploadBuzObjArg);
    }


    /**
     * 通过提交编辑数据
     */
    public void uploadEditedEquipmentCategory() {
        if (!isViewAttached()) {
            return;
        }
        // The loading dialog is shown before subscribing and hidden in both the result and the
        // error handler.
        showLoadingDialog();
        // The subscription is stored so detachView can cancel the request.
        mSubscription = EquipmentCategoryDataManager.sEquipmentCategoryDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultPo) {
                        // 该请求已处理结束，不论成功失败
                        dismissLoadingDialog();

                        // The dialog is closed first, so it does not stay up even when the view
                        // has gone.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The server message is shown on success as well as on failure when
                        // present.
                        String failReason = resultPo.getResultMessage();

                        // Only a result type of 1 is treated as success; any other value takes the
                        // failure path.
                        if (resultPo.getResultType() != 1) {
                            // 保存失败
                            if(SysRes.isNotNAstring(failReason)) {
                                getView().showInfo(failReason);
                            }
                            else{
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            // The same argument is passed back so the view can keep the user's
                            // input after a failed save.
                            getView().showUploadEditedEquipmentCategoryFailUi(mUploadBuzObjArg);
                        } else {
                            // 保存成功
                            if(SysRes.isNotNAstring(failReason)) {
                                getView().showInfo(failReason);
                            }
                            else{
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            // The view gets both the submitted argument and the server result.
                            getView().showUploadEditedEquipmentCategorySuccUi(mUploadBuzObjArg, resultPo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors handled by the common helper stop here, without the failure
                        // screen.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // An empty sequence ends silently, with no failure screen or message.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // All other errors show the failure screen before any message is chosen.
                        getView().showUploadEditedEquipmentCategoryFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors are handed to the view's bad-authority handling,
                            // and no server message is shown for them.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                return;
                            }
                            rs.getStateCode();
                            String msg = rs.getStateMsg();
                            // For other error codes the server's state message is shown.
                            showInfo(msg);
                        } else {
                            // Errors without a code show no message and are only printed.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // The request is cancelled only when it is still running, so its handlers do not run
        // against a detached view.
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) {
            mSubscription.unsubscribe();
        }
    }

    public EquipmentCategoryServerInterface.UploadEquipmentCategoryArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
