/*
 * Uploads one edited equipment project. The constructor builds an upload argument from the project
 * id, and that one object is handed to the view by updateEquipmentProjectEditor, sent by
 * uploadEditedEquipmentProject and exposed by getUploadBuzObjArg, so the view is given the same
 * instance that is later uploaded. The upload goes through the shared data model's observable, and
 * its result or error is turned into a message plus a success or fail UI call. Both callbacks
 * re-check view attachment because they can run after the view has gone, and detachView cancels
 * the stored subscription.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectDataManager;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmentproject.view.inter.EquipmentProjectCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentProjectCreatorPresenter extends BasePresenter<EquipmentProjectCreatorView> {
    /**
     * Created once per presenter; never replaced, so the editor UI, the upload and the getter all
     * refer to the same argument.
     */
    private EquipmentProjectServerInterface.UploadEquipmentProjectArg mUploadBuzObjArg;

    /**
     * Only the most recent upload's subscription is kept, and that is the one detachView cancels.
     */
    private Subscription mSubscription;

    public EquipmentProjectCreatorPresenter(String equipmentProjectId) {
        mUploadBuzObjArg = new EquipmentProjectServerInterface.UploadEquipmentProjectArg(equipmentProjectId);
    }

    @Override
    public void attachView(EquipmentProjectCreatorView view) {
        super.attachView(view);
    }

    public void updateEquipmentProjectEditor() {

        // Without a view there is nothing to fill, so the call does nothing.
        if (!isViewAttached()) {
            return;
        }
        getView().showEquipmentProjectEditorUI(mUploadBuzObjArg);
    }

    /**
     * 上传编辑的设备项目
     */
    public void uploadEditedEquipmentProject() {

        if (!isViewAttached()) {
            return;
        }

        // Both callbacks dismiss this dialog before their attachment check, so it is closed even
        // when the view has detached.
        showLoadingDialog();

        mSubscription = EquipmentProjectDataManager.sEquipmentProjectDataModel.uploadBuzObjResultObservable(
                mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // On both outcomes the server's own message wins when SysRes accepts it;
                        // otherwise a fixed failure or success string is shown.
                        String resultMessage = resultBean.getResultMessage();

                        // 结果类型 1 表示成功
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            // The fail UI receives the unchanged argument, so the view can keep
                            // the entered data.
                            getView().showUploadEditedEquipmentProjectFailUi(mUploadBuzObjArg);
                            return;
                        }

                        if (SysRes.isNotNAstring(resultMessage)) {
                            getView().showInfo(resultMessage);
                        } else {
                            showInfo(R.string.utils_text_Submission_successfully);
                        }
                        // The success UI gets both what was sent and what the server returned.
                        getView().showUploadEditedEquipmentProjectSuccUi(mUploadBuzObjArg, resultBean);


                    }
                }, new Action1<Throwable>() {


                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        //解决权限错误问题
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // When the common utility handles the error, no fail UI or message
                            // follows from this presenter.
                            return;
                        }

                        //请求错误显示
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException ends handling here with only the dialog
                            // closed: no fail UI and no message.
                            return;
                        }

                        // The fail UI is shown before the error-code checks, so it appears even if
                        // the authority utility then takes over.
                        getView().showUploadEditedEquipmentProjectFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // If the bad-authority utility handles the status, its handling
                            // replaces the server message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();

                            showInfo(msg);
                        } else {
                            // Errors without a request status get the fail UI and a stack trace
                            // but no user message.
                            throwable.printStackTrace();
                        }


                    }
                });
    }

    //下面为父类必须的回调和主要方法 //

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling stops a pending upload from delivering to this presenter after the view
        // leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public EquipmentProjectServerInterface.UploadEquipmentProjectArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
