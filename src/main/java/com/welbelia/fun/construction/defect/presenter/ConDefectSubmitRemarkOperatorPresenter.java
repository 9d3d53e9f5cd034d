/*
 * Submits a remark on one defect for the attached view, passing a toAll flag and the staff role
 * through to the server. The user emitted by the view's getConstructionUser stream is flatMapped
 * into a SubmitMalfunctionRemarkArg and the data model's observable. A loading dialog covers the
 * request, and each handler dismisses it only while the view is still attached. The subscription
 * is kept so that detachView can cancel it.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectSubmitRemarkOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConDefectSubmitRemarkOperatorPresenter extends
        BaseUserPresenter<ConDefectSubmitRemarkOperatorView> {

    /**
     * Each submitRemark call overwrites this reference, so detachView unsubscribes only the
     * request started last.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(ConDefectSubmitRemarkOperatorView view) {
        super.attachView(view);
    }

    /**
     * 提交缺陷备注
     */
    public void submitRemark(final String defectId, final String remark, final boolean toAll, final String appStaffRole) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // One request is built per emitted user, combining that user with the captured defectId,
        // remark, toAll and appStaffRole.
        mSubscription = getView().getConstructionUser().flatMap(new Func1<ConstructionUserInterface, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(ConstructionUserInterface cui) {
                ConDefectServerInterface.SubmitMalfunctionRemarkArg arg = new ConDefectServerInterface.SubmitMalfunctionRemarkArg(cui,
                        defectId, remark, toAll, appStaffRole);
                return ConDefectDataManager.sConDefectDataModel.submitMalfunctionRemarkObservable(arg);
            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // Result type 1 is success; any other value, such as 0, shows only the generic
                // failure message, with no failure callback on the view.
                if (bean.getResultType() != 1) {
                    showInfo(R.string.construction_defect_detail_submit_fail);
                } else {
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
                // When the shared utility reports that it handled the error with the view, nothing
                // more is shown.
                boolean isCommonError = ModelSourceExceptionUtils.dealCommonException(e, getView());
                if (isCommonError) {
                    return;
                }
                if (e instanceof NoSuchElementException) {
                    //todo  :没有获取到用户，这种情况怎么处理？
                    return;
                }
                // An ErrorCodeException carries a RequestStatus whose state message is shown
                // directly; any other throwable is only printed as a stack trace.
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The pending request is cancelled after the parent detach, so a late response does not
        // run the handlers.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
