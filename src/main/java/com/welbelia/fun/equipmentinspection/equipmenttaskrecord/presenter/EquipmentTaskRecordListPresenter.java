/*
 * Loads the equipment task record list through the shared data model and moves the attached view
 * through loading, success, empty and failure states. updateEquipmentTaskRecordList is the only
 * place that fills mEquipmentTaskRecordBeanList, and the position and size accessors read that
 * field afterwards, so they work only once a list has arrived. One subscription is kept at a time.
 * A new update cancels the previous one, and detachView cancels whatever is still running.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.EquipmentTaskRecordBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordListView;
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

public class EquipmentTaskRecordListPresenter extends BasePresenter<EquipmentTaskRecordListView> {

    /**
     * The same request argument is reused by every update, so each refresh sends the same query.
     * Nothing here changes it after construction.
     */
    private EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordListArg mGetBuzObjListArg = new EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordListArg();

    /**
     * Stays null until the first successful emission, and the update uses that null to decide
     * whether to show the loading state. A failure does not clear it, so earlier data stays after
     * a failed refresh.
     */
    List<EquipmentTaskRecordBean> mEquipmentTaskRecordBeanList;

    private Subscription mSubscription;

    public void updateEquipmentTaskRecordList() {
        // Every outcome goes to the view, so nothing is requested while no view is attached.
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only on the first load. Later refreshes leave the current list on
        // screen until the new one arrives.
        if (null == mEquipmentTaskRecordBeanList) {
            getView().showLoadingEquipmentTaskRecordListUi();
        }
        // Cancels a request still in flight so that only the newest response can replace the list.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The shared static model builds the request. setDefaultCreator and setMode(5) configure
        // it, and then Observable() produces the stream that is subscribed to.
        mSubscription = EquipmentTaskRecordDataManager.sEquipmentTaskRecordDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, rx.Observable<List<EquipmentTaskRecordBean>>>() {
                    @Override
                    public Observable<List<EquipmentTaskRecordBean>> call(HttpRequestable httpRequestable) {
                        // Builds 20 beans with ids "0" to "19" and names "EquipmentTaskRecord 0"
                        // to "EquipmentTaskRecord 19". This function is handed to the model as its
                        // default creator.
                        List<EquipmentTaskRecordBean> list = new ArrayList<>();
                        for (int i = 0; i < 20; ++i) {
                            list.add(new EquipmentTaskRecordBean("" + i, "EquipmentTaskRecord " + i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<EquipmentTaskRecordBean>, String>() {
                    @Override
                    public String call(List<EquipmentTaskRecordBean> equipmentTaskRecordBeanList) {
                        // Serialises a list to JSON with Gson for the model.
                        return new Gson().toJson(equipmentTaskRecordBeanList);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<EquipmentTaskRecordBean>>() {
                               @Override
                               public void call(List<EquipmentTaskRecordBean> equipmentTaskRecordBeanList) {
                                   // A response can arrive after the view has detached, and in
                                   // that case the result is dropped.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The list is stored before the view is told, because the view
                                   // reads it back through the getters below.
                                   mEquipmentTaskRecordBeanList = equipmentTaskRecordBeanList;
                                   getView().showEquipmentTaskRecordListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The shared helper reports the errors it recognises itself. This
                                // branch only switches the view to the failure state.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailEquipmentTaskRecordListUi();
                                    return;
                                }
                                // A NoSuchElementException is treated as an empty result, not as a
                                // failure.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyEquipmentTaskRecordListUi();
                                    return;
                                }
                                if (throwable instanceof ErrorCodeException) {
                                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // 预留 用户操作不当 可能引起的错误异常的提供的处理方法,一般是让用户重新登录的提示
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                            requestStatus)) {
                                        return;
                                    }
                                    //在此可以 定义自己的特定需求
                                    int stateCode = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    switch (stateCode) {
                                        // 2003: the request returned no results
                                        case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                            getView().showEmptyEquipmentTaskRecordListUi();
                                            break;
                                        default:
                                            // Any other server state shows the server's message
                                            // and then the failure state.
                                            showInfo(msg);
                                            //!!!decide update ui or not 决定后退 还是 使用失败界面
                                            getView().showFailEquipmentTaskRecordListUi();
                                    }
                                    return;
                                }

                                //在此可以 定义自己的非特定需求
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                //!!!decide update ui or not   决定后退 还是 使用失败界面
                                getView().showFailEquipmentTaskRecordListUi();
                                // Any other error type ends here after a generic
                                // failed-to-get-data toast and the failure state, and its stack
                                // trace is printed.
                                throwable.printStackTrace();
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here means no callback of this presenter runs after the view has gone.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<EquipmentTaskRecordBean> getEquipmentTaskRecordBeanList() {
        return mEquipmentTaskRecordBeanList;
    }

    /**
     * Throws if it is called before a list has arrived, while the field is still null, or with a
     * position outside 0 to size minus one.
     */
    public EquipmentTaskRecordBean getEquipmentTaskRecordBean8Position(int position) {
        return mEquipmentTaskRecordBeanList.get(position);
    }

    /**
     * Hands the bean at the given position to the view, with the same preconditions as the
     * position getter.
     */
    public void selectEquipmentTaskRecord(int position) {
        EquipmentTaskRecordBean equipmentTaskRecordBean = getEquipmentTaskRecordBean8Position(position);
        getView().showSelectedEquipmentTaskRecordUiAction(equipmentTaskRecordBean);
    }

    /**
     * Also requires a delivered list, because the field is null before that.
     */
    public int getEquipmentTaskRecordListSize() {
        return mEquipmentTaskRecordBeanList.size();
    }
}
