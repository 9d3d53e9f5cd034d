/*
 * Drives the screen for creating a subject. It keeps one upload argument built from the product UI
 * id, hands it to the view to fill in, then sends it through the subject data model and reports
 * the outcome. The view must be attached for either action to start, and detaching cancels a
 * pending upload. Success is decided by the returned result type, and failures are split into
 * common errors, empty results, authority errors and other errors.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.workTrayIssue.subject.model.SubjectDataManager;
import com.welbelia.fun.construction.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.ResultBean;
import com.welbelia.fun.construction.workTrayIssue.subject.view.inter.SubjectCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SubjectCreatorPresenter extends BasePresenter<SubjectCreatorView> {

    /**
     * The same instance is given to the editor and sent by the upload, so any changes the view
     * makes to it are what gets uploaded.
     */
    private SubjectServerInterface.UploadSubjectArg mUploadBuzObjArg;
    private Subscription mSubscription;

    public SubjectCreatorPresenter(String productUiId) {
        mUploadBuzObjArg = new SubjectServerInterface.UploadSubjectArg(productUiId);
    }

    @Override
    public void attachView(SubjectCreatorView view) {
        super.attachView(view);
    }

    public void updateSubjectEditor() {
        if (!isViewAttached()) {
            return;
        }

        getView().showSubjectEditorUI(mUploadBuzObjArg);
    }


    public void uploadEditedSubject() {
        if (!isViewAttached()) {
            return;
        }
        //等待ui
        showLoadingDialog();
        //进行请求
        mSubscription = SubjectDataManager.sSubjectDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // The dialog is dismissed before the attachment check, so it is closed on every
                // result even if the view has gone.
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }


                // Any result type other than 1 counts as failure. A message that passes
                // SysRes.isNotNAstring replaces the default text; for example, type 0 with no
                // message shows the generic submission-failed string.
                if (resultBean.getResultType() != 1) {
                    String resultMessage = resultBean.getResultMessage();
                    if (SysRes.isNotNAstring(resultMessage)) {
                        getView().showInfo(resultMessage);
                    } else {
                        showInfo(R.string.utils_text_Submission_Failed);
                    }
                    getView().showUploadEditedSubjectFailUi(mUploadBuzObjArg);
                } else { //succ
                    String resultMessage = resultBean.getResultMessage();
                    if (SysRes.isNotNAstring(resultMessage)) {
                        getView().showInfo(resultMessage);
                    } else {
                        showInfo(R.string.utils_text_Submission_successfully);
                    }
                    getView().showUploadEditedSubjectSuccUi(mUploadBuzObjArg, resultBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // Errors the shared handler already dealt with need no further UI, and an empty
                // result ends silently without the failure UI.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }

                if (e instanceof NoSuchElementException) {
                    return;
                }

                getView().showUploadEditedSubjectFailUi(mUploadBuzObjArg);

                // An error code first goes to the authority handler, which may take over the view;
                // otherwise the server's state message is shown. Other throwables are only
                // printed.
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                        return;
                    }

                    final int stateCode = requestStatus.getStateCode();
                    final String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                } else {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Cancels the pending upload so its callbacks do not run after detachment.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SubjectServerInterface.UploadSubjectArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
