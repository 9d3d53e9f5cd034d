/*
 * Loads the detail of one worker pass record by id and shows it as loading, content, empty or
 * failure UI. A refresh first waits for the view's login observable, stores the emitted user on a
 * reusable detail argument, and then flat-maps into the data model's detail request. A successful
 * result is kept in mWorkerPassRecordBean for the view to read. An optional listener hears each
 * success or failure before the attached-view check, so it is told even when the view is no longer
 * attached. Detaching cancels the pending chain.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordDataManager;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordServerInterface;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WorkerPassRecordDetailPresenter extends BasePresenter<WorkerPassRecordDetailView> {

    private String mWorkerPassRecordId;

    /**
     * Built once from the record id. Each refresh overwrites its user with the latest login result
     * before the request goes out.
     */
    private final WorkerPassRecordServerInterface.GetWorkerPassRecordDetailArg mGetDetailArg;

    /**
     * Stays null until the first successful load while a view is attached; getWorkerPassRecordBean
     * returns it as is.
     */
    WorkerPassRecordBean mWorkerPassRecordBean;
    private Subscription mSubscription;
    private OnWorkerPassRecordDetailListener mListener;

    public WorkerPassRecordDetailPresenter(String workerPassRecordId) {
        mWorkerPassRecordId = workerPassRecordId;

        mGetDetailArg = new WorkerPassRecordServerInterface.GetWorkerPassRecordDetailArg(mWorkerPassRecordId);
    }

    public void updateWorkerPassRecordDetail() {
        if(!isViewAttached()) {
            return;
        }
        getView().showLoadingWorkerPassRecordDetailUi();

        // Every user that the login observable emits starts its own detail request, and only the
        // latest chain is stored for cancelling.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<WorkerPassRecordBean>>() {
                    @Override
                    public Observable<WorkerPassRecordBean> call(UserInterface userInterface) {
                        mGetDetailArg.setUser(userInterface);
                        return WorkerPassRecordDataManager.sWorkerPassRecordDataModel.getBuzObjDetailObservable(mGetDetailArg).Observable();
                    }
                })
                .subscribe(new Action1<WorkerPassRecordBean>() {
                    @Override
                    public void call(WorkerPassRecordBean workerPassRecordBean) {
                        if(mListener != null) {
                            mListener.onGetWorkerPassRecordDetailSucc(workerPassRecordBean);
                        }

                        if(!isViewAttached()) {
                            return;
                        }
                        // The bean is stored only while a view is attached, so a result that
                        // arrives after detaching reaches the listener but is not kept.
                        mWorkerPassRecordBean = workerPassRecordBean;
                        getView().showWorkerPassRecordDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mListener != null) {
                            mListener.onGetWorkerPassRecordDetailFail(throwable);
                        }

                        if(!isViewAttached()) {
                            return;
                        }

                        // Unlike the creator presenter, errors that the shared utility handles
                        // still end in the failure UI here.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkerPassRecordDetailUi();
                            return;
                        }

                        // A NoSuchElementException means no record came back, so the empty UI is
                        // shown instead of the failure UI.
                        if(throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkerPassRecordDetailUi();
                            return;
                        }
                        // The failure UI is shown before the error-code checks, so every remaining
                        // path ends on it and only the message differs.
                        getView().showFailWorkerPassRecordDetailUi();

                        if(throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Errors without a state code get a generic "failed to get data"
                            // toast.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public WorkerPassRecordBean getWorkerPassRecordBean() {
        return mWorkerPassRecordBean;
    }

    public interface OnWorkerPassRecordDetailListener {
        void onGetWorkerPassRecordDetailSucc(WorkerPassRecordBean workerPassRecordBean);
        void onGetWorkerPassRecordDetailFail(Throwable e);
    }

    /**
     * Replaces any earlier listener and returns this so the call can be chained after the
     * constructor.
     */
    public WorkerPassRecordDetailPresenter setListener(OnWorkerPassRecordDetailListener listener) {
        mListener = listener;
        return this;
    }

}
