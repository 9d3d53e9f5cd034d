/*
 * Sends edits of a defect matter to the server for the attached view: a free-text remark, a full
 * matter update, and two staff edits (position class and long-lead item) that share one request
 * path chosen by a doType code. Every request follows the same chain. The current user comes from
 * the view's getConstructionUser stream and is flatMapped into a request argument built from that
 * user and the caller's strings, and the data model's observable is then subscribed. A loading
 * dialog is shown before the chain and dismissed in both handlers, each of which first checks that
 * the view is still attached.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectSubmitMatterRemarkOperatorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConDefectSubmitMatterRemarkOperatorPresenter extends
        BaseUserPresenter<ConDefectSubmitMatterRemarkOperatorView> {

    /**
     * Each request method overwrites this reference, so detachView can only cancel the request
     * that was started last.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(ConDefectSubmitMatterRemarkOperatorView view) {
        super.attachView(view);
    }

    /**
     * 提交缺陷备注
     */
    public void submitRemark(final String matterId, final String remark) {
        // Without an attached view there is no user stream to read, so nothing is sent and no
        // dialog is shown.
        if (!isViewAttached()) {
            return;
        }
        // Both the success and error handlers dismiss this dialog, but only if the view is still
        // attached when they run.
        showLoadingDialog();
        // Each user emitted by getConstructionUser triggers one submit request built from that
        // user plus the captured matterId and remark.
        mSubscription = getView().getConstructionUser().flatMap(new Func1<ConstructionUserInterface, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(ConstructionUserInterface cui) {
                ConDefectServerInterface.SubmitMatterRemarkArg arg = new ConDefectServerInterface.SubmitMatterRemarkArg(cui, matterId, remark);
                // The request goes through the static data model held by ConDefectDataManager,
                // which all the request methods here share.
                return ConDefectDataManager.sConDefectDataModel.submitMatterRemarkObservable(arg);
            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean bean) {
                // The view may have been detached while the request was in flight; returning here
                // keeps getView and the dialog calls from running against a detached presenter.
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // Only a result type of 1 counts as success; any other value, for example 0 or 2,
                // shows the generic submit-failure message and then the view's failure UI.
                if (bean.getResultType() != 1) {
                    showInfo(R.string.construction_defect_detail_submit_fail);
                    getView().showSubmitMatterRemarkFailUi();
                } else {
                    getView().showSubmitMatterRemarkSuccUi();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // The shared utility gets the first chance to handle the error with the view; when
                // it reports true, this method still shows the failure UI and then stops.
                boolean isCommonError = ModelSourceExceptionUtils.dealCommonException(e, getView());
                if (isCommonError) {
                    getView().showSubmitMatterRemarkFailUi();
                    return;
                }
                // This case returns with no failure UI and no message, unlike every other error
                // path in this handler.
                if (e instanceof NoSuchElementException) {
                    //todo  :没有获取到用户，这种情况怎么处理？
                    return;
                }
                // Any remaining error shows the failure UI first; an ErrorCodeException also
                // surfaces its state message, and any other throwable is only printed as a stack
                // trace.
                getView().showSubmitMatterRemarkFailUi();
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    requestStatus.getStateCode();
                    // The state message supplied with the request status is shown as it is, in
                    // place of the generic failure string resource.
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新工程难题
     */
    public void updateMatter(final String matterId, final String remark, final String contentStr, final String
            workTrayId, final String workIssueIdListString) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        mSubscription = getView().getConstructionUser().flatMap(new Func1<ConstructionUserInterface, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(ConstructionUserInterface cui) {
                // The argument takes contentStr before remark, while this method receives remark
                // before contentStr, so the order matters if either side changes.
                ConDefectServerInterface.UpdateMatterArg arg = new ConDefectServerInterface.UpdateMatterArg(cui, matterId, contentStr, remark, workTrayId, workIssueIdListString);
                return ConDefectDataManager.sConDefectDataModel.updateMatterObservable(arg);
            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // Unlike submitRemark, a result type other than 1 only shows the failure message
                // here; the view gets no failure callback.
                if (bean.getResultType() != 1) {
                    showInfo(R.string.construction_defect_detail_submit_fail);
                } else {
                    getView().showUpdateMatterRemarkSuccUi();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                boolean isCommonError = ModelSourceExceptionUtils.dealCommonException(e, getView());
                // A handled common error ends the method with no further UI, whereas submitRemark
                // still calls the failure UI in this case.
                if (isCommonError) {
                    return;
                }
                if (e instanceof NoSuchElementException) {
                    //todo  :没有获取到用户，这种情况怎么处理？
                    return;
                }
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                } else {
                    showInfo(R.string.construction_defect_detail_submit_fail);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更改户位类型
     * @param matterId
     * @param malfunctionClassId
     * @param workTrayMalfunctionClassId
     * @param issueMalfunctionClassIdList
     */
    public void changePositionClass(String matterId, String malfunctionClassId, String workTrayMalfunctionClassId,
                                    String
            issueMalfunctionClassIdList) {
        // Empty strings fill the long-lead-item fields and doType is 1, so the shared request
        // carries only the position-class values.
        staffUpdateMalfunctionMatter(matterId, malfunctionClassId, workTrayMalfunctionClassId, issueMalfunctionClassIdList, "", "", 1);
    }

    /**
     * 更改长前期物料
     * @param matterId
     * @param longLeadItemStatus
     * @param longLeadItemMalfunctionClassId
     */
    public void changeLongLeadItem(
            String matterId, String longLeadItemStatus, String longLeadItemMalfunctionClassId) {
        // Empty strings fill the three malfunction-class fields and doType is 2, so the request
        // carries only the long-lead-item status and class.
        staffUpdateMalfunctionMatter(matterId, "", "", "", longLeadItemStatus,
                longLeadItemMalfunctionClassId, 2);
    }

    /**
     * 质检人员更缺陷
     * @param matterId
     * @param malfunctionClassId
     * @param workTrayMalfunctionClassId
     * @param issueMalfunctionClassIdList
     * @param longLeadItemStatus
     * @param longLeadItemMalfunctionClassId
     * @param doType 1：更改户位类型，2：更改长前期物料
     */
    private void staffUpdateMalfunctionMatter(final String matterId, final String malfunctionClassId,
                                              final String
            workTrayMalfunctionClassId, final String issueMalfunctionClassIdList, final String longLeadItemStatus,
                                              final String longLeadItemMalfunctionClassId, final int doType) {
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // doType reaches the server inside the argument and also reaches the success handler
        // through the closure, where it picks which success UI to show.
        mSubscription = getView().getConstructionUser().flatMap(new Func1<ConstructionUserInterface, Observable<ResultTypeBean>>() {
            @Override
            public Observable<ResultTypeBean> call(ConstructionUserInterface cui) {
                ConDefectServerInterface.StaffUpdateMalfunctionMatterArg arg = new ConDefectServerInterface.StaffUpdateMalfunctionMatterArg(cui,
                        matterId, doType, malfunctionClassId, workTrayMalfunctionClassId, issueMalfunctionClassIdList,
                        longLeadItemStatus, longLeadItemMalfunctionClassId);

                return ConDefectDataManager.sConDefectDataModel.staffUpdateMalfunctionMatterObservable(arg);
            }
        }).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                if (bean.getResultType() != 1) {
                    showInfo(R.string.construction_defect_detail_submit_fail);
                } else {
                    // Any doType other than 1 is treated as the long-lead-item change; for
                    // example, doType 2 from changeLongLeadItem leads to
                    // showChangeLongLeadItemSuccUi.
                    if (doType == 1) {
                        getView().showChangePositionClassSuccUi();
                    } else {
                        getView().showChangeLongLeadItemSuccUi();
                    }
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // As in updateMatter, a handled common error ends here with no failure callback to
                // the view.
                boolean isCommonError = ModelSourceExceptionUtils.dealCommonException(e, getView());
                if (isCommonError) {
                    return;
                }
                if (e instanceof NoSuchElementException) {
                    //todo  :没有获取到用户，这种情况怎么处理？
                    return;
                }
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                } else {
                    showInfo(R.string.construction_defect_detail_submit_fail);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The parent detach runs first; the last request is then cancelled if it is still running,
        // so a late response no longer reaches the handlers.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
