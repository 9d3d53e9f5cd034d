package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataModel;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

/**
 * Paged inbox list. The rows live in the shared data model's cache; the edition mode (with the
 * rows checked in it) lives here.
 */
public class InboxMsgMultiListPresenter extends BasePresenter<InboxMsgMultiListView> {
    private Subscription mSubscription;
    private boolean mIsInEditionMode;

    public InboxMsgMultiListPresenter(String appId) {
    }

    private InboxMsgDataModel.InboxMsgMultiPageBuzObjCache getCache() {
        return InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgMultiPageCache();
    }

    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        if (getCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        InboxMsgDataManager.sInboxMsgDataModel.destroyBuzObjMultiCache();
        getView().showInboxMsgListUi();
        getInboxMsgList8Page(1);
    }

    public void loadNextPage() {
        InboxMsgDataModel.InboxMsgMultiPageBuzObjCache cache = getCache();
        if (cache.isReachEnd()) return;
        getInboxMsgList8Page(cache.getNextPagination());
    }

    private void getInboxMsgList8Page(final int pageIndex) {
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        getView().showLoadingInboxMsgListUi(getCache().isEmpty(), true, false);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<InboxMsgBean>>>() {
                    @Override
                    public Observable<List<InboxMsgBean>> call(UserInterface user) {
                        return InboxMsgDataManager.sInboxMsgDataModel
                                .getBuzObjMultiListObservable(pageIndex, new InboxMsgServerInterface.GetInboxMsgMultiListArg(user))
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<InboxMsgBean>>() {
                    @Override
                    public void call(List<InboxMsgBean> inboxMsgBeans) {
                        if (!isViewAttached()) return;
                        getView().showLoadingInboxMsgListUi(false, false, false);
                        getView().showInboxMsgListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingInboxMsgListUi(false, false, false);
                            getView().showFailInboxMsgListUi();
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            if (requestStatus.getStateCode() != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showLoadingInboxMsgListUi(false, false, false);
                                getView().showFailInboxMsgListUi();
                                showInfo(requestStatus.getStateMsg());
                                return;
                            }
                        } else if (!(e instanceof NoSuchElementException)) {
                            getView().showLoadingInboxMsgListUi(false, false, false);
                            getView().showFailInboxMsgListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                            return;
                        }
                        // No (more) data: code 2003 or an empty page.
                        getView().showLoadingInboxMsgListUi(false, false, true);
                        if (getCache().isEmpty()) {
                            getView().showEmptyInboxMsgListUi();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public InboxMsgBean getInboxMsgBean8Position(int position) {
        return getCache().getPageBuzObj8Position(position);
    }

    public int getInboxMsgBeanListCount() {
        return getCache().getPageBuzObjListSize();
    }

    public void selectInboxMsg(int position) {
        InboxMsgBean inboxMsgBean = getInboxMsgBean8Position(position);
        if (inboxMsgBean == null) return;
        getView().showSelectedInboxMsgUiAction(inboxMsgBean);
    }

    public boolean isInEditionMode() {
        return mIsInEditionMode;
    }

    /**
     * Leaving or entering edition mode clears the checks.
     */
    public void setInEditionMode(boolean inEditionMode) {
        mIsInEditionMode = inEditionMode;
        for (InboxMsgBean inboxMsgBean : getCache().getPageBuzObjList()) {
            inboxMsgBean.setCheckInEditionMode(false);
        }
    }

    /**
     * The ids of the rows checked in edition mode, joined by commas; "" when none is checked.
     */
    public String getTargetIdListStr() {
        StringBuilder ids = new StringBuilder();
        for (InboxMsgBean inboxMsgBean : getCache().getPageBuzObjList()) {
            if (inboxMsgBean.isCheckInEditionMode()) {
                if (ids.length() > 0) ids.append(',');
                ids.append(inboxMsgBean.getInboxMsgId());
            }
        }
        return ids.toString();
    }
}
