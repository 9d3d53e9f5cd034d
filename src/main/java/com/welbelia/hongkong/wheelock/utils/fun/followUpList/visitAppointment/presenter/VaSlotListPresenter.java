/*
 * Loads the time slots for one visit date and drives the loading, filled, empty and failed states
 * of a slot list view. updateVaSlotList gets the user from the view, starts the request through
 * VaDataManager and keeps the result in mVaSlotBeanList, which the getters read by position. The
 * pending request is held in mSubscription so that detachView can cancel it. VaSelectionPresenter
 * attaches itself as this presenter's view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaSlotListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class VaSlotListPresenter extends BasePresenter<VaSlotListView> {
    /**
     * Latest slot request; detachView cancels it if it is still running.
     */
    private Subscription mSubscription;


    /**
     * Null until the first successful load and left unchanged by failures.
     */
    List<VaSlotBean> mVaSlotBeanList;

    public void updateVaSlotList(VaDate vaDate) {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown before the user check, so a missing user goes straight from
        // loading to the no-user action.
        getView().showLoadingVaSlotListUi();
        UserInterface userInterface;

        try {
            userInterface = getView().getUser();
        } catch (UserNotLoginException exception) {
            // No request is made without a user.
            getView().showUserNoExistUiAction();
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = VaDataManager.GetHandoverHouseList(userInterface, vaDate)
                .subscribe(new Action1<List<VaSlotBean>>() {
                               @Override
                               public void call(List<VaSlotBean> vaSlotBeen) {
                                   // The view may have gone while the request was running; the
                                   // result is then dropped and not stored.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   mVaSlotBeanList = vaSlotBeen;
                                   getView().showVaSlotListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Every error path ends in the fail or empty state. The shared
                                // handler and other errors give fail, and an empty result gives
                                // the empty state.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable
                                        , getView())) {
                                    getView().showFailVaSlotListUi();
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyVaSlotListUi();
                                    return;
                                }

                                // Fail is shown before the error code is read, so the authority
                                // handler or the message toast comes on top of the failed state.
                                getView().showFailVaSlotListUi();
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status =
                                            ((ErrorCodeException) throwable).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                                    , status)) {
                                        return;
                                    }
                                    int stateCode = status.getStateCode();
                                    String stateMsg = status.getStateMsg();
                                    showInfo(stateMsg);
                                    return;
                                }

                                throwable.printStackTrace();
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after the view is released stops later callbacks, which also check
        // isViewAttached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<VaSlotBean> getVaSlotBeanList() {
        return mVaSlotBeanList;
    }

    public VaSlotBean getVaSlotBean8Position(int position) {
        // Throws if called before a successful load, while the list is still null, or with an
        // index outside the list.
        return mVaSlotBeanList.get(position);
    }

    public void selectVaSlot(int position) {
        // Passes the bean to the view unchanged; the selection is not stored here.
        VaSlotBean vaSlotBean = getVaSlotBean8Position(position);
        getView().showSelectedVaSlotUiAction(vaSlotBean);
    }

    public int getVaSlotListSize() {
        return mVaSlotBeanList.size();
    }

}
