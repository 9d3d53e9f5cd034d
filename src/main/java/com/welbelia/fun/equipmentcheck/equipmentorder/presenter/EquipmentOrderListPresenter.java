/*
 * Loads the full equipment-order list through the shared data model and feeds it to a list view. A
 * single request argument is reused on every refresh. The request is configured with a default
 * creator that builds a local list and a Gson serializer for such lists. The result is kept in
 * mEquipmentOrderBeanList, which the size, position and selection methods read. Failures map to
 * empty or failed view states, sometimes with a message; each refresh cancels the previous
 * request, and detachView cancels the current one.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderDataManager;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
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

public class EquipmentOrderListPresenter
        extends BasePresenter<EquipmentOrderListView> {
    /**
     * One argument object is shared by every refresh, and nothing in this class modifies it.
     */
    private EquipmentOrderServerInterface.GetEquipmentOrderListArg
            mGetBuzObjListArg
            = new EquipmentOrderServerInterface.GetEquipmentOrderListArg();
    
    private Subscription mSubscription;
    
    /**
     * Does nothing without an attached view; each call cancels any running request before starting
     * a new one.
     */
    public void updateEquipmentOrderList() {
        if (!isViewAttached()) {
            return;
        }
        
        // The loading state appears only before the first successful load, so later refreshes keep
        // the current list on screen while the request runs.
        if (mEquipmentOrderBeanList == null) {
            getView().showLoadingEquipmentOrderListUi();
        }
        
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = EquipmentOrderDataManager.sEquipmentOrderDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<EquipmentOrderBean>>>() {
                    @Override
                    public Observable<List<EquipmentOrderBean>> call(HttpRequestable httpRequest) {
        
                        List<EquipmentOrderBean> equipmentOrderBeanList = new ArrayList<EquipmentOrderBean>();
                        
                        for (int i = 0; i < 20; i++) {
                            equipmentOrderBeanList
                                    .add(new EquipmentOrderBean("" + i, "EquipmentOrder " + i));
                        }
                        return Observable.just(equipmentOrderBeanList);
                    }
                }, new Func1<List<EquipmentOrderBean>, String>() {
                    @Override
                    public String call(List<EquipmentOrderBean> equipmentOrderBeans) {
                        return new Gson().toJson(equipmentOrderBeans);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<EquipmentOrderBean>>() {
                    @Override
                    public void call(List<EquipmentOrderBean> mEquipmentOrderBeanList) {
            
                        if (!isViewAttached()) {
                            return;
                        }
            
                        // Qualified with the outer class because the callback parameter shadows
                        // the field.
                        EquipmentOrderListPresenter.this.mEquipmentOrderBeanList = mEquipmentOrderBeanList;
                        getView().showEquipmentOrderListUi();
        
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
        
                        if (!isViewAttached()) {
                            return;
                        }
        
                        
        
                        // Common errors the utility has already handled only switch the view to
                        // failed.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailEquipmentOrderListUi();
                            return;
                        }
        
                        // An empty source is shown as an empty list rather than a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyEquipmentOrderListUi();
                            return;
                        }
        
        
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // A status that the authority helper handles ends here, with no
                            // further UI change from this presenter.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
            
                            final int StateCode = requestStatus.getStateCode();
                            String StateMsg = requestStatus.getStateMsg();
            
                            // Unlike the other status codes, the no-data code shows the empty
                            // state without any message.
                            switch (StateCode) {
                                // state code 2003 is treated as an empty result
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyEquipmentOrderListUi();
                                    break;
                                default:
                                    showInfo(StateMsg);
                                    getView().showFailEquipmentOrderListUi();
                            }
            
                        }
                        else {
                            // Errors that carry no status code get a generic failed-to-load
                            // message plus the failed state.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            getView().showFailEquipmentOrderListUi();
            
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
     * Null until the first success, then replaced as a whole by each later success.
     */
    List<EquipmentOrderBean> mEquipmentOrderBeanList;
    
    public List<EquipmentOrderBean> getEquipmentOrderBeanList() {
        return mEquipmentOrderBeanList;
    }
    
    /**
     * Precondition: a list has loaded and position is within getEquipmentOrderListSize.
     */
    public EquipmentOrderBean getEquipmentOrderBean8Position(int position) {
        return mEquipmentOrderBeanList
                .get(position);
    }
    
    /**
     * Looks up the bean at position and hands it to the view's selection action.
     */
    public void selectEquipmentOrder(int position) {
        EquipmentOrderBean equipmentOrderBean8Position = getEquipmentOrderBean8Position(position);
        getView().showSelectedEquipmentOrderUiAction(equipmentOrderBean8Position);
        
    }
    
    /**
     * Throws NullPointerException if called before the first successful load.
     */
    public int getEquipmentOrderListSize() {
        return mEquipmentOrderBeanList.size();
    }
    
    
}
