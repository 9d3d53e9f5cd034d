/*
 * Loads the message notifications for the id given at construction and keeps them so the view can
 * read them by position. updateMsgNotificationList requests the list directly from the data model
 * and stores it on success. Errors become an empty state, a failed state or a server message. The
 * loading state shows only while no list is held, and the list accessors need a successful load
 * first. detachView cancels the request.
 */
package com.welbelia.basic.fun.msgNotification.presenter;

import com.welbelia.basic.fun.msgNotification.model.MsgNotificationDataManager;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationServerInterface;
import com.welbelia.basic.fun.msgNotification.model.bean.MsgNotificationBean;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationListView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Class:消息通告列表
 */
public class MsgNotificationListPresenter extends BasePresenter<MsgNotificationListView>
{

    //-----------------------------数据请求-----------------------
    //消息通告
    List<MsgNotificationBean> mMsgNotificationBeanList;
    /**
     * Set by each update and cancelled in detachView.
     */
    private Subscription mSubscription;

    /**
     * The id that every list request is built from. It is set only in the constructor.
     */
    private String mMsgNotificationId;

    //-----------------------------初始化------------------------
    public MsgNotificationListPresenter(String msgNotificationId)
    {
        mMsgNotificationId = msgNotificationId;
    }

    public void updateMsgNotificationList()
    {
        if (!isViewAttached())
        {
            return;
        }
        // Loading is shown only before the first list arrives; a refresh keeps the old list
        // visible.
        if (mMsgNotificationBeanList == null)
        {
            getView().showLoadingMsgNotificationListUi();
        }

        MsgNotificationServerInterface
                .GetMsgNotificationListArg
                arg = new MsgNotificationServerInterface.GetMsgNotificationListArg
                (mMsgNotificationId);
        // The request starts at once with the stored id; no login step comes before it, unlike the
        // default list.
        mSubscription = MsgNotificationDataManager.sMsgNotificationDataModel.getBuzObjListObservable(arg)
                .Observable()
                .subscribe(new Action1<List<MsgNotificationBean>>()
                           {
                               @Override
                               public void call(List<MsgNotificationBean> mMsgNotificationBeanList)
                               {
                                   if (!isViewAttached())
                                   {
                                       return;
                                   }
                                   // The qualified name is needed because the parameter shadows
                                   // the field.
                                   MsgNotificationListPresenter.this.mMsgNotificationBeanList = mMsgNotificationBeanList;
                                   getView().showMsgNotificationListUi();
                               }
                           },
                        new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable e)
                            {
                                if (!isViewAttached())
                                {
                                    return;
                                }
                                //总异常
                                if (ModelSourceExceptionUtils.dealCommonException(e,getView()))
                                {
                                    // When the shared utility handled the error, only the failure
                                    // state is shown.
                                    getView().showFailMsgNotificationListUi();
                                    return;
                                }
                                // A NoSuchElementException counts as no data and shows the empty
                                // state.
                                if (e instanceof NoSuchElementException)
                                {
                                    //数据为空
                                    getView().showEmptyMsgNotificationListUi();
                                    return;
                                }
                                // The failure state is shown first; a no-data code below replaces
                                // it with the empty state.
                                getView().showFailMsgNotificationListUi();
                                if (e instanceof ErrorCodeException)
                                {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus
                                            .getStateMsg();
                                    // There is no authority check here. A code other than
                                    // STATE_CODE_NO_DATA shows the server's message, and the
                                    // no-data code shows the empty state.
                                    if (stateCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)
                                    {
                                        showInfo(stateMsg);
                                    }else
                                        getView().showEmptyMsgNotificationListUi();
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
        // Cancelling on detach stops a late list from being stored or shown.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<MsgNotificationBean> getMsgNotificationBeanList()
    {
        return mMsgNotificationBeanList;
    }

    /**
     * Indexes the last loaded list. It fails while the list is still null, and a position of list
     * size or more throws IndexOutOfBoundsException.
     */
    public MsgNotificationBean getMsgNotificationBean8Position(int position)
    {
        return mMsgNotificationBeanList.get(position);
    }

    /**
     * 用户点击列表中某个cell
     */
    public void selectMsgNotification(int i)
    {
        // Hands the bean at position i to the view; no selection is stored.
        final MsgNotificationBean bean = getMsgNotificationBean8Position(i);
        getView().showSelectedMsgNotificationUiAction(bean);
    }
    public int getMsgNotificationListSize()
    {
        // Needs a loaded list, because the field stays null until the first success.
        return mMsgNotificationBeanList.size();
    }

}
