/*
 * Loads the list of task items, keeps it in memory and answers position-based queries for the list
 * screen. updateEQTaskItemList cancels any running load. It then builds a request from the data
 * model, with a fallback creator and a JSON serializer, and subscribes to it. On success the list
 * is stored and the view redraws; failures map to an empty or failure UI. The getters and
 * selectEQTaskItem read the stored list, so a load must have succeeded first.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemDataManager;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemServerInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter.EQTaskItemListView;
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

public class EQTaskItemListPresenter extends BasePresenter<EQTaskItemListView> {

    /**
     * A single request argument is reused for every load; nothing in this class changes it.
     */
    private EQTaskItemServerInterface.GetEQTaskItemListArg mGetBuzObjListArg
            = new EQTaskItemServerInterface.GetEQTaskItemListArg();
    /**
     * Null until the first successful load. It holds the data and also marks whether a load has
     * happened.
     */
    List<EQTaskItemBean> mEQTaskItemBeanList;
    private Subscription mSubscription;

    public void updateEQTaskItemList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only on the first load. Refreshes keep the current list on screen
        // until the new one arrives.
        if (mEQTaskItemBeanList == null) {
            getView().showLoadingEQTaskItemListUi();
        }

        // Cancelling the previous load means only the latest request can update the list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = EQTaskItemDataManager.sEQTaskItemDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<EQTaskItemBean>>>() {
                    @Override
                    public Observable<List<EQTaskItemBean>> call(HttpRequestable requestable) {
                        //模拟网络数据
                        List<EQTaskItemBean> list = new ArrayList();
                        for (int i = 0; i < 20; i++) {
                            list.add(new EQTaskItemBean(i + "", "EQTaskItem " + i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<EQTaskItemBean>, String>() {
                    @Override
                    public String call(List<EQTaskItemBean> eqTaskItemBeen) {
                        return new Gson().toJson(eqTaskItemBeen);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<EQTaskItemBean>>() {
                    @Override
                    public void call(List<EQTaskItemBean> eqTaskItemBeen) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mEQTaskItemBeanList = eqTaskItemBeen;
                        getView().showEQTaskItemListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors the shared utility handles show the failure UI. A
                        // NoSuchElementException or the server's no-data state code counts as an
                        // empty list rather than a failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEQTaskItemListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEQTaskItemListUi();
                        } else if (throwable instanceof ErrorCodeException) {

                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // When the authority check takes over the view, neither the message
                            // nor the failure UI is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String error_code_output = requestStatus.getStateMsg();
                            if (errorCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {  //定义数据不存在为2003
                                getView().showEmptyEQTaskItemListUi();
                                return;
                            }
                            showInfo(error_code_output);
                            getView().showFailEQTaskItemListUi();
                        } else {
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            getView().showFailEQTaskItemListUi();
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public List<EQTaskItemBean> getEQTaskItemBeanList() {
        return mEQTaskItemBeanList;
    }

    /**
     * Throws NullPointerException before the first successful load, and IndexOutOfBoundsException
     * for a position outside the list.
     */
    public EQTaskItemBean getEQTaskItemBean8Position(int position) {
        return mEQTaskItemBeanList.get(position);
    }

    /**
     * Looks up the bean at the position and passes it to the view, with no attachment check.
     */
    public void selectEQTaskItem(int position) {
        EQTaskItemBean bean
                = getEQTaskItemBean8Position(position);

        getView().showSelectedEQTaskItemUiAction(bean);

    }

    /**
     * Like the position lookup, this throws NullPointerException until a list has been loaded.
     */
    public int getEQTaskItemListSize() {
        return mEQTaskItemBeanList.size();
    }
}
