/*
 * Loads the list of equipment check states for the view and answers position-based queries on it.
 * updateRepairStateList waits for the view's login action to supply a user and asks the shared
 * data model for the states under role code "1013". It then stores the result and tells the view
 * to redraw. The size, position and select methods read that stored list, so they need a
 * successful load first. Only one load runs at a time, and detaching the view cancels it.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.presenter;

import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.EquipmentTaskStateDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.EquipmentTaskStateBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter.EquipmentTaskStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;

public class EquipmentTaskStateListPresenter extends BasePresenter<EquipmentTaskStateListView> {



    private Subscription mSubscription ;


    public void updateRepairStateList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only before the first successful load; later refreshes keep the
        // current list on screen.
        if(mEquipmentTaskStateBeanList ==null){
            getView().showLoadingEquipmentTaskStateListUi();
        }
        // Cancelling the earlier request keeps a slow older response from overwriting the list
        // after a newer refresh.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
       mSubscription = getView().showUserLoginUiAction()
                .flatMap(userInterface -> EquipmentTaskStateDataManager.sEquipmentCheckStateDataModel.getEquipmentCheckStateListObservable("1013",userInterface))
                .subscribe(mEquipmentTaskStateBeanList -> {
                    // 这里用了isViewAttached 避免在getView时崩溃
                    if (!isViewAttached()){
                        return;
                    }
                    // The lambda parameter shadows the field, so this. is needed to store the new
                    // list.
                    this.mEquipmentTaskStateBeanList = mEquipmentTaskStateBeanList;
                    getView().showEquipmentTaskStateListUi();
                } , e -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Order matters: common exceptions handled by ModelSourceExceptionUtils end at
                    // the fail UI, an empty source becomes the empty UI, and only then are server
                    // error codes examined.
                    if(ModelSourceExceptionUtils.dealCommonException(e,getView())){
                        getView().showFailEquipmentTaskStateListUi();
                        return;
                    }
                    if (e instanceof NoSuchElementException){
                        getView().showEmptyEquipmentTaskStateListUi();
                        return;
                    }
                    // The fail UI is shown first, so a no-data error code then replaces it with
                    // the empty UI; for example STATE_CODE_NO_DATA shows empty with no toast,
                    // while any other code shows the server message.
                    getView().showFailEquipmentTaskStateListUi();
                    if (e instanceof  ErrorCodeException){
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        // 2003 表示无数据
                        if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                            getView().showEmptyEquipmentTaskStateListUi();
                        } else {
                           showInfo(stateMsg);
                        }
                    }else {
                        // Any other exception shows a generic fetch-failure toast and prints the
                        // stack trace.
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                });
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here stops a pending load from calling back after the view is gone.
        if (mSubscription !=null &&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    private String getTitleString(String mBuzId){
        return "";
    }

    //数据
    List<EquipmentTaskStateBean> mEquipmentTaskStateBeanList;

    public List<EquipmentTaskStateBean> getEquipmentCheckStateBeanList() {
        return mEquipmentTaskStateBeanList;
    }

    public EquipmentTaskStateBean getEquipmentCheckStateBean8Position(int position){
        // Throws NullPointerException before the first successful load and
        // IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return mEquipmentTaskStateBeanList.get(position);
    }

    public void selectEquipmentCheckState(int position){
        EquipmentTaskStateBean equipmentTaskStateBean8Position = getEquipmentCheckStateBean8Position(position);
        // Hands the bean at the tapped position to the view, with the same preconditions as the
        // position lookup.
        getView().showSelectedEquipmentTaskStateUiAction(equipmentTaskStateBean8Position);
    }

    public int getEquipmentCheckStateListSize() {
        // Like the position lookup, this needs a loaded list and throws NullPointerException
        // before the first success.
        return mEquipmentTaskStateBeanList.size();
    }

}
