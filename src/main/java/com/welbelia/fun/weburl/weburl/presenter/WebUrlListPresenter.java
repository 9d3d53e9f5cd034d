/*
 * Loads and holds the web URL list for a list view. updateWebUrlList asks the shared data model
 * for the list, giving it a default creator that builds placeholder beans and a Gson serializer
 * for them, then stores the emitted list and shows it. Failures map to fail, empty or message UIs,
 * and a no-data state code counts as empty. Position lookups and selection read the stored list,
 * so they need a prior successful load.
 */
package com.welbelia.fun.weburl.weburl.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weburl.weburl.model.WebUrlDataManager;
import com.welbelia.fun.weburl.weburl.model.WebUrlServerInterface;
import com.welbelia.fun.weburl.weburl.model.bean.WebUrlBean;
import com.welbelia.fun.weburl.weburl.view.inter.WebUrlListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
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

public class WebUrlListPresenter extends BasePresenter<WebUrlListView> {
    private WebUrlServerInterface.GetWebUrlListArg mGetBuzObjListArg;
    private Subscription mSubscription;
    /**
     * Null until the first successful load; each later success replaces it whole.
     */
    List<WebUrlBean> mWebUrlBeanList;

    public WebUrlListPresenter() {
        mGetBuzObjListArg = new WebUrlServerInterface.GetWebUrlListArg();
    }

    public void updateWebUrlList() {
        if (!isViewAttached()) return;
        // The loading UI shows only on the first load; refreshes keep the current list on screen.
        if (mWebUrlBeanList == null) getView().showLoadingWebUrlListUi();
        mSubscription = WebUrlDataManager.sWebUrlDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<WebUrlBean>>>() {
                    @Override
                    public Observable<List<WebUrlBean>> call(HttpRequestable httpRequestable) {
                        // Builds 20 placeholder beans; for i = 3 that is id "3" and name "WebUrl
                        // 3", with no URL or server time.
                        List<WebUrlBean> webUrlBeans = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            webUrlBeans.add(new WebUrlBean(i + "", "WebUrl " + i));
                        }
                        return Observable.just(webUrlBeans);
                    }
                }, new Func1<List<WebUrlBean>, String>() {
                    @Override
                    public String call(List<WebUrlBean> webUrlBeans) {
                        // Turns the list into JSON with Gson, keyed by the bean field names such
                        // as WebUrlId and Name.
                        return new Gson().toJson(webUrlBeans);
                    }
                }).setMode(5).Observable()

                .subscribe(new Action1<List<WebUrlBean>>() {
                    @Override
                    public void call(List<WebUrlBean> webUrlBeans) {
                        if (!isViewAttached()) return;
                        // Stored only while a view is attached; a result arriving after detach is
                        // dropped.
                        mWebUrlBeanList = webUrlBeans;
                        getView().showWebUrlListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // A handled common error still shows the fail UI; a NoSuchElementException
                        // below shows the empty UI instead.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWebUrlListUi();
                            return;
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWebUrlListUi();
                            return;
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            else {
                                // STATE_CODE_NO_DATA is not treated as a failure: it shows the
                                // empty UI with no message, while any other code shows its state
                                // message and the fail UI.
                                int errorCode = requestStatus.getStateCode();
                                String msg = requestStatus.getStateMsg();
                                if (errorCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                    showInfo(msg);
                                    getView().showFailWebUrlListUi();
                                    return;
                                } else {
                                    getView().showEmptyWebUrlListUi();
                                }
                            }
                        } else {
                            // Errors of any other type get a generic message, the fail UI and a
                            // stack trace.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            getView().showFailWebUrlListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only the latest request, since each updateWebUrlList call overwrites
        // mSubscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<WebUrlBean> getWebUrlBeanList() {
        return mWebUrlBeanList;
    }

    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException when
     * position is outside 0 to size minus 1.
     */
    public WebUrlBean getWebUrlBean8Position(int position) {
        return mWebUrlBeanList.get(position);
    }

    /**
     * Calls getView without an attached check, so the view must be attached when a row is
     * selected.
     */
    public void selectWebUrl(int position) {
        WebUrlBean webUrlBean = getWebUrlBean8Position(position);
        getView().showSelectedWebUrlUiAction(webUrlBean);
    }

    /**
     * Needs a loaded list; with the 20 placeholder beans it returns 20.
     */
    public int getWebUrlListSize() {
        return mWebUrlBeanList.size();
    }
}
