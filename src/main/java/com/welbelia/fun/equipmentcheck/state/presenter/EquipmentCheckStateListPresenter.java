/*
 * Loads the list of equipment check states for a staff role and reports each outcome to the
 * attached list view. updateRepairStateList waits on the view's user-login observable, then asks
 * the shared data model for the states of that role and user. The result is stored in
 * mEquipmentCheckStateBeanList, which the view later reads by size and position. A single
 * Subscription field holds the live request; it is cancelled before each new load and on detach,
 * and every callback rechecks that the view is still attached.
 */
package com.welbelia.fun.equipmentcheck.state.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentcheck.state.model.EquipmentCheckStateDataManager;
import com.welbelia.fun.equipmentcheck.state.model.bean.EquipmentCheckStateBean;
import com.welbelia.fun.equipmentcheck.state.view.inter.EquipmentCheckStateListView;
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

public class EquipmentCheckStateListPresenter extends BasePresenter<EquipmentCheckStateListView> {
    private String mAppStaffRole;
    /**
     * Null until the first successful load. The size and position lookups below dereference it, so
     * they are valid only after showEquipmentCheckStateListUi has been triggered.
     */
    List<EquipmentCheckStateBean> mEquipmentCheckStateBeanList;
    private boolean mIsFromStaff;

    public EquipmentCheckStateListPresenter(String mAppStaffRole, boolean mIsFromStaff) {
        this.mAppStaffRole = mAppStaffRole;
        this.mIsFromStaff = mIsFromStaff;
    }

    public void updateRepairStateList() {
        if (!isViewAttached()) return;
        // The loading state appears only on the first load; on a refresh the existing list stays
        // on screen until the new result arrives.
        if (mEquipmentCheckStateBeanList == null) {
            getView().showLoadingEquipmentCheckStateListUi();
        }
        // Cancels a request still in flight so that only the latest load can deliver results to
        // the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<EquipmentCheckStateBean>>>() {
            @Override
            public Observable<List<EquipmentCheckStateBean>> call(UserInterface user) {
                return EquipmentCheckStateDataManager.sEquipmentCheckStateDataModel.getEquipmentCheckStateListObservable(mAppStaffRole, user);
            }
        })
                .subscribe(new Action1<List<EquipmentCheckStateBean>>() {
                    @Override
                    public void call(List<EquipmentCheckStateBean> mEquipmentCheckStateBeanList) {
                        if (!isViewAttached()) return;
                        EquipmentCheckStateListPresenter.this.mEquipmentCheckStateBeanList = mEquipmentCheckStateBeanList;
                        getView().showEquipmentCheckStateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Errors that the common handler recognises end in the failure state; the
                        // remaining errors are sorted below.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailEquipmentCheckStateListUi();
                        }else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEquipmentCheckStateListUi();
                        } else {
                            getView().showFailEquipmentCheckStateListUi();
                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException codeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = codeException.getRequestStatus();
                                int code = requestStatus.getStateCode();
                                String msg = requestStatus.getStateMsg();
                                // For the no-data code, the empty state replaces the failure state
                                // shown just above. Any other code shows the server's message.
                                switch (code){
                                    case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                        getView().showEmptyEquipmentCheckStateListUi();
                                        break;
                                    default:
                                        showInfo(msg);
                                        break;
                                }
                            } else {
                                // Errors without a server status get a generic failure message,
                                // and their stack trace is printed.
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops a pending load from reaching a view that has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public void selectEquipmentCheckState(int position) {
        // Looks up the bean at the given list position and passes it to the view; an out-of-range
        // position throws from List.get.
        EquipmentCheckStateBean equipmentCheckStateBean8Position = getEquipmentCheckStateBean8Position(position);
        getView().showSelectedEquipmentCheckStateUiAction(equipmentCheckStateBean8Position);
    }

    public int getEquipmentCheckStateListSize() {
        return mEquipmentCheckStateBeanList.size();
    }

    public EquipmentCheckStateBean getEquipmentCheckStateBean8Position(int position) {
        return mEquipmentCheckStateBeanList.get(position);
    }

    public List<EquipmentCheckStateBean> getEquipmentCheckStateBeanList() {
        return mEquipmentCheckStateBeanList;
    }
    private String getTitleString(String title) {
        return "";
    }
}
