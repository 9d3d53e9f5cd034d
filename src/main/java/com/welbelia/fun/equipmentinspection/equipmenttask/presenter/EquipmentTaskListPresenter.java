/*
 * Loads and holds the equipment task list for a list view and maps list positions to beans.
 * updateEquipmentTaskList first cancels any running load. It then builds the request from the
 * shared data model with a default creator, a Gson serializer and a mode, and stores the emitted
 * list for the size and position accessors. The loading state is shown only while no list is held,
 * so a refresh leaves the current items in place. Errors map to the fail or empty state, and a
 * no-data state code also counts as empty.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;

/**
 * 【需求】控制，维护报修单列表数据
 * <p>
 *
 */
public class EquipmentTaskListPresenter extends BasePresenter<EquipmentTaskListView>{

    private Subscription mSubscription;

    /**
     * One argument instance is reused for every list request.
     */
    private EquipmentTaskServerInterface.GetEquipmentTaskListArg mGetBuzObjListArg
            = new EquipmentTaskServerInterface.GetEquipmentTaskListArg();

    /**
     * Stays null until the first successful load; getEquipmentTaskBean8Position,
     * selectEquipmentTask and getEquipmentTaskListSize dereference it, so they throw
     * NullPointerException before then.
     */
    List<EquipmentTaskBean> mEquipmentTaskBeanList;

    public EquipmentTaskListPresenter() {
    }

    /**更新报修单列表数据*/
    public void updateEquipmentTaskList(){
        if (!isViewAttached()) {
            return;
        }
        // Only the first load, or a load after every earlier one failed, shows the loading state.
        if (mEquipmentTaskBeanList == null){
            getView().showLoadingEquipmentTaskListUi();
        }
        // Cancelling the earlier request means only the latest one can replace the list or change
        // the view state.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = EquipmentTaskDataManager.sEquipmentTaskDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(request -> {
                    // The default creator emits one list of 20 beans, with ids "0" to "19" and
                    // names "EquipmentTask 0" to "EquipmentTask 19". The second lambda turns a
                    // list into JSON with Gson.
                    List<EquipmentTaskBean> list = new ArrayList<>();
                    for (int i = 0; i < 20; i++) {
                        list.add(new EquipmentTaskBean(i + "", "EquipmentTask " + i));
                    }
                    return Observable.just(list);
                }, equipmentTaskBeanList -> new Gson().toJson(equipmentTaskBeanList))
                .setMode(5)
                .Observable()
                .subscribe(equipmentTaskBeanList -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            // The list is replaced as a whole, and the view redraws by reading it
                            // back through the getters.
                            mEquipmentTaskBeanList = equipmentTaskBeanList;
                            getView().showEquipmentTaskListUi();
                        },

                        ex -> {
                            if (!isViewAttached()) {
                                return;
                            }
                            // The common handler runs first, and the fail state is still shown
                            // when it consumes the error.
                            if (ModelSourceExceptionUtils.dealCommonException(ex, getView())) {
                                getView().showFailEquipmentTaskListUi();
                                return;
                            }
                            if (ex instanceof NoSuchElementException) {
                                getView().showEmptyEquipmentTaskListUi();
                                return;
                            }
                            if (ex instanceof ErrorCodeException) {
                                RequestStatus reqStatus = ((ErrorCodeException) ex).getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), reqStatus)){
                                    return;
                                }
                                int resultCode = reqStatus.getStateCode();
                                String resultMsg = reqStatus.getStateMsg();
                                // A STATE_CODE_NO_DATA status shows the empty state with no
                                // message. Any other code shows the server message and the fail
                                // state.
                                if (resultCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                    showInfo(resultMsg);
                                    getView().showFailEquipmentTaskListUi();
                                } else {
                                    getView().showEmptyEquipmentTaskListUi();
                                }

                            } else {
                                // Exceptions other than error codes show the generic
                                // failed-to-get-data string and the fail state, then print the
                                // stack trace.
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                getView().showFailEquipmentTaskListUi();
                                ex.printStackTrace();
                            }

                        });


    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<EquipmentTaskBean> getEquipmentTaskBeanList() {
        return mEquipmentTaskBeanList;
    }

    /**
     * pos must lie between 0 and size minus 1; for a list of 20 that means 0 to 19, and anything
     * else makes List.get throw IndexOutOfBoundsException.
     */
    public EquipmentTaskBean getEquipmentTaskBean8Position(int pos){
        return mEquipmentTaskBeanList.get(pos);
    }

    /**
     * 选中、查看指定位置的报修单详情
     *
     */
    public void selectEquipmentTask(int pos){
        // The bean is looked up by position under the same bounds rule and passed straight to the
        // view, with no attached-view check.
        EquipmentTaskBean equipmentTaskBean = getEquipmentTaskBean8Position(pos);
        getView().showSelectedEquipmentTaskUiAction(equipmentTaskBean);
    }


    public int getEquipmentTaskListSize(){
        // Throws NullPointerException until a load has succeeded.
        return mEquipmentTaskBeanList.size();
    }
}
