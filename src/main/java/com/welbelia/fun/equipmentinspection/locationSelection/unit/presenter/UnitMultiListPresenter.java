/*
 * Pages through the units for one id, given at construction, with page data held in a cache on the
 * shared unit data model rather than in this presenter. reLoadFirstPage clears that cache and
 * requests page 1, and loadNextPage asks the cache for the next page number. Both go through
 * getUnitList8Page, which allows only one request at a time. The view is told about loading
 * progress through three flags and redrawn after each page. The list accessors and selection read
 * the cache, not the emitted list, which the success handler ignores.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitDataModel;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter.UnitMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UnitMultiListPresenter extends BasePresenter<UnitMultiListView>{
    /**
     * The id sent with every page request, fixed for this presenter's life.
     */
    private String mUnitId;
    /**
     * A subscription that is set and not yet unsubscribed marks a request in flight. checkRefresh
     * and getUnitList8Page use it as a busy flag.
     */
    private Subscription mSubscription;

    public UnitMultiListPresenter(String UnitId) {
        super();
        mUnitId = UnitId;
    }

    public void checkRefresh(){
        // Does nothing while a request is running. Otherwise it reloads only when the cache is
        // empty, so returning to a filled list keeps its pages.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (UnitDataManager.sUnitDataModel.getUnitMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // The running request is cancelled so that the busy check in getUnitList8Page lets the
            // new page-1 request through.
            mSubscription.unsubscribe();
        }
        // The cache is cleared and the list redrawn before loading, so the view shows an empty
        // list while page 1 loads. This path uses getView without an attachment check, so a view
        // must be attached.
        UnitDataManager.sUnitDataModel.destroyBuzObjMultiCache();
        getView().showUnitListUi();
        loadFirstPage();
    }

    private void loadFirstPage(){
        getUnitList8Page(1);
    }

    public void loadNextPage(){
        UnitDataModel.UnitMultiPageBuzObjCache pageCache = UnitDataManager.sUnitDataModel.getUnitMultiPageCache();
        // Stops once the cache reports the end, so no more requests are sent after the last page.
        if (pageCache.isReachEnd()) {
            return;
        }
        // The page number comes from the cache, not from a counter kept here.
        int pagination = pageCache.getNextPagination();

        getUnitList8Page(pagination);
    }


    /**
     * 加载第一页或请求下一页时调用；已有请求进行中时直接返回
     *
     * @param pagination 页码
     */
    public void getUnitList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        // A second call while a request is running is dropped, not queued, so two quick
        // loadNextPage calls fetch the page only once.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UnitServerInterface.GetUnitMultiListArg arg = new UnitServerInterface.GetUnitMultiListArg(mUnitId);
        // The first loading flag is whether the cache is empty. The second flag is true only for
        // this call, before the request is sent, and false for every result. The third flag is
        // true only for the no-more-data outcomes.
        boolean isEmptyDB = UnitDataManager.sUnitDataModel.getUnitMultiPageCache().isEmpty();
        getView().showLoadingUnitListUi(isEmptyDB, true, false);
        mSubscription = UnitDataManager.sUnitDataModel.getBuzObjMultiListObservable(pagination, arg).Observable()
                .subscribe(new Action1<List<UnitBean>>() {
                    @Override
                    public void call(List<UnitBean> UnitBeen) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The emitted page is not used. The view is refreshed and reads its rows
                        // from the cache through this presenter.
                        getView().showLoadingUnitListUi(false, false, false);
                        getView().showUnitListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showLoadingUnitListUi(false, false, false);
                            getView().showFailUnitListUi();
                            return;
                        }
                        UnitDataModel.UnitMultiPageBuzObjCache pageUnitCache = UnitDataManager.sUnitDataModel.getUnitMultiPageCache();
                        // NoSuchElementException and the no-data state code are handled the same
                        // way. Loading stops with the third flag set, and the empty state appears
                        // only if the cache has no rows, so running out after earlier pages keeps
                        // the list on screen.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingUnitListUi(false, false, true);
                            if (pageUnitCache.isEmpty()) {
                                getView().showEmptyUnitListUi();
                            }
                        } else {
                            if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                int code = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // 2003：服务器返回无数据
                                if (code == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                    getView().showLoadingUnitListUi(false, false, true);
                                    if (pageUnitCache.isEmpty()) {
                                        getView().showEmptyUnitListUi();
                                    }
                                } else {
                                    // Any other server error stops loading, shows the failed state
                                    // and shows the server's message.
                                    getView().showLoadingUnitListUi(false, false, false);
                                    getView().showFailUnitListUi();
                                    showInfo(stateMsg);
                                }
                            } else {
                                getView().showLoadingUnitListUi(false, false, false);
                                getView().showFailUnitListUi();
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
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

    public List<UnitBean> getUnitBeanList(){
        return UnitDataManager.sUnitDataModel.getUnitMultiPageCache().getPageBuzObjList();
    };
    public UnitBean getUnitBean8Position(int position){
        // Returns whatever the cache gives for this position, and selectUnit checks that value for
        // null.
        return UnitDataManager.sUnitDataModel.getUnitMultiPageCache().getPageBuzObj8Position(position);
    };

    public void selectUnit(int position) {
        UnitBean UnitBean = getUnitBean8Position(position);
        // A null from the cache ends the selection silently, without telling the view.
        if(UnitBean == null){
            return;
        }
        getView().showSelectedUnitUiAction(UnitBean);
    }

    public int getUnitBeanListSize() {
        return UnitDataManager.sUnitDataModel.getUnitMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Clears the cache without redrawing. The next checkRefresh then reloads page 1 if no
        // request is running.
        UnitDataManager.sUnitDataModel.destroyBuzObjMultiCache();
    }
}
