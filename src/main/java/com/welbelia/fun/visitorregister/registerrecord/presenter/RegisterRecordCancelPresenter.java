/*
 * Cancels a visitor registration in two steps: a confirmation dialog, then a request to the
 * server. Once confirmed, the login observable from the view is flat-mapped into the cancel
 * request. Both steps write into one shared argument object. A result type of 1 goes to the view's
 * success callback and any other value to its failure callback. Thrown errors are checked in a
 * fixed order of handlers. The subscription is kept so that detaching the view can stop a request
 * that is still running.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCancelView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordCancelPresenter extends BasePresenter<RegisterRecordCancelView> {
    /**
     * Holds only the most recent cancel request, so detachView can unsubscribe it; a second call
     * replaces the reference without stopping the earlier request.
     */
    private Subscription mSubscription;

    /**
     * Created once with an empty key id and reused by every cancel. The flatMap step overwrites
     * its user and key id on each call, and this same instance is handed to the view's success and
     * failure callbacks.
     */
    private final RegisterRecordServerInterface.CancelVisitorRegisterArg mCancelVisitorRegisterArg
                                                                    = new RegisterRecordServerInterface.CancelVisitorRegisterArg("");

    public RegisterRecordServerInterface.CancelVisitorRegisterArg getCancelVisitorRegisterArg() {
        return mCancelVisitorRegisterArg;
    }

    /**
     * Entry point for the UI: nothing is sent until the user presses the dialog's confirm button,
     * which forwards the same keyId to CancelVisitorRegister1.
     */
    public void CancelVisitorRegister(final String keyId){
        showDialogWithCancel(getResourceString(R.string.registerrecord_33),
                new DialogInterface.OnClickListener() {//提交启动时弹出提示框
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        RegisterRecordCancelPresenter.this.CancelVisitorRegister1(keyId);//确认提交，调用下一步
                    }
                });
    }

    /*取消访客登记*/
    public void CancelVisitorRegister1(final String keyId) {
        // Returns without showing the loading dialog when no view is attached, because getView()
        // is needed just below.
        if( !isViewAttached() )
            return;
        showLoadingDialog();

        // The request starts only after the login observable emits a user, so the argument always
        // carries the user that was current when the request was made.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordResultBean>>() {
                    @Override
                    public Observable<RegisterRecordResultBean> call(
                            UserInterface userInterface) {

                        mCancelVisitorRegisterArg.setUser(userInterface);
                        mCancelVisitorRegisterArg.setKeyId(keyId);

                        return RegisterRecordDataManager.sRegisterRecordDataModel
                                .CancelVisitorRegisterObservable(mCancelVisitorRegisterArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<RegisterRecordResultBean>() {
                    @Override
                    public void call(RegisterRecordResultBean resultBean) {
                        dismissLoadingDialog();

                        if(!isViewAttached())return;
                        String msg = resultBean.getResultMessage();
                        // A result type of 1 is the only value treated as success; every other
                        // value, including a missing result, follows the failure branch.
                        if(resultBean.getResultType() == 1){

                            // A server message that passes SysRes.isNotNAstring is shown as sent;
                            // otherwise a generic submission string resource is shown instead.
                            if(SysRes.isNotNAstring(msg)) getView().showInfo(msg);
                            else showInfo(R.string.utils_text_Submission_successfully);

                            getView().showCancelVisitorRegisterSuccUi(mCancelVisitorRegisterArg,resultBean);

                        }else{
                            if(SysRes.isNotNAstring(msg)) getView().showInfo(msg);
                            else showInfo(R.string.utils_text_Submission_Failed);
                            getView().showCancelVisitorRegisterFailUi(mCancelVisitorRegisterArg);
                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if(!isViewAttached())return;


                        // Shared exception handling runs first; when it reports the error as
                        // handled, no other message is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,RegisterRecordCancelPresenter.this.getView())){
                            dismissLoadingDialog();
                            return;
                        }


                        // A NoSuchElementException ends the flow with no message and no failure
                        // callback.
                        if( throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException){

                            //网络请求返回错误码错误处理
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // Authority-related error codes are passed to the view for handling
                            // first; only codes it does not take show the server's state message
                            // as a toast.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView
                                    ((UserBadAuthorityView) RegisterRecordCancelPresenter.this.getView(),requestStatus))return;


                            int stateCode = requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;

                        }
                        // Any other throwable gets a generic failed-to-load message, and its stack
                        // trace is printed.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing after detach stops any later emission from reaching the result callbacks;
        // those callbacks also check isViewAttached themselves.
        if(mSubscription !=null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();

    }

}
