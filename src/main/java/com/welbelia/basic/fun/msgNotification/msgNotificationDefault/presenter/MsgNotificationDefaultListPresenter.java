/*
 * Loads the list of default message notifications once the view supplies a logged-in user, and
 * keeps that list so the view can read it by position. updateMsgNotificationDefaultList waits on
 * the view's login observable and turns each emitted user into a list request to the default data
 * model. On success it stores the list; on error it sorts the outcome into an empty, failed or
 * message state. Only one request chain is kept live at a time, and detachView cancels it. The
 * list accessors need a successful load first, because the list starts as null.
 */
package com.welbelia.basic.fun.msgNotification.msgNotificationDefault.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultDataManager;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultServerInterface;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.bean.MsgNotificationDefaultBean;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.view.inter.MsgNotificationDefaultListView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Class:消息通告默认列表
 */
public class MsgNotificationDefaultListPresenter
        extends BasePresenter<MsgNotificationDefaultListView>
{

    //-----------------------------数据请求-----------------------
    //消息通告默认
    List<MsgNotificationDefaultBean> mMsgNotificationDefaultBeanList;
    /**
     * This is the current request chain. It is replaced on each update and cancelled on re-entry
     * or detach.
     */
    private Subscription mSubscription;

    //-----------------------------初始化------------------------
    public void updateMsgNotificationDefaultList()
    {
        if (!isViewAttached())
        {
            return;
        }
        // The loading state shows only before the first list arrives. A refresh keeps the old list
        // on screen while the new request runs.
        if (mMsgNotificationDefaultBeanList == null)
        {
            getView().showLoadingMsgNotificationDefaultListUi();
        }
        // An earlier chain is cancelled first, so two responses cannot race to overwrite the
        // stored list.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // Nothing is requested until the login observable emits a user. Each emitted user starts a
        // fresh list request through flatMap.
        mSubscription = getView() // 接下来，开始等待点击登录按钮 -----------------------------------
                .showUserLoginUiAction() // 用户点击登录按钮后，开始执行

                .flatMap(new Func1<UserInterface, Observable<List<MsgNotificationDefaultBean>>>()
                {
                    @Override
                    public Observable<List<MsgNotificationDefaultBean>> call(UserInterface ui)
                    {
                        MsgNotificationDefaultServerInterface
                                .GetMsgNotificationDefaultListArg
                                arg = new MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultListArg
                                (ui);
                        // The request argument is built from the emitted user, so the list is
                        // fetched for whoever logged in.
                        return MsgNotificationDefaultDataManager.sMsgNotificationDefaultDataModel.getBuzObjListObservable(arg)
                                .Observable();
                    }
                })

                .subscribe(new Action1<List<MsgNotificationDefaultBean>>()
                {
                    @Override
                    public void call(List<MsgNotificationDefaultBean> mMsgNotificationDefaultBeanList)
                    {
                        // The view may have detached while the request ran. In that case the
                        // result is dropped, not applied to a detached view.
                        if (!isViewAttached())
                        {
                            return;
                        }
                        // The qualified name is needed because the parameter shadows the field; a
                        // plain name would assign the parameter to itself.
                        MsgNotificationDefaultListPresenter.this.mMsgNotificationDefaultBeanList =
                                mMsgNotificationDefaultBeanList;
                        getView().showMsgNotificationDefaultListUi();
                    }
                }, new Action1<Throwable>()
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
                            // When the shared utility reports that it handled the error, only the
                            // failure state is shown and no further message is added.
                            getView().showFailMsgNotificationDefaultListUi();
                            return;
                        }
                        // A NoSuchElementException counts as an empty result, not a failure, so
                        // the empty state is shown.
                        if (e instanceof NoSuchElementException)
                        {
                            //数据为空
                            getView().showEmptyMsgNotificationDefaultListUi();
                            return;
                        }
                        // From here on the failure state is shown first and the error is then
                        // refined. A no-data code below replaces it with the empty state.
                        getView().showFailMsgNotificationDefaultListUi();
                        if (e instanceof ErrorCodeException)
                        {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            //不属于这个页面的异常
                            if (CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView(getView(), requestStatus))
                            {
                                // Authority errors that the shared utility handles end here,
                                // without a message.
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus
                                    .getStateMsg();
                            // Any code other than STATE_CODE_NO_DATA shows the server's message.
                            // The no-data code switches the screen from the failure state to the
                            // empty state.
                            if (stateCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)
                            {
                                showInfo(stateMsg);
                            }else
                                getView().showEmptyMsgNotificationDefaultListUi();
                        }else
                        {
                            //未知异常
                            showInfo(R.string.util_toast_failed_get_data);
                            // An error that is not an ErrorCodeException gets the generic failure
                            // message and a printed stack trace.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // The chain is cancelled after the base detach so a late response is not delivered. The
        // attached checks in the callbacks also guard emissions already under way.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<MsgNotificationDefaultBean> getMsgNotificationDefaultBeanList()
    {
        return mMsgNotificationDefaultBeanList;
    }

    /**
     * The position indexes the last loaded list. Before any successful load the list is null, so
     * the call fails; a position of list size or more throws IndexOutOfBoundsException.
     */
    public MsgNotificationDefaultBean getMsgNotificationDefaultBean8Position(int position)
    {
        return mMsgNotificationDefaultBeanList.get(position);
    }

    /**
     * 用户点击列表中某个cell
     */
    public void selectMsgNotificationDefault(int i)
    {
        // Looks up the bean at position i and hands it to the view; the presenter stores no
        // selection.
        final MsgNotificationDefaultBean bean = getMsgNotificationDefaultBean8Position(i);
        getView().showSelectedMsgNotificationDefaultUiAction(bean);
    }
    public int getMsgNotificationDefaultListSize()
    {
        // Has the same precondition as the position lookup: a list must have been loaded.
        return mMsgNotificationDefaultBeanList.size();
    }

}
