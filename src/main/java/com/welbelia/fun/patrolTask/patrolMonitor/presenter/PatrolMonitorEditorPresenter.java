/*
 * Drives an edit screen for a patrol monitor record. It loads the current record through an inner
 * PatrolMonitorDetailPresenter and attaches itself as that presenter's view, so the detail
 * callbacks below turn the load result into the upload argument that the edit view shows. That
 * argument starts out built from the id alone. It is replaced by one built from the loaded bean
 * only on success, and on an empty or failed load the form is shown with the id-based argument.
 * attachView must come before updatePatrolMonitorEditor, because the inner presenter does nothing
 * without an attached view. uploadEditedPatrolMonitor then sends the current argument and closes
 * the page when the result type is 1.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.presenter;

import com.welbelia.fun.patrolTask.patrolMonitor.model.PatrolMonitorDataManager;
import com.welbelia.fun.patrolTask.patrolMonitor.model.PatrolMonitorServerInterface;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.ResultTypeBean;
import com.welbelia.fun.patrolTask.patrolMonitor.view.inter.PatrolMonitorDetailView;
import com.welbelia.fun.patrolTask.patrolMonitor.view.inter.PatrolMonitorEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolMonitorEditorPresenter
        extends BasePresenter<PatrolMonitorEditorView>
        implements PatrolMonitorDetailView {
    private Subscription mSubscription;

    /**
     * This inner presenter uses this object as its view and never sees the real editor view.
     */
    private final PatrolMonitorDetailPresenter mPatrolMonitorDetailPresenter;

    /**
     * Shared by the edit form and the upload. It is replaced only when the detail load succeeds.
     */
    private PatrolMonitorServerInterface.UploadPatrolMonitorArg mUploadBuzObjArg;

    public PatrolMonitorEditorPresenter(String patrolMonitorId) {
        // Built from the id so that the form and the upload have an argument even when loading
        // fails or returns nothing.
        mUploadBuzObjArg = new PatrolMonitorServerInterface.UploadPatrolMonitorArg(patrolMonitorId);
        mPatrolMonitorDetailPresenter = new PatrolMonitorDetailPresenter(patrolMonitorId);
    }

    @Override
    public void attachView(PatrolMonitorEditorView view) {
        super.attachView(view);
        // The inner presenter is attached after the base attach, so its callbacks can reach the
        // real view.
        mPatrolMonitorDetailPresenter.attachView(this);
    }

    public void updatePatrolMonitorEditor() {
        // Results come back through the show...DetailUi methods of this class.
        mPatrolMonitorDetailPresenter.updatePatrolMonitorDetail();
    }

    private void updatePatrolMonitorAddition() {
        if (!isViewAttached()) return;

        getView().showPatrolMonitorAdditionUi();
    }

    public void uploadEditedPatrolMonitor() {
        if (!isViewAttached()) return;

        // The editor view's loading UI covers the upload.
        getView().showLoadingPatrolMonitorDetailUi();

        mSubscription = PatrolMonitorDataManager.sPatrolMonitorDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) return;

                        // Any type other than 1 shows a fixed failure message and leaves the page
                        // open. Only type 1 closes it.
                        if (resultTypeBean.getType() != 1) {
                            getView().showInfo("编辑失败");

                            return;
                        }

                        getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // This follows the detail presenter's error handling, except that errors
                        // other than ErrorCodeException show no message and only print the stack
                        // trace.
                        boolean dealResult = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        if (dealResult) {
                            getView().showFailPatrolMonitorDetailUi();

                            return;
                        }


                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPatrolMonitorDetailUi();
                            return;
                        }

                        getView().showFailPatrolMonitorDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException)
                                    throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            showInfo(stateMsg);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached and its load cancelled before this presenter lets go of
        // the real view.
        mPatrolMonitorDetailPresenter.detachView(retainInstance);

        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingPatrolMonitorDetailUi() {
        // do nothing
    }

    @Override
    public void showPatrolMonitorDetailUi() {
        // The argument is replaced before the view check, so a later upload sends the loaded
        // record's data even if the view was gone when the load finished.
        PatrolMonitorBean PatrolMonitorBean = mPatrolMonitorDetailPresenter.getPatrolMonitorBean();
        mUploadBuzObjArg = new PatrolMonitorServerInterface.UploadPatrolMonitorArg(PatrolMonitorBean);
        if (!isViewAttached()) return;

        getView().showPatrolMonitorModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyPatrolMonitorDetailUi() {
        if (!isViewAttached()) return;

        getView().showPatrolMonitorModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailPatrolMonitorDetailUi() {
        if (!isViewAttached()) return;

        getView().showPatrolMonitorModificationUi(mUploadBuzObjArg);
    }

    /**
     * Returns whichever argument is current: the id-based one, or the one built from the loaded
     * bean.
     */
    public PatrolMonitorServerInterface.UploadPatrolMonitorArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
