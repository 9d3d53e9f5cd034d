/*
 * Drives a paged floor list for one floor id. It requests pages through the shared
 * FloorDataManager.sFloorDataModel, whose multi-page cache holds the rows, and turns each outcome
 * into calls on a FloorMultiListView. A reload cancels any pending request and wipes the cache
 * before asking for page 1, while later pages come from the cache's next pagination until it
 * reports the end. Only one request runs at a time, guarded by mSubscription. The list getters
 * read the same static cache, so any other user of that model sees and changes the same data.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorDataModel;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter.FloorMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FloorMultiListPresenter extends BasePresenter<FloorMultiListView> {

    /**
     * Holds the current page request; while it is neither null nor unsubscribed, new page loads
     * are refused. In RxJava 1 a subscription made with subscribe reports unsubscribed once the
     * stream ends, so the guard reopens after each result or error.
     */
    private Subscription mSubscription;

    /**
     * Passed into every GetFloorMultiListArg, so every page requested belongs to this one floor
     * id.
     */
    private String mFloorId;

    public FloorMultiListPresenter(String floorId){
        mFloorId = floorId;
    }

    /**
     * Does nothing while a request is pending, and reloads only when the shared cache holds no
     * rows, so returning to a filled list keeps its data.
     */
    public void checkRefresh() {
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if(FloorDataManager.sFloorDataModel.getFloorMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // Cancelling first matters: otherwise getFloorList8Page would see the pending subscription
        // and return without loading page 1.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        FloorDataManager.sFloorDataModel.destroyBuzObjMultiCache();   // 必须首先销毁缓存

        getView().showFloorListUi();
        loadFirstPage();
    }

    /**
     * Pages are numbered from 1.
     */
    private void loadFirstPage() {
        getFloorList8Page(1);
    }

    public void loadNextPage() {
        FloorDataModel.FloorMultiPageBuzObjCache multiPageCache = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();
        // At the end no request is made, and the view keeps the end-of-list state set by the
        // earlier result.
        if(multiPageCache.isReachEnd()) {
            return;
        }

        getFloorList8Page(multiPageCache.getNextPagination());
    }

    /**
     * Skips when no view is attached or a request is still pending. isNoData is read before the
     * request so the view can choose a full-screen or footer loading state; the three flags passed
     * to showLoadingFloorListUi are list-empty, loading and reached-end.
     */
    public void getFloorList8Page(final int page) {
        if(!isViewAttached()) {
            return;
        }

        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }

        FloorServerInterface.GetFloorMultiListArg getFloorMultiListArg = new FloorServerInterface.GetFloorMultiListArg(mFloorId);
        boolean isNoData = FloorDataManager.sFloorDataModel.getFloorMultiPageCache().isEmpty();

        getView().showLoadingFloorListUi(isNoData, true, false);
        mSubscription = FloorDataManager.sFloorDataModel.getBuzObjMultiListObservable(page, getFloorMultiListArg)
                .Observable()
                .subscribe(new Action1<List<FloorBean>>() {
                    @Override
                    public void call(List<FloorBean> floorBeanList) {
                        if(!isViewAttached()) {
                            return;
                        }

                        // floorBeanList is not used here; showFloorListUi redraws, and the
                        // presenter's getters read the rows from the shared cache.
                        getView().showLoadingFloorListUi(false, false, false);
                        getView().showFloorListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if(!isViewAttached()) {
                            return;
                        }

                        // Errors that dealCommonException reports as handled only get the
                        // stopped-loading and failed states here.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingFloorListUi(false, false, false);
                            getView().showFailFloorListUi();
                        } else {
                            FloorDataModel.FloorMultiPageBuzObjCache multiPageCache = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();
                            // A NoSuchElementException and the server's STATE_CODE_NO_DATA are
                            // both treated as reaching the end: loading stops with isEnd true, and
                            // the empty screen shows only if no earlier page filled the cache. For
                            // example, a no-data reply for page 3 keeps pages 1 and 2 visible and
                            // only marks the end.
                            if(e instanceof NoSuchElementException) {
                                getView().showLoadingFloorListUi(false, false, true);
                                if(multiPageCache.isEmpty()) {
                                    getView().showEmptyFloorListUi();
                                }
                            } else {
                                if(e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    int errorCode = requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();

                                    switch (errorCode) {
                                        case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                            getView().showLoadingFloorListUi(false, false, true);
                                            if(multiPageCache.isEmpty()) {
                                                getView().showEmptyFloorListUi();
                                            }
                                            break;
                                        // Any other server code shows the failed state plus the
                                        // server's own message.
                                        default:
                                            getView().showLoadingFloorListUi(false, false, false);
                                            getView().showFailFloorListUi();
                                            showInfo(errorMsg);
                                            break;
                                    }
                                } else {
                                    // Errors of any other type fall back to a generic toast string
                                    // and a printed stack trace.
                                    getView().showLoadingFloorListUi(false, false, false);
                                    getView().showFailFloorListUi();
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Cancels a pending request on detach; the callbacks also check isViewAttached in case a
     * result arrives anyway.
     */
    @Override
    public void detachView(boolean keepState) {
        super.detachView(keepState);
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<FloorBean> getFloorBeanList() {
        FloorDataModel.FloorMultiPageBuzObjCache dataSet = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();
        return dataSet.getPageBuzObjList();
    }

    public FloorBean getFloorBean8Position(int position) {
        FloorDataModel.FloorMultiPageBuzObjCache dataSet = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();
        return dataSet.getPageBuzObj8Position(position);
    }

    /**
     * A null bean from the cache ends the call without notifying the view.
     */
    public void selectFloor(int position) {
        FloorBean floorBean =  getFloorBean8Position(position);
        if(floorBean == null) {
            return;
        }
        getView().showSelectedFloorUiAction(floorBean);
    }

    public int getFloorBeanListSize() {
        FloorDataModel.FloorMultiPageBuzObjCache dataSet = FloorDataManager.sFloorDataModel.getFloorMultiPageCache();
        return dataSet.getPageBuzObjListSize();
    }

    /**
     * Same cache reset as reLoadFirstPage, but it neither cancels a pending request nor touches
     * the view.
     */
    public void clearCache() {
        FloorDataManager.sFloorDataModel.destroyBuzObjMultiCache();
    }

}
