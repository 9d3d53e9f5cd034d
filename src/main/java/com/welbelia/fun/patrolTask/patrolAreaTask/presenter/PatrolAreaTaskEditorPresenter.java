/*
 * Builds the editing screen for one patrol area task and uploads the edited result. It owns a
 * PatrolAreaTaskDetailPresenter and attaches itself as that presenter's view, so loading the
 * detail calls back into the show methods below. On success the loaded bean becomes a new upload
 * argument; on empty or failure the current argument is kept, and each case ends by showing the
 * modification UI with it. uploadEditedPatrolAreaTask then sends that argument and closes the page
 * when the result type is 1.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.presenter;

import com.welbelia.fun.patrolTask.patrolAreaTask.model.PatrolAreaTaskDataManager;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.PatrolAreaTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.ResultTypeBean;
import com.welbelia.fun.patrolTask.patrolAreaTask.view.inter.PatrolAreaTaskDetailView;
import com.welbelia.fun.patrolTask.patrolAreaTask.view.inter.PatrolAreaTaskEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolAreaTaskEditorPresenter extends BasePresenter<PatrolAreaTaskEditorView> implements PatrolAreaTaskDetailView {

    private final PatrolAreaTaskDetailPresenter mPatrolAreaTaskDetailPresenter;


    private Subscription mSubscription;
    /**
     * Starts as an argument built from the task id and is replaced by one built from the loaded
     * bean; this object is what the view receives and what gets uploaded.
     */
    private PatrolAreaTaskServerInterface.UploadPatrolAreaTaskArg mUploadBuzObjArg;

    public PatrolAreaTaskEditorPresenter(String patrolAreaTaskId) {
        mUploadBuzObjArg = new PatrolAreaTaskServerInterface.UploadPatrolAreaTaskArg(patrolAreaTaskId);
        // Both the argument and the inner presenter use the same id, so the fallback argument and
        // the loaded detail refer to one task.
        mPatrolAreaTaskDetailPresenter = new PatrolAreaTaskDetailPresenter(patrolAreaTaskId);
    }


    @Override
    public void attachView(PatrolAreaTaskEditorView view) {
        super.attachView(view);

        // Registers this presenter as the detail presenter's view; updatePatrolAreaTaskEditor
        // needs this done first, because the detail presenter returns without loading when it has
        // no view.
        mPatrolAreaTaskDetailPresenter.attachView(this);
    }

    public void updatePatrolAreaTaskEditor() {
        mPatrolAreaTaskDetailPresenter.updatePatrolAreaTaskDetail();
    }

    private void updatePatrolAreaTaskAddition() {
        if (!isViewAttached()) {
            return;
        }
        PatrolAreaTaskEditorView view = getView();
        view.showPatrolAreaTaskAdditionUi();
    }


    public void uploadEditedPatrolAreaTask() {
        if (!isViewAttached()) {
            return;
        }

        // getView() here is the editor view, not this presenter, so the loading UI appears even
        // though this presenter's own showLoadingPatrolAreaTaskDetailUi is empty.
        getView().showLoadingPatrolAreaTaskDetailUi();

        mSubscription = PatrolAreaTaskDataManager.sPatrolAreaTaskDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable().subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {

                if (!isViewAttached()) {
                    return;
                }
                // Only type 1 counts as success and closes the page; any other type keeps the page
                // open and shows a fixed message.
                if (resultTypeBean.getType()==1) {
                        getView().closePage();
                } else {
                    getView().showInfo("\u7f16\u8f91\u5931\u8d25");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // Same error routing as the detail load: common handler first, then empty for
                // NoSuchElementException, otherwise failure with the server message when there is
                // one.
                if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                    getView().showFailPatrolAreaTaskDetailUi();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyPatrolAreaTaskDetailUi();
                } else {
                    getView().showFailPatrolAreaTaskDetailUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        PatrolAreaTaskEditorPresenter.this.showInfo(stateMsg);
                        return;
                    }
                    throwable.printStackTrace();
                }
            }
        });
    }



    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first so its pending detail request is cancelled before
        // this presenter lets go of its own view.
        mPatrolAreaTaskDetailPresenter.detachView(retainInstance);

        super.detachView(retainInstance);

        if (mSubscription!=null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingPatrolAreaTaskDetailUi() {

    }

    @Override
    public void showPatrolAreaTaskDetailUi() {
        // Called by the inner presenter after it has stored the bean, so the bean read here is the
        // one just loaded; the argument is rebuilt even when no editor view is attached.
        PatrolAreaTaskBean patrolAreaTaskBean = mPatrolAreaTaskDetailPresenter.getPatrolAreaTaskBean();
        mUploadBuzObjArg = new PatrolAreaTaskServerInterface.UploadPatrolAreaTaskArg(patrolAreaTaskBean);

        if (!isViewAttached()) {
            return;
        }
        getView().showPatrolAreaTaskModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyPatrolAreaTaskDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        PatrolAreaTaskEditorView view = getView();
        view.showPatrolAreaTaskModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailPatrolAreaTaskDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        PatrolAreaTaskEditorView view = getView();
        view.showPatrolAreaTaskModificationUi(mUploadBuzObjArg);
    }

    public PatrolAreaTaskServerInterface.UploadPatrolAreaTaskArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
