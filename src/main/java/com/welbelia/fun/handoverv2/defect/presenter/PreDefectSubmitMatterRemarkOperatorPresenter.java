/*
 * Sends three kinds of write requests for a pre-handover matter: a remark submission, a matter
 * update, and a staff change of position class or long-lead item. The two staff changes both go
 * through one private method with a doType of 1 or 2. Each request gets the current user from the
 * view and turns it into a server argument. Each also shows a loading dialog, which every result
 * or error path dismisses once it reaches an attached view. submitRemark alone reports failures
 * through a dedicated failure UI, the other paths only through messages, and all requests share
 * one subscription field that detachView cancels.
 */
package com.welbelia.fun.handoverv2.defect.presenter;

import com.welbelia.fun.handoverv2.defect.model.PreDefectDataManager;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface;
import com.welbelia.fun.handoverv2.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectSubmitMatterRemarkOperatorView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PreDefectSubmitMatterRemarkOperatorPresenter extends BaseUserPresenter<PreDefectSubmitMatterRemarkOperatorView> {

    /**
     * Every request method reassigns this, so detachView can cancel only the request started last.
     */
    private Subscription mSubscription;

    /**
     * Adds nothing beyond the parent's attach.
     */
    @Override
    public void attachView(PreDefectSubmitMatterRemarkOperatorView view) {
        super.attachView(view);
    }

    /**
     * matterId and remark are captured by the request and sent unchanged; nothing is sent when no
     * view is attached.
     */
    public void submitRemark(final String matterId,
                              final String  remark) {
        if (!isViewAttached()) {
            return;
        }

        // If the view detaches before the result arrives, the callbacks return early and do not
        // touch the dialog or the view.
        showLoadingDialog();
        mSubscription = getView()
                .getHandoverV2User()
                .flatMap(new Func1<HandoverV2UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(HandoverV2UserInterface pui) {
                        HandoverV2DefectServerInterface.SubmitMatterRemarkArg arg =
                                new HandoverV2DefectServerInterface.SubmitMatterRemarkArg(pui, matterId, remark);
                        return PreDefectDataManager.sPreDefectDataModel.submitMatterRemarkObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
                        if (!isViewAttached())
                            return;

                        dismissLoadingDialog();
                        // Any result type other than 1 counts as failure and gives both the
                        // failure message and the failure UI.
                        if(bean.getResultType() != 1){
                            showInfo(com.welbelia.fun.handoverv2.R.string.prehandover_defect_detail_submit_fail);

                            getView().showSubmitMatterRemarkFailUi();
                        }else{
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

                        // Here a handled common error still shows the failure UI, unlike the other
                        // request methods in this class.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showSubmitMatterRemarkFailUi();
                            return;
                        }

                        // NoSuchElementException ends the request silently: the dialog is already
                        // closed and no failure UI is shown.
                        if (e instanceof NoSuchElementException) {
                            return;
                        }

                        // Every remaining error shows the failure UI before any message is chosen.
                        getView().showSubmitMatterRemarkFailUi();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // With only a default branch, the server's state message is shown for
                            // every error code.
                            switch (stateCode) {
                                default:
                                    showInfo(stateMsg);
                            }
                        } else {
                            // Errors without a request status are only logged, and the failure UI
                            // shown above is all the user sees.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The argument constructor takes contentStr before remark, which differs from this parameter
     * order, so keep that mapping when changing either side.
     */
    public void updateMatter(final String matterId,
                              final String  remark,
                              final String contentStr, final String workTrayMalfunctionClassId, final String issueMalfunctionClassIdList) {
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        mSubscription = getView()
                .getHandoverV2User()
                .flatMap(new Func1<HandoverV2UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(HandoverV2UserInterface pui) {
                        HandoverV2DefectServerInterface.UpdateMatterArg arg = new HandoverV2DefectServerInterface.UpdateMatterArg(pui,
                                matterId, contentStr, remark, workTrayMalfunctionClassId, issueMalfunctionClassIdList);
                        return PreDefectDataManager.sPreDefectDataModel.updateMatterObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
                        if (!isViewAttached())
                            return;

                        dismissLoadingDialog();
                        // A result other than 1 shows only the failure message; no failure UI is
                        // sent to the view.
                        if(bean.getResultType() != 1){
                            showInfo(com.welbelia.fun.handoverv2.R.string.prehandover_defect_detail_submit_fail);
                        }else{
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

                        // A handled common error, like NoSuchElementException below, ends this
                        // path with no further view call.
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
                            switch (stateCode) {
                                default:
                                    showInfo(stateMsg);
                            }
                        } else {
                            // Other exceptions are logged without any message to the user.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends doType 1 with empty strings for the long-lead status, long-lead class, point and staff
     * class fields.
     */
    public void changePositionClass(String matterId, String malfunctionClassId, String workTrayMalfunctionClassId, String issueMalfunctionClassIdList) {
        staffUpdateMalfunctionMatter(matterId, malfunctionClassId, workTrayMalfunctionClassId, issueMalfunctionClassIdList,
                "", "", 1, "", "");
    }

    /**
     * Sends doType 2 with an empty work-tray class and an empty issue class list.
     */
    public void changeLongLeadItem(String matterId, String longLeadItemStatus, String longLeadItemMalfunctionClassId,
                                   String malfunctionClassId, String appStaffMalfunctionClassId, String malfunctionPointId) {

        staffUpdateMalfunctionMatter(matterId, malfunctionClassId,"", "", longLeadItemStatus, longLeadItemMalfunctionClassId,
                2, malfunctionPointId, appStaffMalfunctionClassId);
    }

    /**
     * Used by both public change methods, which differ only in doType and in which fields they
     * leave empty.
     */
    private void staffUpdateMalfunctionMatter(final String matterId,
                              final String  malfunctionClassId,
                              final String  workTrayMalfunctionClassId,
                              final String  issueMalfunctionClassIdList,
                              final String longLeadItemStatus,
                              final String longLeadItemMalfunctionClassId,
                              final int doType,
                              final String malfunctionPointId,
                              final String appStaffMalfunctionClassId) {
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();
        mSubscription = getView()
                .getHandoverV2User()
                .flatMap(new Func1<HandoverV2UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(HandoverV2UserInterface pui) {
                        // The constructor takes doType right after matterId and takes the
                        // long-lead fields before the point and staff class ids, so its order
                        // differs from this method's parameters.
                        HandoverV2DefectServerInterface.StaffUpdateMalfunctionMatterArg arg = new HandoverV2DefectServerInterface.StaffUpdateMalfunctionMatterArg(pui,
                                matterId, doType, malfunctionClassId, workTrayMalfunctionClassId,
                                issueMalfunctionClassIdList, longLeadItemStatus, longLeadItemMalfunctionClassId, malfunctionPointId,
                                appStaffMalfunctionClassId);
                        return PreDefectDataManager.sPreDefectDataModel.staffUpdateMalfunctionMatterObservable(arg);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {
                        if (!isViewAttached())
                            return;

                        dismissLoadingDialog();
                        if(bean.getResultType() != 1){
                            showInfo(com.welbelia.fun.handoverv2.R.string.prehandover_defect_detail_submit_fail);
                        }else{
                            // doType 1 maps to the position-class success UI, and every other
                            // value, including 2, maps to the long-lead one.
                            if(doType != 1)
                                getView().showChangeLongLeadItemSuccUi();
                            else
                                getView().showChangePositionClassSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();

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
                            switch (stateCode) {
                                default:
                                    showInfo(stateMsg);
                            }
                        } else {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainView) {
        super.detachView(retainView);

        // Cancelling after the parent's detach stops any pending callback of the last request.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
