/*
 * Sends status-change requests for one pre-defect and reports each outcome to its view; it also
 * fetches a staff list. One UpdatePreDefectArg is built in the constructor from the pre-defect id
 * and malfunction class id, and every action reuses it. Each public action method only picks a
 * doType code and calls updateStatus, which writes that code and the current user onto the shared
 * arg before sending it. The reply is dispatched on its result type to a success callback, a fixed
 * message, a dialog or a toast. processComplete also records the staff role, which the dialog
 * branch reads and then clears.
 */
package com.welbelia.fun.handoverv2.defect.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface;
import com.welbelia.fun.handoverv2.defect.model.PreDefectDataManager;
import com.welbelia.fun.handoverv2.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectUpdateStatusOperatorView;
import com.welbelia.fun.handoverv2.defectState.model.defectRole.HandoverV2RoleHelper;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PreDefectUpdateStatusOperatorPresenter extends BaseUserPresenter<PreDefectUpdateStatusOperatorView> {
    /**
     * One shared, mutable request object; getUpdatePreDefectArg returns this same instance, so
     * callers see the doType and user written by the most recent send.
     */
    private HandoverV2DefectServerInterface.UpdatePreDefectArg mUpdatePreDefectArg;
    private String mPreDefectId;
    private String appStaffMalfunctionClassId;
    /**
     * Set only by processComplete, read when a type-8 reply arrives for doType 6, and reset to
     * null once that dialog is shown.
     */
    private String appStaffRole;
    private Subscription mSubscription;

    public HandoverV2DefectServerInterface.UpdatePreDefectArg getUpdatePreDefectArg() {
        return mUpdatePreDefectArg;
    }

    public PreDefectUpdateStatusOperatorPresenter(String preDefectId, String mAppStaffMalfunctionClassId) {
        mPreDefectId = preDefectId;
        appStaffMalfunctionClassId = mAppStaffMalfunctionClassId;
        // Built once; updateStatus sets doType and user on this same object before every send.
        mUpdatePreDefectArg = HandoverV2DefectServerInterface.UpdatePreDefectArg.newUpdateStatusInstance(
                1,
                mPreDefectId, null, mAppStaffMalfunctionClassId);
    }

    @Override
    public void attachView(PreDefectUpdateStatusOperatorView view) {
        super.attachView(view);
    }

    /**
     * The role must be stored before the request goes out, because the result handler checks it
     * for doType 6.
     */
    public void processComplete(String appStaffRole) {
        this.appStaffRole = appStaffRole;
        updateStatus(6);
    }

    public void evaluateBtn() {
        updateStatus(5);
    }

    //    中期处理中
    public void SubProcess() {
        updateStatus(10);
    }

    //中期跟踪中
    public void SubProcessed() {
        updateStatus(10);
    }

    //跟进
    public void remind() {
        updateStatus(11);
    }

    //    验收通过
    public void acceptanceThrouth() {
        updateStatus(7);
    }

    //    验收不通过
    public void acceptanceNotThrouth() {
        updateStatus(8);
    }

    //    验收通过
    public void checkThrouth() {
        updateStatus(7);
    }

    //    验收不通过
    public void checkNotThrouth() {
        updateStatus(8);
    }

    public void hasFollow(String mMessage) {
        updateStatus(8);
    }

    /**
     * doType is final so the anonymous callbacks can read it. The loading dialog shown here is
     * dismissed in both the success and error callbacks whenever the view is still attached.
     */
    private void updateStatus(final int doType) {
        if (!isViewAttached()) return;

        showLoadingDialog();

        // doType and user are written onto the shared arg when the view emits a user, not when
        // updateStatus is called.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription = getView().getHandoverV2User()
                .flatMap(new Func1<HandoverV2UserInterface, Observable<ResultTypeBean>>() {
                    @Override
                    public Observable<ResultTypeBean> call(HandoverV2UserInterface hvui) {
                        // The arg's previous doType and user are overwritten here for every send.
                        mUpdatePreDefectArg.setDoType(doType);
                        mUpdatePreDefectArg.setUser(hvui);
                        return PreDefectDataManager.sPreDefectDataModel.getUpdatePreDefectObservable(mUpdatePreDefectArg);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean mResultTypeBean) {
                        if (!isViewAttached()) return;

                        dismissLoadingDialog();

                        // Result type 1 hands doType back to the view so it can tell which action
                        // succeeded; 4 shows a fixed message; 8 may show a dialog; anything else
                        // shows a toast.
                        switch (mResultTypeBean.getResultType()) {
                            case 1:
                                // Passing doType back lets one success callback serve every action
                                // method.
                                getView().showUpdateStatusSuccUi(doType);
                                return;

                            case 4:
                                showInfo(R.string.prehandover_defect_detail_previous_defects_not_completed);
                                return;

                            case 8:
                                String message = mResultTypeBean.getResultMessage();
                                // The dialog needs all three: a non-NA message, doType 6, and a
                                // role accepted by the role helper. Otherwise a type-8 reply ends
                                // silently. For example, processComplete(role) sends 6; a type-8
                                // reply with a message and an accepted role shows that message in
                                // a dialog with only a confirm button.
                                if (SysRes.isNotNAstring(message)) {
                                    if (doType == 6 &&
                                            HandoverV2RoleHelper.isRoleHandoverV22FollowUpMain(appStaffRole)) {
                                        new AlertDialog.Builder(getContext())
                                                .setTitle("")
                                                .setMessage(message)
                                                .setNegativeButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                        // Clearing the role means a later type-8 dialog needs
                                        // processComplete to supply the role again.
                                        appStaffRole = null;
                                    }
                                }
                                return;

                            default:
                                // A server message is preferred; the generic submit-fail string is
                                // used only when the message is NA.
                                String defaultMsg = mResultTypeBean.getResultMessage();
                                if (SysRes.isNotNAstring(defaultMsg)) {
                                    showInfo(defaultMsg);
                                } else {
                                    showInfo(R.string.prehandover_defect_detail_submit_fail);
                                }
                                return;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        dismissLoadingDialog();

                        // Errors the shared utility handles with the view end here with no extra
                        // toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;

                        // NoSuchElementException ends without any message to the user.
                        if (throwable instanceof NoSuchElementException) return;

                        // For an ErrorCodeException only the server's state message is shown to
                        // the user.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus mRequestStatus = exception.getRequestStatus();
                            mRequestStatus.getStateCode();
                            String msg = mRequestStatus.getStateMsg();

                            showInfo(msg);

                        } else {
                            // Other errors are only printed; the user gets no toast.
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        // The base class detaches first; then the status-update and staff-list subscriptions are
        // cancelled if they are still active.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        if (staffInfoSubscription != null && !staffInfoSubscription.isUnsubscribed())
            staffInfoSubscription.unsubscribe();
    }

    private Subscription staffInfoSubscription;
    /**
     * Uses the same pattern as updateStatus: wait for a logged-in user, then request. The list
     * goes to getStaffInfoListSuccUi, and no loading dialog is shown before the request.
     */
    public void getStaffInfoList() {
        if (!isViewAttached()) return;

        // The request is built inside flatMap, so it is sent once for each user the view's login
        // observable emits.
        staffInfoSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<UserInterface>>>() {
                    @Override
                    public Observable<List<UserInterface>> call(UserInterface ui) {
                        HandoverV2DefectServerInterface.GetStaffInfoListArg arg = new HandoverV2DefectServerInterface.GetStaffInfoListArg();
                        arg.setUser(ui);
                        return PreDefectDataManager.sPreDefectDataModel.GetStaffInfoListObservable(arg);
                    }
                })
                .subscribe(new Action1<List<UserInterface>>() {
                    @Override
                    public void call(List<UserInterface> userInterfaces) {
                        // The view may have detached while the request was running, so the result
                        // is dropped then.
                        if (!isViewAttached())
                            return;
                        getView().getStaffInfoListSuccUi(userInterfaces);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        dismissLoadingDialog();
                        // The error path follows updateStatus: the shared utility first,
                        // NoSuchElementException ignored, the server message for an
                        // ErrorCodeException, and a printed stack trace for anything else.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;

                        if (throwable instanceof NoSuchElementException) return;

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus mRequestStatus = exception.getRequestStatus();
                            mRequestStatus.getStateCode();
                            String msg = mRequestStatus.getStateMsg();

                            showInfo(msg);

                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }
}
