/*
 * Submits a status update for one defect, with optional long-item details, and reports the outcome
 * to the view. The constructor builds a single update argument once. Each submitCheck fills its
 * long-item fields, waits for the current user from the view, attaches that user and sends the
 * argument to the shared data model. The resulting subscription is kept so detachView can cancel
 * it, and every callback first checks that a view is still attached.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectCheckOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConDefectCheckOperatorPresenter extends BaseUserPresenter<ConDefectCheckOperatorView> {
    private Subscription mSubscription;
    /**
     * Built once in the constructor and changed by every submitCheck, so a second submit reuses
     * the same object and overwrites the values from the first.
     */
    private ConDefectServerInterface.UpdateConDefectArg mUpdateConDefectArg;

    public ConDefectCheckOperatorPresenter(String defectId, String statusRemark) {
        mUpdateConDefectArg = ConDefectServerInterface.UpdateConDefectArg.newUpdateStatusInstance(
                7,
                defectId,
                "",
                statusRemark);
    }

    public ConDefectServerInterface.UpdateConDefectArg getUpdateConDefectArg() {
        return mUpdateConDefectArg;
    }

    @Override
    public void attachView(ConDefectCheckOperatorView view) {
        super.attachView(view);
    }

    public void submitCheck(boolean isLongItem, String longItemRemark, String longItemIdListStr) {
        // Returns without touching the argument or showing the loading dialog when no view is
        // attached, since the chain needs getView to obtain the user.
        if (!isViewAttached()) return;

        mUpdateConDefectArg.setLongItem(isLongItem);
        mUpdateConDefectArg.setLongItemRemark(longItemRemark);
        mUpdateConDefectArg.setLongItemIdList(longItemIdListStr);

        showLoadingDialog();
        mSubscription = getView().getConstructionUser()
                .flatMap(new Func1<ConstructionUserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(ConstructionUserInterface constructionUserInterface) {
                        // The user is set here, only once the view's observable emits, so the
                        // update never goes out without one.
                        mUpdateConDefectArg.setUser(constructionUserInterface);
                        return ConDefectDataManager.sConDefectDataModel.getUpdateConDefectObservable(mUpdateConDefectArg);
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
                            showInfo(R.string.construction_defect_detail_delete_fail);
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
                        showInfo(R.string.construction_defect_detail_submit_fail);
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
