/*
 * Edits and sends a message notification, keeping one upload argument built from the id, title and
 * time passed in. updateMsgNotificationEditor hands that argument to the view to fill the form.
 * AddMsgNotification records the text and asks for confirmation in a dialog. sendMsgNotification
 * then waits for a login, attaches the user to the argument and uploads it. A loading dialog
 * covers the upload, and the view is told of success or failure with the same argument object.
 * detachView cancels the upload chain.
 */
package com.welbelia.basic.fun.msgNotification.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationDataManager;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationServerInterface;
import com.welbelia.basic.fun.msgNotification.model.bean.ResultBean;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationEditorView;
import com.welbelia.fun.repairreport.R;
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

/**
 * Class:消息的添加和修改
 */
public class MsgNotificationEditorPresenter extends BasePresenter<MsgNotificationEditorView>
{
    //上传消息通告的参数
    private MsgNotificationServerInterface.UploadMsgNotificationArg mUploadBuzObjArg;

    /**
     * Holds the upload chain. It is replaced on each send and cancelled in detachView.
     */
    private Subscription mSubscription;

    public MsgNotificationEditorPresenter(String id, String title, String time)
    {
        // This one argument object is reused and changed by every add and send, so the view always
        // sees its current state.
        mUploadBuzObjArg = new MsgNotificationServerInterface
                .UploadMsgNotificationArg(id, title, time);
    }

    /**
     * Only calls the base method; nothing extra happens on attach.
     */
    @Override
    public void attachView(MsgNotificationEditorView view)
    {
        super.attachView(view);
    }

    //默认添加消息
    public void updateMsgNotificationEditor()
    {
        if (!isViewAttached())
        {
            return;
        }
        // Passes the presenter's own argument object to the view.
        getView().showMsgNotificationEditorUI(mUploadBuzObjArg);
    }

    public void AddMsgNotification(final String no)
    {
        // Type and content are written before the empty check, so an empty text still leaves the
        // argument holding that empty content.
        mUploadBuzObjArg.setDoType(1);
        //消息通告
        mUploadBuzObjArg.setMsgContent(no);

        // Null or empty text stops here: no dialog is shown and no request is made.
        if (TextUtils.isEmpty(no)){
            return;
        }

        // The send runs only when the dialog's confirm button is pressed; cancelling starts
        // nothing.
        showDialogWithCancel(getResourceString(R.string.msg_notification_Confirm_to_send), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendMsgNotification(no);

            }
        });
    }

    private void sendMsgNotification(String no)
    {
        // The dialog can be confirmed after the view has detached. This check skips the send in
        // that case.
        if (!isViewAttached())
        {
            return;
        }
        // The loading dialog appears before the login step and stays until one of the two
        // callbacks dismisses it.
        showLoadingDialog();
        mSubscription = getView()
                .showUserLoginUiAction()

                .flatMap(new Func1<UserInterface, Observable<ResultBean>>()
                {
                    @Override
                    public Observable<ResultBean> call(UserInterface ui)
                    {
                        // The user is stored on the shared argument before the upload, so the
                        // argument later passed to the view carries that user too.
                        mUploadBuzObjArg.setUser(ui);
                        return MsgNotificationDataManager.sMsgNotificationDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>()
                {
                    @Override
                    public void call(ResultBean o)
                    {
                        // The dialog is dismissed first in both outcomes, before the attached
                        // check.
                        dismissLoadingDialog();
                        if (!isViewAttached())
                        {
                            return;
                        }
                        // Only a result type of 1 counts as success. Any other value, such as 0 or
                        // 2, takes the failure branch even though no exception was thrown.
                        if (o.getResultType() != 1)
                        {
                            String mMessage = o.getResultMessage();
                            // The server message is shown only when SysRes.isNotNAstring accepts
                            // it.
                            if (SysRes.isNotNAstring(mMessage))
                            {
                                getView().showInfo(mMessage);
                            }
                            getView().showAddMsgNotificationFailUi(mUploadBuzObjArg);
                        }else
                        {
                            //操作返回正常
                            String mMessage = o.getResultMessage();
                            if (SysRes.isNotNAstring(mMessage))
                            {
                                getView().showInfo(mMessage);
                            }
                            // On success the view receives both the argument that was sent and the
                            // result bean.
                            getView().showAddMsgNotificationSuccUi(mUploadBuzObjArg, o);
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable e)
                    {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                        {
                            return;
                        }
                        //总异常
                        if (ModelSourceExceptionUtils.dealCommonException(e,getView()))
                        {
                            // Errors handled by the shared utility end here without calling the
                            // failure UI, unlike the list presenters.
                            return;
                        }
                        // An empty result is dropped: neither the success nor the failure UI is
                        // called.
                        if (e instanceof NoSuchElementException)
                        {
                            //数据为空
                            return;
                        }
                        // Every remaining error first calls the failure UI with the current
                        // argument.
                        getView().showAddMsgNotificationFailUi(mUploadBuzObjArg);
                        if (e instanceof ErrorCodeException)
                        {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            //不属于这个页面的异常
                            if (CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView(getView(), requestStatus))
                            {
                                // Authority errors handled by the shared utility end without a
                                // further message.
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus
                                    .getStateMsg();
                            // Every other error code shows the server's message; there is no
                            // no-data case here.
                            showInfo(stateMsg);
                        }else
                        {
                            // Errors of any other type print only a stack trace, with no message
                            // to the user.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /*------------------------------------------ 公共部分 --------------------------------------------*/
    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // Cancelling stops an upload result from reaching the view after detach.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Returns the same argument object that sends change, not a snapshot.
     */
    public MsgNotificationServerInterface.UploadMsgNotificationArg getUploadBuzObjArg()
    {
        return mUploadBuzObjArg;
    }

}
