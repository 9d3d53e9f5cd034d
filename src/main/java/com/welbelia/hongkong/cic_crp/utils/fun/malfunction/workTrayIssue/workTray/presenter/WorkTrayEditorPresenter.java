/*
 * Drives a work tray edit page by nesting a WorkTrayDetailPresenter and acting as that presenter's
 * view. Detail results come back through the three show methods below. Each one hands the attached
 * editor view the current UploadWorkTrayArg, whether loading succeeded, found nothing or failed.
 * uploadEditedWorkTray later sends whatever arg the field holds at that moment and closes the page
 * when the result type is 1. attachView must run before updateWorkTrayEditor, since the inner
 * presenter ignores requests while it has no view.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.presenter;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayDetailView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayEditorPresenter extends BasePresenter<WorkTrayEditorView> implements WorkTrayDetailView {
    private Subscription mSubscription;
    /**
     * Starts as an arg built from the constructor id. showWorkTrayDetailUi replaces it with one
     * built from the loaded bean's id, and it is the object both passed to the view and uploaded.
     */
    private WorkTrayServerInterface.UploadWorkTrayArg mUploadBuzObjArg;

    private final WorkTrayDetailPresenter mWorkTrayDetailPresenter;

    public WorkTrayEditorPresenter(String workTrayId) {
        mUploadBuzObjArg = new WorkTrayServerInterface.UploadWorkTrayArg(workTrayId);
        mWorkTrayDetailPresenter = new WorkTrayDetailPresenter(workTrayId);
    }

    @Override
    public void attachView(WorkTrayEditorView workTrayEditorView) {
        super.attachView(workTrayEditorView);
        // Attaching this presenter as the inner view is what lets the inner presenter pass its
        // isViewAttached checks.
        mWorkTrayDetailPresenter.attachView(this);
    }

    public void updateWorkTrayEditor() {
        // Results arrive asynchronously through showWorkTrayDetailUi, showEmptyWorkTrayDetailUi or
        // showFailWorkTrayDetailUi below.
        mWorkTrayDetailPresenter.updateWorkTrayDetail();
    }

    private void updateWorkTrayAddition() {
        if (!isViewAttached()) return;
        getView().showWorkTrayAdditionUi();
    }

    public void uploadEditedWorkTray() {
        if (!isViewAttached()) return;
        // Reuses the detail loading UI on the editor view while the upload runs.
        getView().showLoadingWorkTrayDetailUi();

        mSubscription = WorkTrayDataManager.sWorkTrayDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (!isViewAttached()) return;
                        // Only a result type of 1 counts as success and closes the page. Any other
                        // type shows a fixed failure message and leaves the page open.
                        if (resultBean.getType() != 1) {
                            getView().showInfo("编辑失败");
                            return;
                        }

                        getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // Errors are sorted in the same order as in WorkTrayDetailPresenter, but
                        // the editor's own view receives the fail or empty UI. A
                        // non-ErrorCodeException gets no toast, only a printed stack trace.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, WorkTrayEditorPresenter.this.getView())) {
                            WorkTrayEditorPresenter.this.getView().showFailWorkTrayDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            WorkTrayEditorPresenter.this.getView().showEmptyWorkTrayDetailUi();
                            return;
                        }

                        WorkTrayEditorPresenter.this.getView().showFailWorkTrayDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException lErrorCodeException = (ErrorCodeException) throwable;
                            RequestStatus lRequestStatus = lErrorCodeException.getRequestStatus();
                            int lStateCode = lRequestStatus.getStateCode();
                            String lStateMsg = lRequestStatus.getStateMsg();
                            showInfo(lStateMsg);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, so its pending detail request is cancelled along
        // with this presenter's upload.
        mWorkTrayDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * The inner presenter's loading state needs no extra UI here; the editor view is not touched.
     */
    @Override
    public void showLoadingWorkTrayDetailUi() {
    }

    @Override
    public void showWorkTrayDetailUi() {
        // The inner presenter sets its bean just before calling this, so the bean is present here.
        // The arg is rebuilt from the bean's id even if the editor view has since detached.
        WorkTrayBean workTrayBean = mWorkTrayDetailPresenter.getWorkTrayBean();
        mUploadBuzObjArg = new WorkTrayServerInterface.UploadWorkTrayArg(workTrayBean.getIdStr());
        if (!isViewAttached()) return;
        getView().showWorkTrayModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyWorkTrayDetailUi() {
        if (!isViewAttached()) return;
        getView().showWorkTrayModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailWorkTrayDetailUi() {
        if (!isViewAttached()) return;
        getView().showWorkTrayModificationUi(mUploadBuzObjArg);
    }

    public WorkTrayServerInterface.UploadWorkTrayArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
