/*
 * Loads the appointment slots for one date and serves them to a list view by position.
 * updateFoaSlotList resolves the user and requests the slots. On success it caches them in
 * mFoaSlotBeanList and tells the view to show the list; the view then reads the size and items
 * through the getters and reports taps through selectFoaSlot. Failures map to the fail, empty or
 * no-user states, and the request is cancelled on detach.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaSlotListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FoaSlotListPresenter extends BasePresenter<FoaSlotListView> {

    /**
     * The loading state is shown first, and every exit after it moves the view to another state:
     * no user, list, empty or failed.
     */
    public void updateFoaSlotList(FoaDate foaDate) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingFoaSlotListUi();
        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        // mSubscription keeps only the most recent request so detachView can cancel it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = FoaDataManager.GetHandoverHouseList(user, foaDate)
                .subscribe(new Action1<List<FoaSlotBean>>() {
                    @Override
                    public void call(List<FoaSlotBean> foaSlotBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The list is cached before showFoaSlotListUi, so the view can read it
                        // through the getters during that call.
                        mFoaSlotBeanList = foaSlotBeanList;
                        getView().showFoaSlotListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors handled by the shared utility still leave the list in the failed
                        // state, not the loading one.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailFoaSlotListUi();
                            return;
                        }

                        // NoSuchElementException from the request is shown as an empty list, not
                        // as a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyFoaSlotListUi();
                            return;
                        }

                        getView().showFailFoaSlotListUi();

                        // Server error codes show the failed state plus the server's state
                        // message; other errors only show the failed state and print the trace.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }
                        e.printStackTrace();
                    }
                });
    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * null until the first successful load. getFoaSlotBean8Position and getFoaSlotListSize
     * dereference it, so they may only be called after showFoaSlotListUi.
     */
    List<FoaSlotBean> mFoaSlotBeanList;

    public List<FoaSlotBean> getFoaSlotBeanList() {
        return mFoaSlotBeanList;
    }

    /**
     * position must be in 0 to size-1; otherwise List.get throws IndexOutOfBoundsException.
     */
    public FoaSlotBean getFoaSlotBean8Position(int position) {
        return mFoaSlotBeanList.get(position);
    }

    /**
     * Needs an attached view, since getView() is used without an isViewAttached check.
     */
    public void selectFoaSlot(int position) {
        FoaSlotBean foaSlotBean8Position = getFoaSlotBean8Position(position);
        getView().showSelectedFoaSlotUiAction(foaSlotBean8Position);
    }

    public int getFoaSlotListSize() {
        return mFoaSlotBeanList.size();
    }
}
