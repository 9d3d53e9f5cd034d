/*
 * Loads the notification list for one building, floor and unit, and lets the view read it by
 * position from the multi-page cache held in the static
 * MsgNotificationDataManager.sMsgNotificationDataModel. A load first waits for the view's login
 * observable to emit a user, then flat-maps that user into the model's list request. The success
 * handler only changes UI state, and the list itself is always read back through the cache
 * getters. One subscription field stands for the running load: while it is live, new loads are
 * refused, and reLoadFirstPage or detachView cancel it. Errors are sorted into no-data, authority,
 * server-code and generic-failure outcomes.
 */
package com.welbelia.basic.fun.msgNotification.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationDataManager;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationDataModel;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationServerInterface;
import com.welbelia.basic.fun.msgNotification.model.bean.MsgNotificationBean;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationMultiListView;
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

public class MsgNotificationMultiListPresenter extends BasePresenter<MsgNotificationMultiListView> {
    /**
     * A non-null subscription that is not yet unsubscribed means a load is in flight. checkRefresh
     * and getMsgNotificationList8Page do nothing while this holds, so at most one request runs at
     * a time.
     */
    private Subscription mSubscription;
    /**
     * Location filters set once by the constructor and copied unchanged into every list request
     * argument.
     */
    private String mBuilding;
    private String mFloor;
    private String mUnit;

    public MsgNotificationMultiListPresenter(String mBuilding, String mFloor, String mUnit) {
        this.mBuilding = mBuilding;
        this.mFloor = mFloor;
        this.mUnit = mUnit;
    }

    /**
     * Refreshes lazily: it returns while a load is running and reloads only when the cache is
     * empty, so a filled cache is kept as is.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        boolean isEmpty = MsgNotificationDataManager.sMsgNotificationDataModel.getMsgNotificationMultiPageCache().isEmpty();
        if (isEmpty) {
            reLoadFirstPage();
        }
    }

    /**
     * The order matters. The running load is cancelled first, because otherwise the in-flight
     * guard in getMsgNotificationList8Page would drop the new request. The cache is then cleared,
     * so the load starts with isEmptyData true.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        MsgNotificationDataManager.sMsgNotificationDataModel.destroyBuzObjMultiCache();
        getView().showMsgNotificationListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getMsgNotificationList8Page();
    }

    /**
     * Returns at once if the view is detached or a load is running. Cache emptiness is read before
     * the request so the loading UI can tell a first load from a load over existing items.
     */
    public void getMsgNotificationList8Page() {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        final MsgNotificationDataModel.MsgNotificationMultiPageBuzObjCache buzObjCache = MsgNotificationDataManager.sMsgNotificationDataModel.getMsgNotificationMultiPageCache();
        final boolean isEmptyData = buzObjCache.isEmpty();
        // Loading starts with flags (isEmptyData, true, false). Every finishing path passes false
        // as the second flag, and passes true as the third only for the no-data outcomes.
        getView().showLoadingMsgNotificationListUi(isEmptyData, true, false);
        // The request is built inside flatMap, so no request argument exists until the login
        // observable supplies a user. If that observable never emits, no request is sent.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MsgNotificationBean>>>() {
                    @Override
                    public Observable<List<MsgNotificationBean>> call(UserInterface user) {
                        MsgNotificationServerInterface.GetMsgNotificationMultiListArg requestArg = new MsgNotificationServerInterface.GetMsgNotificationMultiListArg(user, mBuilding, mFloor, mUnit);
                        return MsgNotificationDataManager.sMsgNotificationDataModel.
                                getBuzObjSingleListObservable(requestArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<MsgNotificationBean>>() {
                    @Override
                    public void call(List<MsgNotificationBean> newData) {
                        // The view may have detached while the request ran, so every callback
                        // checks before touching it.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingMsgNotificationListUi(false, false, false);
                        getView().showMsgNotificationListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Shared exception handling runs first; when it takes the error, the list
                        // only shows the failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingMsgNotificationListUi(false, false, false);
                            getView().showFailMsgNotificationListUi();
                            return;
                        }
                        MsgNotificationDataModel.MsgNotificationMultiPageBuzObjCache buzObjCache = MsgNotificationDataManager.sMsgNotificationDataModel.getMsgNotificationMultiPageCache();
                        // A NoSuchElementException is treated as no data, not as a failure. The
                        // empty-list UI appears only if the cache holds nothing, so items already
                        // loaded stay on screen.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingMsgNotificationListUi(false, false, true);
                            if (buzObjCache.isEmpty()) {
                                getView().showEmptyMsgNotificationListUi();
                            }
                            return;
                        } else {
                            if (e instanceof ErrorCodeException) {
                                // The shared authority handler gets the error code first and needs
                                // the view as a UserBadAuthorityView. If it handles the code, only
                                // the loading state is cleared.
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                //视图级错误显示处理
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    getView().showLoadingMsgNotificationListUi(false, false, false);
                                    return;
                                }
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // STATE_CODE_NO_DATA takes the same path as
                                // NoSuchElementException. Any other code shows the failure UI plus
                                // the server's message.
                                switch (stateCode) {
                                    case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                        getView().showLoadingMsgNotificationListUi(false, false, true);
                                        if (buzObjCache.isEmpty()) {
                                            getView().showEmptyMsgNotificationListUi();
                                        }
                                        break;
                                    default:
                                        getView().showLoadingMsgNotificationListUi(false, false, false);
                                        getView().showFailMsgNotificationListUi();
                                        showInfo(stateMsg);
                                        break;
                                }
                                return;
                            } else {
                                // Errors that are neither no-data nor error codes show the failure
                                // UI with a generic toast.
                                getView().showLoadingMsgNotificationListUi(false, false, false);
                                getView().showFailMsgNotificationListUi();
                                showInfo(R.string.util_toast_failed_get_data);
                            }
                        }
                        // Reached only from the generic branch, since every other branch returns
                        // first.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // After the view is detached, the running load is cancelled so that no callback outlives
        // it.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * These getters read the static shared cache, so two presenters in one process see the same
     * list.
     */
    public List<MsgNotificationBean> getMsgNotificationBeanList() {
        MsgNotificationDataModel.MsgNotificationMultiPageBuzObjCache buzObjCache = MsgNotificationDataManager.sMsgNotificationDataModel.getMsgNotificationMultiPageCache();
        return buzObjCache.getPageBuzObjList();
    }

    public MsgNotificationBean getMsgNotificationBean8Position(int position) {
        MsgNotificationDataModel.MsgNotificationMultiPageBuzObjCache buzObjCache = MsgNotificationDataManager.sMsgNotificationDataModel.getMsgNotificationMultiPageCache();
        return buzObjCache.getPageBuzObj8Position(position);
    }

    /**
     * A null bean for the position means there is nothing to open, so the view is not called.
     */
    public void selectMsgNotification(int position) {
        MsgNotificationBean msgNotificationBean = getMsgNotificationBean8Position(position);
        if (msgNotificationBean == null) {
            return;
        }
        getView().showSelectedMsgNotificationUiAction(msgNotificationBean);
    }

    public int getMsgNotificationBeanListSize() {
        MsgNotificationDataModel.MsgNotificationMultiPageBuzObjCache buzObjCache = MsgNotificationDataManager.sMsgNotificationDataModel.getMsgNotificationMultiPageCache();
        return buzObjCache.getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache only; it neither cancels a running load nor updates the UI.
     */
    public void clearCache() {
        MsgNotificationDataManager.sMsgNotificationDataModel.destroyBuzObjMultiCache();
    }
}
