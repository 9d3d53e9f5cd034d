/*
 * Submits a remark on a defect for the current user, along with an importance flag and the staff
 * role, and reports the outcome to the view. The user comes from the view and is built into the
 * submit argument. The server's result type then picks between the success UI and a failure
 * message. A loading dialog covers the request, and every path that reaches an attached view
 * dismisses it. detachView cancels the request.
 */
package com.welbelia.fun.prehandover.defect.presenter;

import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectSubmitRemarkOperatorView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PreDefectSubmitRemarkOperatorPresenter extends BaseUserPresenter<PreDefectSubmitRemarkOperatorView> {

    /**
     * Each submission reassigns this, so only the request started last can be cancelled on detach.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(PreDefectSubmitRemarkOperatorView view) {
        super.attachView(view);
    }

    /**
     * All four values are captured by the request and sent unchanged in the argument; nothing is
     * sent when no view is attached.
     */
    public void submitRemark(final String defectId,
                             final String  remark, final boolean isImportant, final String appStaffRole) {
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        mSubscription = getView()
                .getPrehandoverUser()
                .flatMap(new Func1<PrehandoverUserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(PrehandoverUserInterface pui) {
                        PreDefectServerInterface.SubmitMalfunctionRemarkArg arg = new PreDefectServerInterface.SubmitMalfunctionRemarkArg(pui,
                                defectId, remark, isImportant, appStaffRole);
                        return PreDefectDataManager.sPreDefectDataModel.submitMalfunctionRemarkObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
                        if (!isViewAttached())
                            return;

                        dismissLoadingDialog();
                        // Only result type 1 counts as success; any other value shows the generic
                        // failure message and no failure UI.
                        if(bean.getResultType() != 1){
                            showInfo(com.welbelia.fun.prehandover.R.string.prehandover_defect_detail_submit_fail);
                        }else{
                            getView().showSubmitRemarkSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();

                        // A handled common error or a NoSuchElementException ends this path after
                        // the dialog closes, with no further view call.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            return;
                        }

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // With only a default branch, the server's state message is shown
                            // whatever the code.
                            switch (stateCode) {
                                default:
                                    showInfo(stateMsg);
                            }
                        } else {
                            // Other exceptions are only logged, and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainView) {
        super.detachView(retainView);

        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
