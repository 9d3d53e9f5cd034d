/*
 * Drives a paged list for NaMultiListView, with pages fetched through the shared
 * NaDataManager.sNaDataModel. The model's multi-page cache holds the loaded items and the next
 * page number, and the count, item and selection methods read straight from that cache. One RxJava
 * subscription field keeps requests from overlapping: checkRefresh and getSampleList8Page return
 * early while it is active, and reLoadFirstPage cancels it and clears the cache before asking for
 * page 1. attachView and detachView also pass the view to three child presenters, so the children
 * follow this presenter's lifecycle.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataModel;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaServerInterface;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaListBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaMultiListPresenter extends BasePresenter<NaMultiListView> {

    public static final int STATE_CODE_1004_A_LONG_DISTANCE_LOGIN = 1004;

    /**
     * Subscription of the page request now running. When it is non-null and not unsubscribed, a
     * load is in flight, and the guards in checkRefresh and getSampleList8Page test for exactly
     * that.
     */
    private Subscription mSubscription;

    /**
     * Child presenters are created with this one and reached through the getters below. attachView
     * and detachView forward to all three.
     */
    private NaBannerListPresenter mNaBannerListPresenter = new NaBannerListPresenter();
    private NaDetailPresenter mNaDetailPresenter = new NaDetailPresenter();
    private NaActivityDetailPresenter mNaActivityDetailPresenter = new NaActivityDetailPresenter();

    public NaBannerListPresenter getNaBannerListPresenter() {
        return mNaBannerListPresenter;
    }

    public NaActivityDetailPresenter getNaActivityDetailPresenter() {
        return mNaActivityDetailPresenter;
    }

    public NaDetailPresenter getNaDetailPresenter() {
        return mNaDetailPresenter;
    }

    @Override
    public void attachView(NaMultiListView view) {
        mNaBannerListPresenter.attachView(view);
        mNaDetailPresenter.attachView(view);
        mNaActivityDetailPresenter.attachView(view);
        super.attachView(view);
    }

    public NaMultiListPresenter() {

    }

    /**
     * Reloads only when no request is running and the cache holds nothing, so calling this again
     * on a list that is already filled does nothing.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (NaDataManager.sNaDataModel.getRcMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Cancelling first stops the old request's callbacks and clears the field's active state,
     * which would otherwise make getSampleList8Page drop the new request. Clearing the cache makes
     * the page-1 load start from an empty list, so the first loading flag comes out true.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        NaDataManager.sNaDataModel.destroyBuzObjMultiCache();

        getView().showRcPromListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getSampleList8Page(1);
    }

    /**
     * The cache supplies the next page number and whether the end has been reached. Once at the
     * end, no request is made.
     */
    public void loadNextPage() {
        NaDataModel.NaNewsDataCache dataCache = NaDataManager.sNaDataModel.getRcMultiPageCache();
        if (dataCache.isReachEnd()) {
            return;
        }
        getSampleList8Page(dataCache.getNextPagination());
    }

    /**
     * A call is dropped, not queued, when the view is detached or a request is still active. A
     * user who is not logged in is sent with an empty token.
     */
    public void getSampleList8Page(int paging) {
        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        String userId;
        try {
            userId = AppConfiguration.getInstance().getUserLoginBean().getUserToken();
        } catch (UserNotLoginException e) {
            userId = "";
            e.printStackTrace();
        }
        NaServerInterface.NoticeListArg arg = new NaServerInterface.NoticeListArg(userId, 2l);
        // The first loading flag is true only when nothing is cached yet, which marks an initial
        // load rather than a next-page load.
        boolean isInit8NeedShowLoading = NaDataManager.sNaDataModel.getRcMultiPageCache().isEmpty();
        getView().showLoadingRcPromListUi(isInit8NeedShowLoading, true, false);
        // The success handler ignores the emitted list and only refreshes the view. The view then
        // reads items back through getSampleBeanList and the count methods.
        mSubscription = NaDataManager.sNaDataModel.getBuzObjMultiListObservable(paging, arg).Observable()
                .subscribe(new Action1<List<NaListBean>>() {
                    @Override
                    public void call(List<NaListBean> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingRcPromListUi(false, false, false);
                        getView().showRcPromListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // When the shared utility reports the error as handled, the view only gets
                        // the failure state and nothing below runs.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingRcPromListUi(false, false, false);
                            getView().showFailRcPromListUi();
                            return;
                        }

                        NaDataModel.NaNewsDataCache dataCache = NaDataManager.sNaDataModel.getRcMultiPageCache();
                        // NoSuchElementException means no data for this page. The third loading
                        // flag is set, and the empty state shows only if the cache has nothing. A
                        // later page that comes back empty therefore keeps the existing list on
                        // screen.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingRcPromListUi(false, false, true);
                            if (dataCache.isEmpty()) {
                                getView().showEmptyRcPromListUi();
                            }
                        } else {
                            getView().showLoadingRcPromListUi(false, false, false);
                            getView().showFailRcPromListUi();
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException exception = (ErrorCodeException) throwable;
                                RequestStatus status = exception.getRequestStatus();
                                status.getStateCode();
                                status.getStateMsg();

                                // The failure UI is already shown at this point. The authority
                                // handler may still act on the request status, for example for a
                                // bad-login state code.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), exception.getRequestStatus())) {
                                    return;
                                }
                            } else {
                                // Any other error shows a generic toast.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }

                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing keeps late callbacks away from the detached view. Children are always
        // detached with false, whatever retainInstance is.
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mNaBannerListPresenter.detachView(false);
        mNaDetailPresenter.detachView(false);
        mNaActivityDetailPresenter.detachView(false);
    }


    public List<NaListBean> getSampleBeanList() {
        return NaDataManager.sNaDataModel.getRcMultiPageCache().getPageBuzObjList();
    }

    /**
     * May return null for a position the cache does not hold, and selectSample ignores such
     * positions.
     */
    public NaListBean getSampleBean8Position(int position) {
        return NaDataManager.sNaDataModel.getRcMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSample(int position) {
        NaListBean sampleBean = getSampleBean8Position(position);
        if (sampleBean == null) {
            return;
        }
        getView().showSelectedRcPromUiAction(sampleBean);
    }

    public int getSampleBeanListCount() {
        return NaDataManager.sNaDataModel.getRcMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without cancelling a request in flight.
     */
    public void clearCache() {
        NaDataManager.sNaDataModel.destroyBuzObjMultiCache();
    }
}
