/*
 * Loads the list of equipment items through the shared data model and exposes it by position to
 * the list view. updateEquipmentItemList sends one reusable request argument, stores a successful
 * result in mEquipmentItemBeanList and asks the view to redraw. Errors map to an empty or fail
 * state, plus a message where one applies. The stored list is read back through the size and
 * position getters, and selectEquipmentItem forwards the chosen bean to the view; those getters
 * need a loaded list.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemDataManager;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemListView;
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

public class EquipmentItemListPresenter extends BasePresenter<EquipmentItemListView> {
    private Subscription mSubscription;
    /**
     * One argument instance is reused for every refresh.
     */
    private EquipmentItemServerInterface.GetEquipmentItemListArg mGetBuzObjListArg = new EquipmentItemServerInterface.GetEquipmentItemListArg();
    /**
     * Null until the first successful load; the position and size getters throw until then.
     */
    List<EquipmentItemBean> mEquipmentItemBeanList;

    public void updateEquipmentItemList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only on the first load; later refreshes keep the current list on
        // screen while the request runs.
        if (mEquipmentItemBeanList == null) {
            getView().showLoadingEquipmentItemListUi();
        }

        //TODO fake data
        mSubscription = EquipmentItemDataManager.sEquipmentItemDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<EquipmentItemBean>>>() {
                    @Override
                    public Observable<List<EquipmentItemBean>> call(HttpRequestable
                                                                            httpRequestable) {
                        List<EquipmentItemBean> eItems = new ArrayList<EquipmentItemBean>();
                        for (int i = 0; i < 20; i++) {
                            eItems.add(new EquipmentItemBean("" + i, "EquipmentItem " + i));
                        }
                        return Observable.just(eItems);
                    }
                }, new Func1<List<EquipmentItemBean>, String>() {
                    // Writes a list out as Gson JSON text.
                    @Override
                    public String call(List<EquipmentItemBean> objs) {
                        return new Gson().toJson(objs);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<EquipmentItemBean>>() {
                    @Override
                    public void call(List<EquipmentItemBean> equipmentItemBeen) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Replaces the whole list with the new result. showEquipmentItemListUi
                        // carries no data, so the view reads the list through the getters.
                        mEquipmentItemBeanList = equipmentItemBeen;
                        getView().showEquipmentItemListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Here the fail UI is shown per branch rather than once up front, because
                        // a no-data status code must end in the empty state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEquipmentItemListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEquipmentItemListUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus mRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast needs the view to implement UserBadAuthorityView. When the
                            // authority handler takes the code, neither the empty nor the fail
                            // state is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), mRequestStatus)) {
                                return;
                            }
                            int stateCode = mRequestStatus.getStateCode();
                            String msgStr = mRequestStatus.getStateMsg();
                            // A server status equal to STATE_CODE_NO_DATA is treated like an empty
                            // result: empty state and no message. Any other code shows the server
                            // message and the fail state.
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyEquipmentItemListUi();
                            } else {
                                showInfo(msgStr);
                                getView().showFailEquipmentItemListUi();
                            }
                        } else {
                            // Errors that carry no server status get a generic fetch-failed
                            // message and the fail state.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            getView().showFailEquipmentItemListUi();
                            throwable.printStackTrace();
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

    public List<EquipmentItemBean> getEquipmentItemBeanList() {
        return mEquipmentItemBeanList;
    }

    /**
     * position must lie between 0 and size minus 1 of the loaded list; for example, with 20 items,
     * position 20 throws IndexOutOfBoundsException.
     */
    public EquipmentItemBean getEquipmentItemBean8Position(int position) {
        return mEquipmentItemBeanList.get(position);
    }

    /**
     * Has no attached-view check, so call it only while the view is attached.
     */
    public void selectEquipmentItem(int position) {
        EquipmentItemBean lEquipmentItemBean = getEquipmentItemBean8Position(position);
        getView().showSelectedEquipmentItemUiAction(lEquipmentItemBean);
    }

    /**
     * Throws NullPointerException before the first successful load, since the list is still null.
     */
    public int getEquipmentItemListSize() {
        return mEquipmentItemBeanList.size();
    }
}
