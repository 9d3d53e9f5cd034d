/*
 * Drives a work-issue edit screen by reusing WorkIssueDetailPresenter. It attaches itself as that
 * presenter's view, so detail results come back through the WorkIssueDetailView methods it
 * implements. Each detail outcome hands the editor view an upload argument to fill in. On success
 * that argument is rebuilt from the loaded bean's id; on empty or failed loads it stays the one
 * built from the constructor id. uploadEditedWorkIssue then sends the argument and closes the page
 * when the result type is 1. attachView must run before updateWorkIssueEditor, and detachView
 * tears down both presenters.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.presenter;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueDetailView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkIssueEditorPresenter extends BasePresenter<WorkIssueEditorView>
        implements WorkIssueDetailView{

    private final WorkIssueDetailPresenter mWorkIssueDetailPresenter;
    private WorkIssueServerInterface.UploadWorkIssueArg mUploadBuzObjArg;
    private Subscription mSubscription;


    public WorkIssueEditorPresenter(String workIssueId){
        // Built up front so the editor still has an argument when the detail load comes back empty
        // or fails.
        mUploadBuzObjArg = new WorkIssueServerInterface.UploadWorkIssueArg(workIssueId);
        mWorkIssueDetailPresenter = new WorkIssueDetailPresenter(workIssueId);
    }

    @Override
    public void attachView(WorkIssueEditorView view) {
        super.attachView(view);
        // The inner presenter checks for an attached view before loading, so without this attach
        // the detail request would never start and no detail callback would reach the editor.
        mWorkIssueDetailPresenter.attachView(this);
    }

    /**
     * 更新界面的信息
     */
    public void updateWorkIssueEditor() {
        mWorkIssueDetailPresenter.updateWorkIssueDetail();
    }


    private void updateWorkIssueAddition(){
        if (!isViewAttached()){
            return;
        }
        getView().showWorkIssueAdditionUi();
    }

    /**
     * 上传编辑后的工作问题
     */
    public void uploadEditedWorkIssue() {
        if (!isViewAttached()){
            return;
        }
        // Reuses the detail loading UI to show progress during the upload.
        getView().showLoadingWorkIssueDetailUi();
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mSubscription = WorkIssueDataManager.sWorkIssueDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (!isViewAttached()){
                            return;
                        }

                        // Only a result type of 1 counts as success and closes the page. Any other
                        // type keeps the page open and shows a fixed failure message.
                        if (resultBean.getType() != 1){
                            getView().showInfo("编辑失败");
                        } else{
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()){
                            return;
                        }
                        // Failures are sorted the same way as detail failures, except that errors
                        // other than ErrorCodeException show no message and are only printed.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailWorkIssueDetailUi();
                        } else if (throwable instanceof NoSuchElementException){
                            getView().showEmptyWorkIssueDetailUi();
                        } else{
                            getView().showFailWorkIssueDetailUi();
                            if (throwable instanceof ErrorCodeException){
                                RequestStatus status =
                                        ((ErrorCodeException) throwable).getRequestStatus();
                                status.getStateCode();
                                String errorMsg = status.getStateMsg();
                                showInfo(errorMsg);
                            } else {
                                throwable.printStackTrace();
                            }
                        }


                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, so its pending detail request is cancelled along
        // with this presenter's upload.
        mWorkIssueDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Does nothing, so the detail load shows no loading state on the editor view.
     */
    @Override
    public void showLoadingWorkIssueDetailUi() {

    }

    @Override
    public void showWorkIssueDetailUi() {
        // Replaces the argument with a new one built from the loaded bean's id, dropping the
        // earlier object. This happens even when the editor view has already gone.
        WorkIssueBean workIssueBean = mWorkIssueDetailPresenter.getWorkIssueBean();
        mUploadBuzObjArg = new WorkIssueServerInterface.UploadWorkIssueArg(
                workIssueBean.getWorkIssueId()
        );
        if (!isViewAttached()){
            return;
        }
        getView().showWorkIssueModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyWorkIssueDetailUi() {
        if (!isViewAttached()){
            return;
        }
        // No detail exists, so the editor works on the argument built from the constructor id.
        getView().showWorkIssueModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailWorkIssueDetailUi() {
        if (!isViewAttached()){
            return;
        }
        getView().showWorkIssueModificationUi(mUploadBuzObjArg);
    }

    /**
     * The returned object may be replaced by showWorkIssueDetailUi after a load, so callers should
     * fetch it again rather than keep it.
     */
    public WorkIssueServerInterface.UploadWorkIssueArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
