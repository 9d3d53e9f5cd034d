/*
 * Holds a list of units handed in by the caller, shows it, and keeps one selected entry, which
 * starts as the first. The list passes through an observable that emits it at once, so the success
 * branch runs during updateUnitList itself. The error branch maps failures to the empty or failed
 * list states, as the other unit presenters do. While nothing is stored, reads of the list fall
 * back to an empty list, null or zero.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter.UnitListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class UnitListPresenter extends BasePresenter<UnitListView> {
    List<UnitBean> mUnitBeanList;
    private Subscription mSubscription;
    private UnitBean mSelectedUnitBean;

    public void updateUnitList(ArrayList<UnitBean> unitBeans) {
        if (!isViewAttached()) {
            return;
        }

        // Observable.just emits the given list and completes on subscribe with no scheduler
        // involved. So the list is stored and the first entry selected before this method returns.
        mSubscription = Observable.just(unitBeans)
                .subscribe(new Action1<List<UnitBean>>() {
                    @Override
                    public void call(List<UnitBean> buzObjBeans) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Stores the caller's list object itself, so changes the caller makes
                        // later show up here.
                        mUnitBeanList = buzObjBeans;
                        getView().showUnitListUi();
                        // Selecting index 0 right after showing the list makes the first unit the
                        // default selection.
                        selectUnit(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailUnitListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyUnitListUi();
                        } else {
                            getView().showFailUnitListUi();
                            if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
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

    public List<UnitBean> getUnitBeanList() {
        // Returns a fresh empty list when none is stored, so callers can iterate without a null
        // check. Adding to that list changes nothing here.
        return mUnitBeanList == null ? new ArrayList<UnitBean>() : mUnitBeanList;
    }

    public UnitBean getUnitBean8Position(int position) {
        // Returns null for an absent or empty list. Otherwise position must be from 0 to size - 1,
        // or List.get throws IndexOutOfBoundsException.
        return mUnitBeanList == null || mUnitBeanList.size() == 0 ? null : mUnitBeanList.get(position);
    }

    public void selectUnit(int position) {
        // The selection becomes null when the list is empty or absent, and the view is told in
        // either case.
        mSelectedUnitBean = getUnitBean8Position(position);
        // getView is used here without an attachment check, so a view must be attached when this
        // runs.
        getView().showSelectedUnitUiAction(mSelectedUnitBean);
    }

    public UnitBean getSelectedUnitBean() {
        return mSelectedUnitBean;
    }

    public int getUnitListSize() {
        return mUnitBeanList == null ? 0 : mUnitBeanList.size();
    }
}
