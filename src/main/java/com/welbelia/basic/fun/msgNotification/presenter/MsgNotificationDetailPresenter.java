/*
 * Fetches one message notification by the id given at construction and shows it in the detail
 * view. updateMsgNotificationDetail shows the loading state, subscribes to the data model's detail
 * observable and, on success, stores the bean for getMsgNotificationBean. An optional listener
 * hears each success and failure before the attached-view check, so it is told even after the view
 * has detached. detachView cancels the request.
 */
package com.welbelia.basic.fun.msgNotification.presenter;

import com.welbelia.basic.fun.msgNotification.model.MsgNotificationDataManager;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationServerInterface;
import com.welbelia.basic.fun.msgNotification.model.bean.MsgNotificationBean;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationDetailView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Class:消息通告详情
 */
public class MsgNotificationDetailPresenter extends BasePresenter<MsgNotificationDetailView>
{

    /**
     * Id of the notification to load. It is set once in the constructor and never changed.
     */
    private String mMsgNotificationId;
    //-----------------------------数据请求-----------------------
    //消息通告详情
    MsgNotificationBean mMsgNotificationBean;

    /**
     * Set by each update and cancelled in detachView.
     */
    private Subscription mSubscription;

    //-----------------------------外部监听-----------------------
    private MsgNotificationDetailPresenter.OnMsgNotificationDetailListener mListener;

    public MsgNotificationDetailPresenter(String msgNotificationId)
    {
        mMsgNotificationId = msgNotificationId;
    }
    public void updateMsgNotificationDetail()
    {
        if (!isViewAttached())
        {
            return;
        }
        // Unlike the list presenters, this shows the loading state on every call, even when a bean
        // is already held.
        getView().showLoadingMsgNotificationDetailUi();
        MsgNotificationServerInterface
                .GetMsgNotificationDetailArg
                arg = new MsgNotificationServerInterface.GetMsgNotificationDetailArg
                (mMsgNotificationId);
        // The request starts at once with the stored id; no login step comes before it.
        mSubscription = MsgNotificationDataManager.sMsgNotificationDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<MsgNotificationBean>()
                           {
                               @Override
                               public void call(MsgNotificationBean mMsgNotificationBean)
                               {
                                   //外部监听
                                   if (mListener != null)
                                   {
                                       // The listener is called before the attached check, so it
                                       // fires even when the view is gone.
                                       mListener
                                               .onGetMsgNotificationDetailSucc(mMsgNotificationBean);
                                   }
                                   if (!isViewAttached())
                                   {
                                       return;
                                   }
                                   // The qualified name is needed because the parameter shadows
                                   // the field of the same name.
                                   MsgNotificationDetailPresenter.this.mMsgNotificationBean = mMsgNotificationBean;
                                   getView().showMsgNotificationDetailUi();
                               }
                           },
                        new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable e)
                            {
                                //外部监听
                                if (mListener != null)
                                {
                                    // The listener gets the raw error before any of the view-side
                                    // sorting below.
                                    mListener
                                            .onGetMsgNotificationDetailFail(e);
                                }
                                if (!isViewAttached())
                                {
                                    return;
                                }
                                //总异常
                                if (ModelSourceExceptionUtils.dealCommonException(e,getView()))
                                {
                                    // When the shared utility handled the error, only the failure
                                    // state is shown.
                                    getView().showFailMsgNotificationDetailUi();
                                    return;
                                }
                                // A NoSuchElementException counts as no data and shows the empty
                                // state instead of failure.
                                if (e instanceof NoSuchElementException)
                                {
                                    //数据为空
                                    getView().showEmptyMsgNotificationDetailUi();
                                    return;
                                }
                                // The failure state is shown before the error is examined further.
                                getView().showFailMsgNotificationDetailUi();
                                // Every ErrorCodeException shows the server's message. Here there
                                // is no no-data or authority special case, unlike the list
                                // presenters.
                                if (e instanceof ErrorCodeException)
                                {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    String stateMsg = requestStatus
                                            .getStateMsg();

                                    showInfo(stateMsg);
                                }else
                                {
                                    //未知异常
                                    showInfo(R.string.util_toast_failed_get_data);
                                    // Errors of any other type get the generic failure message and
                                    // a printed stack trace.
                                    e.printStackTrace();
                                }
                            }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // Cancelling here stops a response from arriving after detach. The listener is still
        // called for anything already under way.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
    /**
     * Null until the first success; each later success replaces it.
     */
    public MsgNotificationBean getMsgNotificationBean()
    {
        return mMsgNotificationBean;
    }

    //-----------------------------外部监听-----------------------

    public interface OnMsgNotificationDetailListener
    {
        void onGetMsgNotificationDetailSucc(MsgNotificationBean msgNotificationBean);

        void onGetMsgNotificationDetailFail(Throwable e);
    }
    /**
     * Returns this so the call can be chained after the constructor. Passing null removes the
     * listener; both callbacks check for null before using it.
     */
    public MsgNotificationDetailPresenter setListener(MsgNotificationDetailPresenter.OnMsgNotificationDetailListener listener)
    {
        mListener = listener;
        return this;
    }
}
