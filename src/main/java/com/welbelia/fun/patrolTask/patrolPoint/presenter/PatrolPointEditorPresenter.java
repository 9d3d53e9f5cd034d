/*
 * Drives editing of a patrol point by reusing the detail presenter: it attaches itself as that
 * presenter's view, so the fetched bean arrives through its own PatrolPointDetailView callbacks.
 * Each detail outcome hands the editor view an upload argument. On success that argument is built
 * from the fetched bean; on empty or failure it stays the id-only argument made in the
 * constructor. uploadEditedPatrolPoint sends that same argument and closes the page when the
 * result type is 1. The view must be attached before updatePatrolPointEditor, since the inner
 * presenter is attached only in attachView.
 */
package com.welbelia.fun.patrolTask.patrolPoint.presenter;

import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointDataManager;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.ResultTypeBean;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointDetailView;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolPointEditorPresenter extends BasePresenter<PatrolPointEditorView> implements PatrolPointDetailView {
    private Subscription mSubscription;
    /**
     * Starts as an id-only argument and is replaced when the detail fetch succeeds; the view
     * receives this same instance through showPatrolPointModificationUi.
     */
    private PatrolPointServerInterface.UploadPatrolPointArg mUploadBuzObjArg;
    private final PatrolPointDetailPresenter mPatrolPointDetailPresenter;

    public PatrolPointEditorPresenter(String patrolPointId) {
        mUploadBuzObjArg = new PatrolPointServerInterface.UploadPatrolPointArg(patrolPointId);
        mPatrolPointDetailPresenter = new PatrolPointDetailPresenter(patrolPointId);
    }

    @Override
    public void attachView(PatrolPointEditorView view) {
        super.attachView(view);
        // Attaching after super makes the inner presenter report to this object, whose callbacks
        // then reach the editor view.
        mPatrolPointDetailPresenter.attachView(this);
    }

    public void updatePatrolPointEditor() {
        mPatrolPointDetailPresenter.updatePatrolPointDetail();
    }

    private void updatePatrolPointAddition() {
        if (!isViewAttached()) return;
        getView().showPatrolPointAdditionUi();
    }

    public void uploadEditedPatrolPoint() {
        if (!isViewAttached()) return;
        getView().showLoadingPatrolPointDetailUi();
        // Uploads whatever argument is current, which is built from the fetched bean only if a
        // detail load succeeded.
        mSubscription = PatrolPointDataManager.sPatrolPointDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached())
                            return;
                        // Only type 1 counts as success and closes the page; any other value shows
                        // failure UI and a fixed info message.
                        if (resultTypeBean.getType() != 1) {
                            getView().showFailPatrolPointDetailUi();
                            getView().showInfo("编辑失败");
                        } else
                            getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPatrolPointDetailUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPatrolPointDetailUi();
                            return;
                        }
                        getView().showFailPatrolPointDetailUi();

                        // Unlike the detail load, a failure without an error code shows no message
                        // here and only prints the trace.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            String errMessage = requestStatus.getStateMsg();
                            showInfo(errMessage);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Detaching the inner presenter first cancels its detail request before this presenter's
        // own view is released.
        mPatrolPointDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    /**
     * Left empty so the detail fetch shows no loading state on the editor view; uploads call the
     * editor view's own loading method instead.
     */
    @Override
    public void showLoadingPatrolPointDetailUi() {
        // do nothing
    }

    @Override
    public void showPatrolPointDetailUi() {
        PatrolPointBean patrolPointBean = mPatrolPointDetailPresenter.getPatrolPointBean();
        // The argument is rebuilt before the attached check, so getUploadBuzObjArg reflects the
        // fetched bean even without a view.
        mUploadBuzObjArg = new PatrolPointServerInterface.UploadPatrolPointArg(patrolPointBean);
        if (!isViewAttached()) return;
        getView().showPatrolPointModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyPatrolPointDetailUi() {
        if (!isViewAttached()) return;
        getView().showPatrolPointModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailPatrolPointDetailUi() {
        if (!isViewAttached()) return;
        getView().showPatrolPointModificationUi(mUploadBuzObjArg);
    }

    public PatrolPointServerInterface.UploadPatrolPointArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
