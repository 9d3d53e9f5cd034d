/*
 * Loads the staff's default list of message notifications and keeps the last loaded list in
 * memory. The view reads it by position. Each request uses one reused argument object, which
 * callers can adjust through getArg before calling reqMsgNotificationDefaultList. A new request
 * cancels the previous one. Its outcome drives the view through a loading, list, empty or fail UI.
 * The list accessors need a completed load first, because the cached list is null until the first
 * success.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MsgNotificationBeanList;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.StaffGetMsgNotificationDefaultListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取消息通知默认列表的Presenter层对象
 */
public class StaffGetMsgNotificationDefaultListPresenter extends BasePresenter<StaffGetMsgNotificationDefaultListView> {
    /**
     * One argument instance serves every request. Each request sets the current user on it, and
     * any other field set through getArg stays in place for later requests.
     */
    private final MalfunctionServerInterface.StaffGetMsgNotificationDefaultListArg arg =
            new MalfunctionServerInterface.StaffGetMsgNotificationDefaultListArg("");

    /**
     * Returns the live shared argument, so changes made by callers affect the next request.
     */
    public MalfunctionServerInterface.StaffGetMsgNotificationDefaultListArg getArg() {
        return arg;
    }

    /**
     * Tracks the request in flight so that a refresh or a detach can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Null until the first successful load. reqMsgNotificationDefaultList also uses null to decide
     * whether to show the loading UI.
     */
    private ArrayList<MsgNotificationBeanList> mMsgNotificationBeanList;
    /**
     * Flag that is only stored and returned here. This presenter's own logic never reads it.
     */
    private boolean isShowList;

    public boolean isShowList() {
        return isShowList;
    }

    public void setShowList(boolean showList) {
        isShowList = showList;
    }

    /**
     * Can be called again to refresh. Earlier data stays cached and visible while the new request
     * runs.
     */
    public void reqMsgNotificationDefaultList(){
        if(!isViewAttached()){
            return;
        }

        //若非空则代表已经获取过一次数据了，直接显示之，否则显示加载UI
        if(mMsgNotificationBeanList == null){
            // The loading UI appears only before the first success. Later refreshes keep the old
            // list on screen instead.
            getView().showLoadingMsgNotificationListUi();
        }

        // Cancels the previous request so that a slower, older response cannot replace the list
        // from a newer one.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<MsgNotificationBeanList>>>() {
                    @Override
                    public Observable<ArrayList<MsgNotificationBeanList>> call(UserInterface userInterface) {
                        // This is the shared field, not a copy, so the user set below is still on
                        // the argument after the request ends.
                        MalfunctionServerInterface.StaffGetMsgNotificationDefaultListArg staffGetDefaultListArg = arg;

                        staffGetDefaultListArg.setUser(userInterface); // 传入用户对象

                        return MalfunctionDataManager.sMalfunctionDataModel
                                .StaffGetMsgNotificationDefaultListObservable(staffGetDefaultListArg);
                    }
                }).subscribe(new Action1<ArrayList<MsgNotificationBeanList>>() {
                    @Override
                    public void call(ArrayList<MsgNotificationBeanList> msgNotificationBeanList) {
                        if(!isViewAttached()){
                            return;
                        }

                        // Replaces the whole cached list. The view reads it back through the
                        // getters after showMsgNotificationListUi.
                        mMsgNotificationBeanList = msgNotificationBeanList;

                        //显示UI
                        getView().showMsgNotificationListUi();
                    }
                },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(!isViewAttached()){
                                    return;
                                }

                                // Errors the common handler deals with still switch the view to
                                // the fail UI.
                                if(ModelSourceExceptionUtils.dealCommonException(throwable,
                                        getView())){
                                    //显示加载失败的UI
                                    getView().showFailMsgNotificationListUi();
                                    return;
                                }

                                // The data model signals an empty source with a
                                // NoSuchElementException, and it is shown as an empty list rather
                                // than a failure.
                                if(throwable instanceof NoSuchElementException){
                                    /* 显示备注列表为空的UI */
                                    getView().showEmptyMsgNotificationListUi();
                                }else {
                                    /* 显示加载失败的UI */
                                    getView().showFailMsgNotificationListUi();

                                    if (throwable instanceof ErrorCodeException) {
                                        RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                                .getRequestStatus();
                                        /* 判断是否属于权限方面的问题 */
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                                (UserBadAuthorityView) getView(), requestStatus)) {
                                            return;
                                        }

                                        int stateCode = requestStatus.getStateCode();
                                        String msg = requestStatus.getStateMsg();

                                        // A no-data state code also leads to the empty UI, right
                                        // after the fail UI above. Any other code shows the server
                                        // message.
                                        if(stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA){
                                            /* 显示备注列表为空的UI */
                                            getView().showEmptyMsgNotificationListUi();
                                        }else {
                                            /* 显示错误信息 */
                                            showInfo(msg);
                                        }
                                    } else {
                                        // Other throwables are only printed, after the fail UI has
                                        // been shown.
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    /**
     * Cancels a load still in flight when the view detaches.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        /* 注销订阅者，以免内存泄漏 */
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取备注消息列表
     */
    public ArrayList<MsgNotificationBeanList> getMsgNotificationBeanList(){
        // Returns the cached list itself, which may be null before the first load.
        return mMsgNotificationBeanList;
    }

    /**
     * 根据i(位置)获取MsgNotificationBeanList对象
     */
    public MsgNotificationBeanList getMsgNotificationBean8Position(int i){
        // Index must satisfy 0 <= i < size. The list throws for any other index, and a null
        // pointer exception occurs before the first load.
        return mMsgNotificationBeanList.get(i);
    }

    /**
     * 选中某个备注消息
     */
    public void selectMsgNotification(int i){
        // Uses getView without an attach check, so it must only be called while a view is attached
        // and the list is loaded.
        MsgNotificationBeanList msgNotificationBeanList =
                getMsgNotificationBean8Position(i);

        getView().showSelectedMsgNotificationUiAction(msgNotificationBeanList);
    }

    /**
     * Same precondition as the other accessors: throws if no list has loaded yet.
     */
    public int getMsgNotificationListSize(){
        return mMsgNotificationBeanList.size();
    }
}
