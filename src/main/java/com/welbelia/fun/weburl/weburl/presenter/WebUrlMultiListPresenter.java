/*
 * Drives a paged list of web URLs for one view. It requests pages through WebUrlDataModel, whose
 * multi-page cache holds the loaded items, the next page number and whether the end was reached.
 * It turns each outcome into the view's loading, list, empty or failure state. mSubscription
 * allows one request at a time, so checkRefresh, reLoadFirstPage and getWebUrlList8Page return
 * early while one is still subscribed. The list accessors read the same cache, and detachView
 * cancels a running request.
 */
package com.welbelia.fun.weburl.weburl.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weburl.weburl.model.WebUrlDataModel;
import com.welbelia.fun.weburl.weburl.model.WebUrlServerInterface;
import com.welbelia.fun.weburl.weburl.model.bean.WebUrlBean;
import com.welbelia.fun.weburl.weburl.view.inter.WebUrlMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

/**
 *
 * 网址列表的Presenter类
 *
 */



public class WebUrlMultiListPresenter extends
        BasePresenter<WebUrlMultiListView> {

    /**
     * Status id put into every page request argument; set once at construction.
     */
    private String mWebUrlStatusId;
    /**
     * Model owned by this presenter; its multi-page cache is where the list items are read from.
     */
    private WebUrlDataModel mWebUrlDataModel;

    public WebUrlMultiListPresenter(String webUrlStatusId) {
        mWebUrlStatusId = webUrlStatusId;
        mWebUrlDataModel = new WebUrlDataModel();
    }

    /**
     * Current page request; a non-null, still subscribed value means a load is running and blocks
     * new loads.
     */
    private Subscription mSubscription;

    /**
     * 检查缓存中的WebUrl进行刷新。
     */
    public void checkRefresh() {
        // Return while a load is running, so a refresh never starts a second request alongside it.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;

        //检查缓存中是否有数据，如果有，则不刷新了
        if (getWebUrlDataModel().getWebUrlMultiPageCache().isEmpty()) {
            // Only an empty cache leads to a load; cached items are kept as they are.
            reLoadFirstPage();
        }
    }

    /**
     * 重新加载第一页
     */
    public void reLoadFirstPage() {
        // Checked before clearing, so the cache is not wiped while a request is still in flight.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;
        // Clearing first makes the following load see an empty cache, so it counts as the first
        // page.
        getWebUrlDataModel().destroyBuzObjMultiCache();
        getView().showWebUrlListUi();
        loadFirstPage();
    }

    private WebUrlDataModel getWebUrlDataModel() {
        return this.mWebUrlDataModel;
    }

    private void loadFirstPage() {
        // Page numbers start at 1.
        getWebUrlList8Page(1);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        WebUrlDataModel.WebUrlMultiPageBuzObjCache pageWebUrlCache
                = getWebUrlDataModel().getWebUrlMultiPageCache();
        // Once the cache reports the end, no further request is made.
        if (pageWebUrlCache.isReachEnd())
            return;
        // The cache decides which page number follows those already loaded.
        getWebUrlList8Page(pageWebUrlCache.getNextPagination());
    }

    /**
     * 通过页码，去获取网址列表
     */
    public void getWebUrlList8Page(int pagination) {
        // Nothing is requested without a view, because the next steps update the view at once.
        if (!isViewAttached())
            return;

        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return;

        // An empty cache here means the page being fetched is the first, which the view may show
        // differently from a next-page load.
        boolean isFirstPage
                = getWebUrlDataModel().getWebUrlMultiPageCache().isEmpty();
        getView().showLoadingWebUrlListUi(isFirstPage, true, false);
        WebUrlServerInterface.GetWebUrlMultiListArg requestArg
                = new WebUrlServerInterface.GetWebUrlMultiListArg(
                mWebUrlStatusId);
        // Keeping this subscription is what the early-return checks and detachView depend on.
        mSubscription = getWebUrlDataModel()
                .getBuzObjMultiListObservable(pagination, requestArg)
                .setDefaultCreator(
                        new Func1<MutiPageRequester, Observable<List<WebUrlBean>>>() {
                            @Override
                            public Observable<List<WebUrlBean>> call(
                                    MutiPageRequester mutiPageRequester) {
                                // Default creator: builds 20 beans with ids "0" to "19" and titles
                                // "WebUrl 0" to "WebUrl 19", emitted as one list.
                                List<WebUrlBean> offerCards
                                        = new ArrayList<>();
                                for (int i = 0; i < 20; i++) {
                                    WebUrlBean offerCard
                                            = new WebUrlBean(i + "", "WebUrl " + i);
                                    offerCards.add(offerCard);
                                }
                                return Observable.just(offerCards);
                            }
                        }
                        , new Func1<List<WebUrlBean>, String>() {
                            @Override
                            public String call(List<WebUrlBean> webUrlBeanList) {
                                // Serializes a bean list to JSON, with a new Gson instance on each
                                // call.
                                return new Gson().toJson(webUrlBeanList);
                            }
                        })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<WebUrlBean>>() {
                    @Override
                    public void call(List<WebUrlBean> webUrls) {
                        // Results that arrive after the view detached are ignored here.
                        if (!isViewAttached())
                            return;
                        // Stops the loading state and redraws; the items are read back through the
                        // cache accessors, not from webUrls.
                        getView().showLoadingWebUrlListUi(false, false, false);
                        getView().showWebUrlListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;
                        // When the shared helper handles the error, only the plain failure state
                        // is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,
                                getView())) {
                            getView().showLoadingWebUrlListUi(false, false, false);
                            getView().showFailWebUrlListUi();
                            return;
                        }
                        WebUrlDataModel.WebUrlMultiPageBuzObjCache webUrlCache
                                = getWebUrlDataModel()
                                .getWebUrlMultiPageCache();
                        // NoSuchElementException counts as no more data: the third flag is true,
                        // and the empty UI appears only if nothing was loaded before.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingWebUrlListUi(false, false, true);
                            if (webUrlCache.isEmpty())
                                getView().showEmptyWebUrlListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException codeException
                                    = (ErrorCodeException) throwable;
                            RequestStatus requestStatus
                                    = codeException.getRequestStatus();
                            // Authority errors go to a shared helper; the view must implement
                            // UserBadAuthorityView, or this cast throws ClassCastException.
                            boolean isDealed
                                    = CommonBadAuthorityErrorCodeViewUtils
                                    .dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                            requestStatus);

                            // If the helper handled it, this callback makes no further view
                            // changes.
                            if (isDealed)
                                return;
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // The no-data state code is handled the same way as
                                // NoSuchElementException.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showLoadingWebUrlListUi(false, false, true);
                                    if (webUrlCache.isEmpty())
                                        getView().showEmptyWebUrlListUi();
                                    break;
                                // Any other code shows the failure UI and the server's message.
                                default:
                                    getView().showLoadingWebUrlListUi(false, false, false);
                                    getView().showFailWebUrlListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                        } else {
                            // Unexpected errors get a generic failure string, and the stack trace
                            // is printed.
                            getView().showLoadingWebUrlListUi(false, false, false);
                            getView().showFailWebUrlListUi();
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops callbacks to the detached view and lets the guard allow a later
        // load.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * 获取列表
     */
    public List<WebUrlBean> getWebUrlBeanList() {
        return getWebUrlDataModel()
                .getWebUrlMultiPageCache()
                .getPageBuzObjList();
    }

    /**
     * 获取某一项的网址
     *
     * @return 可能返回为空
     */
    public WebUrlBean getWebUrlBean8Position(int position) {
        // May be null, as the doc says; selectWebUrl checks for that.
        return getWebUrlDataModel()
                .getWebUrlMultiPageCache()
                .getPageBuzObj8Position(position);
    }

    /**
     * 当某个网址被选择
     */
    public void selectWebUrl(int position) {
        WebUrlBean webUrlBean = getWebUrlBean8Position(position);
        // A position with no bean is ignored.
        if (webUrlBean == null)
            return;
        getView().showSelectedWebUrlUiAction(webUrlBean);
    }

    /**
     * 获取当前列表的量
     */
    public int getWebUrlListSize() {
        return getWebUrlDataModel()
                .getWebUrlMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * 清空Cache
     */
    public void clearCache() {
        // Unlike reLoadFirstPage, this clears the cache even while a load is running and does not
        // touch the view.
        getWebUrlDataModel().destroyBuzObjMultiCache();
    }
}
