/*
 * Drives the screen that creates a pre-handover item for one matter. The constructor builds a
 * single UploadPrehandoverItemArg, which the view fills in through updatePrehandoverItemEditor and
 * which uploadEditedPrehandoverItem later sends through the data manager's observable. The result
 * is turned into a message and a success or failure UI, both given the same argument object.
 * detachView cancels a pending upload, so no callback runs after the view is gone.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemDataManager;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemServerInterface;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.ResultBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PrehandoverItemCreatorPresenter extends BasePresenter<PrehandoverItemCreatorView> {
    private Subscription mSubscription;
    /**
     * Shared upload argument, created once per presenter; the editor, the upload and both result
     * UIs all work on this one instance.
     */
    private PrehandoverItemServerInterface.UploadPrehandoverItemArg mUploadBuzObjArg;

    public PrehandoverItemCreatorPresenter(String matterId) {
        mUploadBuzObjArg = new PrehandoverItemServerInterface.UploadPrehandoverItemArg(matterId);
    }

    @Override
    public void attachView(PrehandoverItemCreatorView view) {
        super.attachView(view);
    }

    /**
     * Hands the argument to the view for editing; does nothing while no view is attached.
     */
    public void updatePrehandoverItemEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showPrehandoverItemEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedPrehandoverItem() {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // Only the latest subscription is kept, and that is the one detachView cancels.
        mSubscription = PrehandoverItemDataManager.sPrehandoverItemDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The loading dialog is dismissed first, before the attachment check, on
                        // both the result path and the error path.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMessage = resultBean.getResultMessage();
                        int resultType = resultBean.getResultType();
                        // A ResultType of 1 means success and any other value means failure. In
                        // both cases a non-NA server message is shown in place of the default
                        // string.
                        if (resultType != 1) {

                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showUploadEditedPrehandoverItemFailUi(mUploadBuzObjArg);
                        } else {

                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            getView().showUploadEditedPrehandoverItemSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Exceptions handled by the common utility end the path here, with no
                        // failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }

                        // An empty stream surfaces as NoSuchElementException and is ignored, so no
                        // failure UI appears.
                        if (e instanceof NoSuchElementException) {
                            return;
                        }
                        // The failure UI is shown before the error-code branch, so it appears even
                        // when the authority check below returns early.
                        getView().showUploadEditedPrehandoverItemFailUi(mUploadBuzObjArg);
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e)
                                    .getRequestStatus();
                            // Bad-authority codes are handled by the shared utility through the
                            // view cast to UserBadAuthorityView; any other code shows the server's
                            // state message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)
                                            getView(),
                                    requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Other errors are only printed; the failure UI shown above is the
                            // only feedback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing drops the pending upload callbacks once the view is detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PrehandoverItemServerInterface.UploadPrehandoverItemArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
