/*
 * Loads check items page by page, filtered by a status id given to the constructor. Each instance
 * owns its own CheckItemDataModel, whose multi-page cache holds the pages loaded so far. Every
 * request goes through getCheckItemList8Page. It waits for the view to supply a logged-in user,
 * then asks the model for the page. While mSubscription is active, any new request is refused, so
 * only one page loads at a time. The success handler only redraws, and the view reads items back
 * from the cache by position or size. On an empty page, the third flag of
 * showLoadingCheckItemListUi is set to true.
 */
package com.welbelia.fun.equipmentcheck.checkitem.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemDataModel;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.CheckItemBean;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemMultiListView;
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

/***
 * 带分页处理的检查项列表
 */
public class CheckItemMultiListPresenter extends BasePresenter<CheckItemMultiListView> {
    /**
     * Each presenter has its own model, so its page cache is not shared with other presenters.
     */
    private CheckItemDataModel mCheckItemDataModel;
    private Subscription mSubscription;
    private String mCheckItemStatusId;

    public CheckItemMultiListPresenter(String checkItemStatusId) {
        mCheckItemStatusId = checkItemStatusId;
        mCheckItemDataModel = new CheckItemDataModel();
    }

    /**
     * Reloads only when idle and nothing is cached. Returning to the screen keeps the pages
     * already loaded.
     */
    public void checkRefresh() {
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            if (getCheckItemDataModel().getCheckItemMultiPageCache().isEmpty()) {
                reLoadFirstPage();
            }
        }
    }

    private CheckItemDataModel getCheckItemDataModel() {
        return mCheckItemDataModel;
    }

    public void reLoadFirstPage() {
        // Ignored while a request is running. Otherwise it clears the cache and redraws the now
        // empty list before asking for page 1.
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            getCheckItemDataModel().destroyBuzObjMultiCache();
            getView().showCheckItemListUi();
            loadFirstPage();
        }
    }

    private void loadFirstPage() {
        getCheckItemList8Page(1);
    }

    /**
     * Stops once the cache reports the end. Otherwise it asks for the page number the cache gives
     * as next.
     */
    public void loadNextPage() {
        CheckItemDataModel.CheckItemMultiPageBuzObjCache checkItemMultiPageCache = getCheckItemDataModel().getCheckItemMultiPageCache();
        if (checkItemMultiPageCache.isReachEnd()) {
            return;
        }
        int nextPagination = checkItemMultiPageCache.getNextPagination();
        getCheckItemList8Page(nextPagination);
    }

    public void getCheckItemList8Page(int page) {
        if (!isViewAttached()) {
            return;
        }

        // A request made while another is running is dropped, not queued. loadNextPage can
        // therefore return without loading anything.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // An empty cache means the page being fetched is the first, which the view uses to pick
        // its loading style.
        boolean isFirstPage = getCheckItemDataModel().getCheckItemMultiPageCache().isEmpty();

        //loadingUi
        getView().showLoadingCheckItemListUi(isFirstPage, true, false);

        // Final so the anonymous function can set the user on it once the login observable emits.
        final CheckItemServerInterface.GetCheckItemMultiListArg lArg = new CheckItemServerInterface.GetCheckItemMultiListArg(mCheckItemStatusId);
        // The page request starts only after the view's login observable emits a user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<CheckItemBean>>>() {
                    @Override
                    public Observable<List<CheckItemBean>> call(UserInterface user) {
                        lArg.setUser(user);
                        return getCheckItemDataModel().getBuzObjMultiListObservable(page, lArg).Observable();
                    }
                }).subscribe(new Action1<List<CheckItemBean>>() {
                    @Override
                    public void call(List<CheckItemBean> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingCheckItemListUi(false, false, false);
                        getView().showCheckItemListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingCheckItemListUi(false, false, false);
                            getView().showFailCheckItemListUi();
                            return;
                        }

                        CheckItemDataModel.CheckItemMultiPageBuzObjCache checkItemMultiPageCache = getCheckItemDataModel().getCheckItemMultiPageCache();
                        // An empty page marks the end. The empty screen shows only when nothing at
                        // all is cached, so on later pages the loaded items stay visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingCheckItemListUi(false, false, true);
                            if (checkItemMultiPageCache.isEmpty()) {
                                getView().showEmptyCheckItemListUi();
                            }
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Needs the view to implement UserBadAuthorityView, or the cast
                            // throws. When the handler shows its own screen, no loading or fail
                            // state is set.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;//需要登录页面 或 账户被冻结 或 设备id错误 之类的界面
                            }
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            switch (code) {
                                // Treated the same as a NoSuchElementException: the end is
                                // reached, and the screen is empty only when the cache is empty.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showLoadingCheckItemListUi(false, false, true);
                                    if (checkItemMultiPageCache.isEmpty()) {
                                        getView().showEmptyCheckItemListUi();
                                    }
                                    break;
                                default:
                                    getView().showLoadingCheckItemListUi(false, false, false);
                                    getView().showFailCheckItemListUi();

                                    showInfo(msg);
                                    break;
                            }
                            return;
                        }


                        // Any other throwable clears the loading state, shows the failed screen
                        // and a generic toast, and prints the stack trace.
                        getView().showLoadingCheckItemListUi(false, false, false);
                        getView().showFailCheckItemListUi();
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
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


    public List<CheckItemBean> getCheckItemBeanList() {
        return getCheckItemDataModel().getCheckItemMultiPageCache().getPageBuzObjList();
    }

    public CheckItemBean getCheckItemBean8Position(int position) {
        return getCheckItemDataModel().getCheckItemMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * Guards against a null from the cache lookup, so a bad position does nothing.
     */
    public void selectCheckItem(int position) {
        CheckItemBean selectedCheckItemBean = getCheckItemBean8Position(position);
        if (selectedCheckItemBean == null) {
            return;
        }
        getView().showSelectedCheckItemUiAction(selectedCheckItemBean);
    }

    public int getCheckItemListSize() {
        return getCheckItemDataModel().getCheckItemMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the cached pages but does not cancel a running request.
     */
    public void clearCache() {
        getCheckItemDataModel().destroyBuzObjMultiCache();
    }

}
