/*
 * Submits a status update for one defect, with optional long-item details, and reports the outcome
 * to the view. The constructor builds a single update argument once. Each submitCheck fills its
 * long-item fields, waits for the current user from the view, attaches that user and sends the
 * argument to the shared data model. The resulting subscription is kept so detachView can cancel
 * it, and every callback first checks that a view is still attached.
 */
package com.welbelia.fun.prehandover.defect.presenter;

import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectCheckOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PreDefectCheckOperatorPresenter extends BaseUserPresenter<PreDefectCheckOperatorView> {
    private Subscription mSubscription;
    /**
     * Built once in the constructor and changed by every submitCheck, so a second submit reuses
     * the same object and overwrites the values from the first.
     */
    private PreDefectServerInterface.UpdatePreDefectArg mUpdatePreDefectArg;

    public PreDefectCheckOperatorPresenter(String defectId, String appStaffRole) {
        mUpdatePreDefectArg = PreDefectServerInterface.UpdatePreDefectArg.newUpdateStatusInstance(
                7,
                defectId,
                "",
                appStaffRole);
    }

    public PreDefectServerInterface.UpdatePreDefectArg getUpdatePreDefectArg() {
        return mUpdatePreDefectArg;
    }

    @Override
    public void attachView(PreDefectCheckOperatorView view) {
        super.attachView(view);
    }

    public void submitCheck(boolean isLongItem, String longItemRemark, String longItemIdListStr) {
        // Returns without touching the argument or showing the loading dialog when no view is
        // attached, since the chain needs getView to obtain the user.
        if (!isViewAttached()) return;

        mUpdatePreDefectArg.setLongItem(isLongItem);
        mUpdatePreDefectArg.setLongItemRemark(longItemRemark);
        mUpdatePreDefectArg.setLongItemIdList(longItemIdListStr);

        showLoadingDialog();
        mSubscription = getView().getPrehandoverUser()
                .flatMap(new Func1<PrehandoverUserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(PrehandoverUserInterface prehandoverUserInterface) {
                        // The user is set here, only once the view's observable emits, so the
                        // update never goes out without one.
                        mUpdatePreDefectArg.setUser(prehandoverUserInterface);
                        return PreDefectDataManager.sPreDefectDataModel.getUpdatePreDefectObservable(mUpdatePreDefectArg);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean s) {
                        if (!isViewAttached()) return;

                        dismissLoadingDialog();

                        int resultType = s.getResultType();
                        // Any code other than 1, for example 0, is treated as a failure and only
                        // shows a message; the success UI is reached only for 1.
                        if(resultType != 1){
                            showInfo(R.string.prehandover_defect_detail_submit_fail);
                            return;
                        }

                        getView().showSubmitCheckSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        dismissLoadingDialog();
                        // The common handler runs first; when it reports true the error counts as
                        // handled and nothing else is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                            return;

                        // Dropped without any message to the user.
                        if (throwable instanceof NoSuchElementException) return;

                        // A server error code shows the server's own state message.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);

                            return;
                        }

                        throwable.printStackTrace();
                        showInfo(R.string.prehandover_defect_detail_submit_fail);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a submit still in progress so the upload and its callbacks do not keep running
        // after the view leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
