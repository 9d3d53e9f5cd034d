/*
 * Sends staff status changes on a malfunction report. Each public action builds a
 * StaffUpdateMalfunctionArg from the report id, an integer operation code and a remark, adds its
 * own fields, and passes it to editMalfunction; several actions first show a cancellable
 * confirmation dialog and send only from its click listener. editMalfunction shows a loading
 * dialog, waits for the view's login action, binds the emitted user to the argument and sends it
 * through the shared data model. A result type of 1 counts as success and any other value as
 * failure, each reported with the server message or a default string, while errors pass through
 * the shared common and authority handlers before the fallback messages.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionOperationsView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 维修申报各种操作
 *
 */

public class MalfunctionOperationPresenter extends BasePresenter<MalfunctionOperationsView> {

    /**
     * Each editMalfunction call overwrites this, so detachView cancels only the most recent update
     * request.
     */
    private Subscription mSubscription;

    /**
     * 上报人，取消 报修申报
     * @param pBusinessObjId
     * @param pCancelReason
     */
    public void cancelMalfunction(String pBusinessObjId,String pCancelReason){
        // Operation code 1 with an empty remark; the cancel reason travels in its own field.
        MalfunctionServerInterface.StaffUpdateMalfunctionArg arg = new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId,
                1,"");
        arg.setCancelReason(pCancelReason);
        editMalfunction(arg);
    }

    /**
     * 处理人：已处理该 报修申报
     * @param pBusinessObjId
     */
    public void processedMalfunction(final String pBusinessObjId){
        // Code 2 is sent only from the dialog's click listener, so dismissing the dialog sends
        // nothing.
        showDialogWithCancel(getResourceString(R.string.malfunction_confirm_processed) ,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editMalfunction(new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId ,
                                2,""));
                    }
                });
    }

    /**
     * 处理人：移交该 施工中状态下的报修申报
     * @param pBusinessObjId
     * @param pNextTakerRemark 移交备注说明
     * @param pAppendixList  施工中移交时候的 附件文件
     */
    public void handedOver2TheConstructionMalfunction(String pBusinessObjId,String pNextTakerRemark ,ArrayList<String> pAppendixList){
        // Code 3, carrying the hand-over remark and the list of local file paths for attachments.
        MalfunctionServerInterface.StaffUpdateMalfunctionArg arg = new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId ,
                3,"");
        arg.setFollowUpRemark(pNextTakerRemark);
        arg.setLocalImageUrlList(pAppendixList);
        editMalfunction(arg);
    }

    /**
     * 施工人：填写 完工情况
     * @param pBusinessObjId
     */
    public void constructionFinishMalfunction(String pBusinessObjId){
        // This overload sends code 4 straight away; the overload below takes an argument the
        // caller has already filled in.
        MalfunctionServerInterface.StaffUpdateMalfunctionArg arg = new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId ,
                4,
                "");
        editMalfunction(arg);
    }

    /**
     * 处理人完工状态下的申报单，处理人签字确认操作
     * @param arg
     */
    public void constructionFinishMalfunction(MalfunctionServerInterface.StaffUpdateMalfunctionArg arg ){

        // A null or empty local signature shows a prompt and sends nothing.
        if (TextUtils.isEmpty(arg.getLocalProcessedSignature())) {
            showInfo(R.string.repairreport_staff_11);
            return;
        }
        editMalfunction(arg);
    }

    /**
     * 处理人：提交处理的报修申报
     * @param pBusinessObjId
     */
    public void submitProcessMalfunction(final String pBusinessObjId){
        // Code 9, sent only after the dialog is confirmed.
        showDialogWithCancel(getResourceString(R.string.malfunction_string_14),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editMalfunction(new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId ,
                                9,"") );
                    }
                });
    }




    /**
     * 处理人：当前的报修申报不能处理
     * @param pBusinessObjId
     * @param pNotHandleWhy 不能处理的原因
     * @param pNextTakerRemark 移交备注说明
     */
    public void unableProcessMalfunction(String pBusinessObjId,String pNotHandleWhy ,String pNextTakerRemark){
        // Code 8, with the reason and the remark set in separate fields.
        MalfunctionServerInterface.StaffUpdateMalfunctionArg arg = new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId ,
                8 ,
                "");
        arg.setCanNotDoReason(pNotHandleWhy);
        arg.setCanNotDoRemark(pNextTakerRemark);
        editMalfunction(arg);
    }


// 审核动作
    /**
     * 审核人：审核通过当前的报修申报
     * @param pBusinessObjId
     */
    public void checkPassMalfunction(final String pBusinessObjId){
        // Code 6 after confirmation, whereas the rejection below sends code 5 with no dialog.
        showDialogWithCancel(getResourceString(R.string.malfunction_confirm_checkPass),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                  editMalfunction(new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId ,
                          6,""));
                    }
                });
    }

    /**
     * 审核人：审核不通过当前的报修申报
     * @param pBusinessObjId
     */
    public void checkRejectMalfunction(String pBusinessObjId){
        editMalfunction(new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId ,
                5,""));
    }


    /**
     * 审核人：：同意当前的报修申报
     * @param pBusinessObjId
     * @param pAgreeRemark  同意备注
     */
    public void approvalMalfunction(String pBusinessObjId, String pAgreeRemark){
        // Code 7; here the remark goes in as the constructor's third argument rather than through
        // a setter.
        editMalfunction(new MalfunctionServerInterface.StaffUpdateMalfunctionArg(pBusinessObjId ,
                7,pAgreeRemark));
    }


    /**
     * 修改报修申报信息
     * @param pEditMalfunctionArg
     */
    private void editMalfunction(final MalfunctionServerInterface.StaffUpdateMalfunctionArg pEditMalfunctionArg) {
        // Returns before the loading dialog is shown, so a detached view never gets a dialog that
        // would have no one to close it.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        // The update is sent only when the login action emits a user; if it errors instead, the
        // error callback below runs.
        mSubscription = getView().showUserLoginUiAction()// 校验登录状态
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface pBindUser) {
                        // 绑定用户
                        pEditMalfunctionArg.setUser(pBindUser);
                        // Uses the manager's static data model, not one chosen by state id as the
                        // list presenter does.
                        return MalfunctionDataManager.sMalfunctionDataModel.staffUpdateMalfunctionObservable(pEditMalfunctionArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean pResultBean) {
                        // Dismissed before the attach check, so this call runs whether or not the
                        // view is still attached.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }
                        String pResultMessage = pResultBean.getResultMessage();
                        // Both branches prefer the server's message when SysRes.isNotNAstring
                        // accepts it and fall back to a default string; the success callback also
                        // hands the result bean to the view.
                        if (pResultBean.getResultType() != 1) { // 结果类型不为1时视为失败
                            if (SysRes.isNotNAstring(pResultMessage)) {
                                getView().showInfo(pResultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showStaffUpdateMalfunctionFailUi(pEditMalfunctionArg);

                        } else {

                            if (SysRes.isNotNAstring(pResultMessage)) {
                                getView().showInfo(pResultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }

                            getView().showStaffUpdateMalfunctionSuccUi(pEditMalfunctionArg,pResultBean);
                        }
                        dismissLoadingDialog();


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // When the shared handler consumes the throwable, the loading dialog is
                        // closed and nothing else is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(pThrowable, getView())) {
                            dismissLoadingDialog();

                            return;
                        }

                        dismissLoadingDialog();


                        // NoSuchElementException is ignored: the dialog is already closed and no
                        // message is shown.
                        if (pThrowable instanceof NoSuchElementException) {    // 没数据，加载完啦不再请求啦,

                        } else if (pThrowable instanceof ErrorCodeException) { // 异常错误状态码
                            RequestStatus status = ((ErrorCodeException) pThrowable).getRequestStatus();
                            // Authority codes go to the shared utility; any other code shows the
                            // server's message text.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            status.getStateCode();
                            String stateMsg = status.getStateMsg();


                            showInfo(stateMsg);
                        } else {

                            // Any other throwable shows a generic failure message and prints its
                            // stack trace.
                            showInfo(R.string.util_toast_failed_get_data            );
                            pThrowable.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels the latest update so its callbacks do not run on a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
