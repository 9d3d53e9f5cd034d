/*
 * Presenter for one worker pass card's detail screen. updateWorkerPassCardDetail shows a loading
 * state, then waits for the view's login observable to emit a user. It stores that user in the
 * fixed detail argument and switches to the detail request from the shared data model. A
 * successful bean is kept for getWorkerPassCardBean and the view is told to redraw. Errors map to
 * empty or failure screens, with optional messages. An optional listener hears every outcome
 * first, even when no view is attached; detachView cancels the pending request.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardDataManager;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WorkerPassCardDetailPresenter extends BasePresenter<WorkerPassCardDetailView> {
    private String mWorkerPassCardId;
    /**
     * Stays null until a load succeeds while a view is attached; getWorkerPassCardBean returns
     * null before that.
     */
    WorkerPassCardBean mWorkerPassCardBean;
    private Subscription mSubscription;
    /**
     * Built once from the card id; each load only replaces its user before the request is made.
     */
    private final WorkerPassCardServerInterface.GetWorkerPassCardDetailArg lArg;
    private  OnWorkerPassCardDetailListener mListener;

    public WorkerPassCardServerInterface.GetWorkerPassCardDetailArg getlArg() {
        return lArg;
    }

    public WorkerPassCardDetailPresenter(String mWorkerPassCardId) {
        this.mWorkerPassCardId = mWorkerPassCardId;
        lArg = new  WorkerPassCardServerInterface.GetWorkerPassCardDetailArg(mWorkerPassCardId);
    }


    public void updateWorkerPassCardDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingWorkerPassCardDetailUi();
        // The detail request starts only after the view's login observable emits a user. If that
        // observable never emits, the screen stays in its loading state. If it emits more than
        // once, flatMap starts a request each time.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<WorkerPassCardBean>>() {
            @Override
            public Observable<WorkerPassCardBean> call(UserInterface userInterface) {
                // The user has to be set on the argument before the data manager builds its
                // request, which is why it happens inside flatMap rather than earlier.
                lArg.setUser(userInterface);
                return WorkerPassCardDataManager.sWorkerPassCardDataModel.getBuzObjDetailObservable(lArg)
                        .Observable();
            }
        }).subscribe(new Action1<WorkerPassCardBean>() {
            @Override
            public void call(WorkerPassCardBean bean) {
                // The listener is called before the attachment check, so it gets the bean even
                // when the view is gone.
                if (mListener != null) {
                    mListener.onGetWorkerPassCardDetailSucc(bean);
                }
                if (!isViewAttached()) {
                    return;
                }
                // The bean is stored only when a view is attached; without one the result is
                // passed to the listener alone.
                mWorkerPassCardBean = bean;
                getView().showWorkerPassCardDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (mListener != null) {
                    mListener.onGetWorkerPassCardDetailFail(e);
                }
                if (!isViewAttached()) {
                    return;
                }
                // Errors handled by the common handler still switch the screen to its failure
                // state, unlike the creator presenter, which returns without it.
                if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
                    getView().showFailWorkerPassCardDetailUi();
                    return;
                }
                // An empty result means the card has no detail data, so the empty screen is shown
                // rather than an error.
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyWorkerPassCardDetailUi();
                } else {
                    getView().showFailWorkerPassCardDetailUi();
                    if (e instanceof ErrorCodeException) {
                        RequestStatus rb = ((ErrorCodeException) e).getRequestStatus();
                        // If the authority handler took over, the server's state message is not
                        // shown.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rb)) {
                            return;
                        }
                        int code = rb.getStateCode();
                        showInfo(rb.getStateMsg());
                    } else {
                        // Any other throwable gets a generic "failed to get data" message and a
                        // stack trace.
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public WorkerPassCardBean getWorkerPassCardBean() {
        return mWorkerPassCardBean;
    }

    /**
     * Replaces any earlier listener, since only one is kept, and returns the presenter so the call
     * can be chained after the constructor.
     */
    public WorkerPassCardDetailPresenter setListener(OnWorkerPassCardDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnWorkerPassCardDetailListener {
        void onGetWorkerPassCardDetailSucc(WorkerPassCardBean mWorkerPassCardBean);

        void onGetWorkerPassCardDetailFail(Throwable e);
    }
}
