/*
 * Drives a paged list of activity orders whose rows live in a cache shared through
 * NaDataManager.sNaActivityOrderDataModel, not in the presenter. checkRefresh, reLoadFirstPage and
 * loadNextPage all lead into getSampleList8Page, which lets only one request run at a time through
 * mSubscription. Callbacks only switch view states. The view reads rows back through
 * getSampleBeanList, getSampleBeanListCount and getSampleBean8Position. The shared model holds the
 * cache, so it outlives this presenter until clearCache or a reload destroys it.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaActivityOrderDataModel;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaServerInterface;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaActivityOrderListBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaActivityOrderMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaActivityOrderMultiListPresenter extends BasePresenter<NaActivityOrderMultiListView> {
    private String mSampleId;
    /**
     * The one in-flight page request. Under RxJava 1's subscribe(Action1, Action1) it reports
     * unsubscribed once the request has failed or completed, which reopens the guard in
     * getSampleList8Page.
     */
    private Subscription mSubscription;

    /**
     * Reloads only when nothing is loading and the shared cache is empty; a cache kept from
     * earlier is left as it is.
     */
    public void checkRefresh() {
        if(mSubscription == null
                || mSubscription.isUnsubscribed()) {
            NaActivityOrderDataModel.SampleMultiPageBuzObjCache sampleMultiPageCache = NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache();
            if(sampleMultiPageCache.isEmpty()) {
                reLoadFirstPage();
            }
        }
    }

    /**
     * Order matters here. The cache is destroyed first so page 1 counts as the first page. The old
     * request is cancelled so the in-flight guard lets the new one through. The list is then
     * redrawn empty before loading. getView is used without an attached check, so call this only
     * while a view is attached.
     */
    public void reLoadFirstPage() {
        NaDataManager.sNaActivityOrderDataModel.destroyBuzObjMultiCache();
        if(mSubscription != null
                && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        getView().showSampleListUi();

        loadFirstPage();
    }

    private void loadFirstPage() {
        getSampleList8Page(1);
    }

    /**
     * Does nothing once the cache reports the end; otherwise the cache decides which page number
     * to request next.
     */
    public void loadNextPage() {
        NaActivityOrderDataModel.SampleMultiPageBuzObjCache sampleMultiPageCache = NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache();
        if(sampleMultiPageCache.isReachEnd()) {
            return;
        }
        getSampleList8Page(sampleMultiPageCache.getNextPagination());
    }

    public NaActivityOrderMultiListPresenter(String sampleId) {
        mSampleId = sampleId;
    }

    /**
     * Returns at once while another page request is still running, so repeated calls do not stack
     * requests.
     */
    public void getSampleList8Page(int pagination) {
        if(!isViewAttached()) {
            return;
        }
        if(mSubscription != null
                && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The request argument is built fresh with default fields; the page number travels
        // separately.
        NaServerInterface.GetActiveOrdersListArg getActiveOrdersListArg = new NaServerInterface.GetActiveOrdersListArg();
        // Read before the request starts: an empty cache means this load fills the first page, and
        // that is passed to the loading UI as its first flag.
        boolean isFirstPage = NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().isEmpty();
        getView().showLoadingSampleListUi(isFirstPage, true, false);

        mSubscription = NaDataManager.sNaActivityOrderDataModel.getBuzObjMultiListObservable(pagination, getActiveOrdersListArg)
            .Observable()
            .subscribe(new Action1<List<NaActivityOrderListBean>>() {
                @Override
                public void call(List<NaActivityOrderListBean> naActivityOrderListBeans) {
                    // The delivered list is not used here; the view redraws from the shared cache.
                    if(!isViewAttached()) {
                        return;
                    }
                    getView().showLoadingSampleListUi(false, false, false);
                    getView().showSampleListUi();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if(!isViewAttached()) {
                        return;
                    }

                    // If the shared handler claims the error, loading stops and the failure UI
                    // shows.
                    if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                        getView().showLoadingSampleListUi(false, false, false);
                        getView().showFailSampleListUi();
                    } else {
                        NaActivityOrderDataModel.SampleMultiPageBuzObjCache sampleMultiPageCache = NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache();

                        if(throwable instanceof NoSuchElementException) {
                            // No more data: mark the list as ended, show the empty UI only when nothing was cached
                            getView().showLoadingSampleListUi(false, false, true);
                            if (sampleMultiPageCache.isEmpty()) {
                                getView().showEmptySampleListUi();
                            }
                        } else {
                            getView().showLoadingSampleListUi(false, false, false);
                            getView().showFailSampleListUi();
                            // A server error code is shown through its own state message. Any
                            // other error shows the generic failed-to-get-data text and prints the
                            // trace.
                            if(throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                }
            });
    }

    /**
     * Cancels the running request so a late page does not reach the callbacks; the cached rows are
     * kept.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mSubscription != null
                && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<NaActivityOrderListBean> getSampleBeanList() {
        return NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().getPageBuzObjList();
    }

    /**
     * May return null, as selectSample checks, for a position the cache does not map to a row.
     */
    public NaActivityOrderListBean getSampleBean8Position(int position) {
        return NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSample(int position) {
        NaActivityOrderListBean sampleBean8Position = getSampleBean8Position(position);
        if(sampleBean8Position == null) {
            return;
        }

        getView().showSelectedSampleUiAction(sampleBean8Position);
    }

    public int getSampleBeanListCount() {
        return NaDataManager.sNaActivityOrderDataModel.getSampleMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the shared cache without cancelling a running request or touching the view.
     */
    public void clearCache() {
        NaDataManager.sNaActivityOrderDataModel.destroyBuzObjMultiCache();
    }

}
