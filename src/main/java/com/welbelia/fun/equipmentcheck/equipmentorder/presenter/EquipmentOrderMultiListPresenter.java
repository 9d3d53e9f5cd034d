/*
 * Loads equipment orders for one status page by page and keeps them in a page cache owned by this
 * presenter's own data model instance. The public entry points checkRefresh, reLoadFirstPage and
 * loadNextPage return early while a request is running, then call getEquipmentOrderList8Page with
 * a page number. That method waits for the view's login observable, stamps the user onto the
 * shared request argument and requests the page. Results are not stored here: the size, position
 * and list getters all read the data model's cache. The view's three-flag loading calls and its
 * empty or failed states follow each request's outcome, and detachView cancels a running request.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderDataModel;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderMultiListView;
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

public class EquipmentOrderMultiListPresenter
        extends BasePresenter<EquipmentOrderMultiListView> {
    
    /**
     * Built once from the status id and reused for every page; the user is set on it at each
     * request.
     */
    private EquipmentOrderServerInterface.GetEquipmentOrderMultiListArg lArg;
    
    private String mEquipmentOrderStatusId;
    private Subscription mSubscription;
    /**
     * Created per presenter rather than shared, so each status keeps its own page cache.
     */
    private EquipmentOrderDataModel mEquipmentOrderDataModel;
    
    private EquipmentOrderDataModel getEquipmentOrderDataModel() {
        return mEquipmentOrderDataModel;
    }
    
    public EquipmentOrderMultiListPresenter(String equipmentOrderStatusId) {
        mEquipmentOrderStatusId =equipmentOrderStatusId;
        lArg = new EquipmentOrderServerInterface.GetEquipmentOrderMultiListArg(mEquipmentOrderStatusId);
        mEquipmentOrderDataModel = new EquipmentOrderDataModel();
    }
    
    
    
    /**
     * Reloads only when the cache holds nothing, so pages already loaded are kept when this is
     * called again.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        
        if (getEquipmentOrderDataModel().getEquipmentOrderMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }
    
    /**
     * Clears the cache before loading, so the view is redrawn with an empty list and the following
     * load counts as initial. Example: with three pages cached, this empties the cache, shows the
     * list, then requests page 1 with the initial flag true.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        
        getEquipmentOrderDataModel().destroyBuzObjMultiCache();
        getView().showEquipmentOrderListUi();
        loadFirstPage();
    }
    
    private void loadFirstPage() {
        // Pages are numbered from 1.
        int firstPage = 1;
        getEquipmentOrderList8Page(firstPage);
    }
    
    
    /**
     * Stops once the cache reports the end. Like reLoadFirstPage, it is ignored while a request is
     * in flight before requesting the cache's next pagination.
     */
    public void loadNextPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        
        EquipmentOrderDataModel.EquipmentOrderMultiPageBuzObjCache equipmentOrderMultiPageBuzObjCache = getEquipmentOrderDataModel().getEquipmentOrderMultiPageCache();
        if (equipmentOrderMultiPageBuzObjCache.isReachEnd()) {
            
            return;
        }
        
        
        int nextPagination = equipmentOrderMultiPageBuzObjCache.getNextPagination();
        getEquipmentOrderList8Page(nextPagination);
        
    }
    
    
    /**
     * Does nothing without an attached view. It makes no in-flight check of its own; the entry
     * points above do that before calling it, and it overwrites mSubscription.
     */
    public void getEquipmentOrderList8Page(final int page) {
        if (!isViewAttached()) {
            return;
        }
        
        // Read before the request starts; it is true only while the cache is empty, as it is for
        // page 1 after a reload.
        boolean initLoad =getEquipmentOrderDataModel().getEquipmentOrderMultiPageCache().isEmpty();
        
        
        // In this method the third flag is true only where the data has run out, on an empty
        // source or the no-data code; the success path and the other errors pass false for all
        // three.
        getView().showLoadingEquipmentOrderListUi(initLoad, true, false);
        // The page request is created only after the login observable emits a user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentOrderBean>>>() {
                    @Override
                    public Observable<List<EquipmentOrderBean>> call(UserInterface user) {
                        lArg.setUser(user);
                        return getEquipmentOrderDataModel().getBuzObjMultiListObservable(page,lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<EquipmentOrderBean>>() {
                    @Override
                    public void call(List<EquipmentOrderBean> equipmentOrderBeanList) {
                        
                        if (!isViewAttached()) {
                            return;
                        }
                        
                        // The emitted list is not kept here; the view redraws from the cache
                        // through the getters.
                        getView().showLoadingEquipmentOrderListUi(false, false, false);
                        getView().showEquipmentOrderListUi();
                        
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        
                        if (!isViewAttached()) {
                            return;
                        }
                        
                        // Common errors the utility has already handled end loading and show the
                        // failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingEquipmentOrderListUi(false, false, false);
                            getView().showFailEquipmentOrderListUi();
                            return;
                        }
                        
                        
                        EquipmentOrderDataModel.EquipmentOrderMultiPageBuzObjCache equipmentOrderMultiPageBuzObjCache = getEquipmentOrderDataModel().getEquipmentOrderMultiPageCache();
                        // An empty source ends paging; the empty state appears only when no page
                        // was ever cached, so an empty later page leaves the earlier pages on
                        // screen.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingEquipmentOrderListUi(false, false, true);
                            if (equipmentOrderMultiPageBuzObjCache
                                    .isEmpty()) {
                                getView().showEmptyEquipmentOrderListUi();
                            }
                            return;
                        }
                        
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            
                            final int StateCode = requestStatus.getStateCode();
                            String StateMsg = requestStatus.getStateMsg();
                            
                            switch (StateCode) {
                                // state code 2003 means no more data
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showLoadingEquipmentOrderListUi(false, false, true);
                                    if (equipmentOrderMultiPageBuzObjCache
                                            .isEmpty()) {
                                        getView().showEmptyEquipmentOrderListUi();
                                    }
                                    break;
                                default:
                                    // Other codes reset loading, show the failed state and then
                                    // the server's message.
                                    getView().showLoadingEquipmentOrderListUi(false, false, false);
                                    getView().showFailEquipmentOrderListUi();
                                    showInfo(StateMsg);
                            }
                        }
                        else {
                            // Errors without a status code get the same reset plus a generic
                            // failed-to-load message.
                            getView().showLoadingEquipmentOrderListUi(false, false, false);
                            getView().showFailEquipmentOrderListUi();
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            e.printStackTrace();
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
    
    /**
     * Reads straight from the cache, so the list grows as pages arrive and empties on reload or
     * clearCache.
     */
    public List<EquipmentOrderBean> getEquipmentOrderBeanList() {
        return getEquipmentOrderDataModel().getEquipmentOrderMultiPageCache().getPageBuzObjList();
    }
    
    public EquipmentOrderBean getEquipmentOrderBean8Position(int position) {
        return getEquipmentOrderDataModel().getEquipmentOrderMultiPageCache().getPageBuzObj8Position(position);
    }
    
    /**
     * A null from the cache lookup is ignored, so no selection reaches the view.
     */
    public void selectEquipmentOrder(int position) {
        EquipmentOrderBean equipmentOrderBean8Position = getEquipmentOrderBean8Position(position);
        if (equipmentOrderBean8Position == null){
            return ;
        }
        getView().showSelectedEquipmentOrderUiAction(equipmentOrderBean8Position);
    }
    
    public int getEquipmentOrderListSize() {
        return getEquipmentOrderDataModel().getEquipmentOrderMultiPageCache().getPageBuzObjListSize();
    }
    
    /**
     * Empties the cache without reloading or updating the view; a later checkRefresh then starts
     * again from page 1.
     */
    public void clearCache() {
        getEquipmentOrderDataModel().destroyBuzObjMultiCache();
    }
    
    /**
     * Returns the same argument object that the requests use, so changes made through it apply to
     * later page loads.
     */
    public EquipmentOrderServerInterface.GetEquipmentOrderMultiListArg getGetEquipmentOrderMultiListArg() {
        return lArg;
    }
}
