/*
 * Drives a subject editor screen. It holds one upload argument built from the subject id, hands it
 * to the view for editing, then uploads it through the shared subject data model and reports the
 * outcome back to the view. The same argument object is passed to the view in every callback, so
 * the edits the view makes on it are what gets uploaded. The subscription is kept so that
 * detachView can cancel a pending upload.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectDataManager;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean.ResultBean;
import com.welbelia.fun.prehandover.workTrayIssue.subject.view.inter.SubjectCreatorView;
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
     * Created once per presenter and shared with the view; no code here replaces it.
     */
    private SubjectServerInterface.UploadSubjectArg mUploadBuzObjArg;

    private Subscription mSubscription;

    public SubjectCreatorPresenter(String subjectId) {
        mUploadBuzObjArg=new SubjectServerInterface.UploadSubjectArg(subjectId);
    }

    @Override
    public void attachView(SubjectCreatorView view) {
        super.attachView(view);
    }


    public void updateSubjectEditor() {
        if (!isViewAttached())
            return;

        getView().showSubjectEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedSubject(){
        if (!isViewAttached()) return;
        // Both callbacks dismiss the dialog before the attach check, so it closes even if the view
        // has gone.
        showLoadingDialog();
        mSubscription= SubjectDataManager.sSubjectDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable().subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                if (!isViewAttached())
                    return;
                // Any result type other than 1 counts as failure. For example, 0 shows the server
                // message, or the generic failure text if the message is blank, and then the fail
                // UI.
                if (resultBean.getResultType() != 1) {
                    String errorMsg = resultBean.getResultMessage();
                    if (SysRes.isNotNAstring(errorMsg)) {
                        getView().showInfo(errorMsg);
                    } else {
                        showInfo(R.string.utils_text_Submission_Failed);
                    }

                    getView().showUploadEditedSubjectFailUi(mUploadBuzObjArg);
                    return;
                }
                // On success a non-blank server message takes the place of the stock success text.
                String errorMsg = resultBean.getResultMessage();
                if (SysRes.isNotNAstring(errorMsg)) {
                    getView().showInfo(errorMsg);
                } else {
                    showInfo(R.string.utils_text_Submission_successfully);
                }

                getView().showUploadEditedSubjectSuccUi(mUploadBuzObjArg,resultBean);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached())
                    return;

                // Errors taken by the common handler end here, and the fail UI is not shown.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    return;
                }

                // An empty result is ignored and leaves the view as it was.
                if (throwable instanceof NoSuchElementException) {
                    return;
                }

                getView().showUploadEditedSubjectFailUi(mUploadBuzObjArg);
                // For an error code, the server's state message is shown unless the bad-authority
                // helper already handled it; other throwables are only printed.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);

                    return;
                }
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling here stops an upload that finishes later from calling back into a detached
        // presenter.
        if(mSubscription!= null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public SubjectServerInterface.UploadSubjectArg getUploadBuzObjArg(){
        return mUploadBuzObjArg;
    }
}
