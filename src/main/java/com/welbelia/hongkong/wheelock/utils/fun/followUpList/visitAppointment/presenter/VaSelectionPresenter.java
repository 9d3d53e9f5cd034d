/*
 * Drives the visit-appointment picker, where the user chooses a bookable date and then a time slot
 * before moving on to the next screen. Selected date and slot are kept as list positions, and
 * dates and slots are read from the shared VaDataManager cache, so attachView must run before any
 * count or lookup. The presenter also acts as the view of an inner VaSlotListPresenter.
 * updateSelectionUI loads dates for the user from showUserLoginUiAction, then asks the inner
 * presenter to load slots for the chosen date, and the inner presenter's callbacks are passed on
 * to this presenter's view. startReservation checks the choice and stores it in the cache before
 * navigating.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaSelectionView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaSlotListView;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class VaSelectionPresenter extends BaseUserPresenter<VaSelectionView>
        implements VaSlotListView {
    /**
     * Child presenter that fetches slots; it is created once here and attached to this presenter
     * rather than to the screen view.
     */
    private VaSlotListPresenter mVaSlotListPresenter;

    public VaSelectionPresenter() {
        mVaSlotListPresenter = new VaSlotListPresenter();
    }

    /**
     * Taken from VaDataManager.sCache in attachView and null until then.
     */
    private VaDataManager.VaCache mCache;
    /**
     * Index into the cached date list; starts at 0 and changes only through selectDate, which
     * refuses dates that cannot be booked.
     */
    private int mSelectedDatePosition;

    public int getSelectedDatePosition() {
        return mSelectedDatePosition;
    }

    public int getSelectedSlotPosition() {
        return mSelectedSlotPosition;
    }

    /**
     * Index into the slot list of the selected date; it is not reset when the date changes, see
     * updateSelectionUI.
     */
    private int mSelectedSlotPosition;

    public boolean isCurrentDatePositionSelected(int position) {
        return position == mSelectedDatePosition;
    }

    public boolean isCurrentSlotPositionSelected(int position) {
        return position == mSelectedSlotPosition;
    }

    @Override
    public void attachView(VaSelectionView view) {
        super.attachView(view);
        mCache = VaDataManager.sCache;
        // The child reports back through this presenter, which implements VaSlotListView.
        mVaSlotListPresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The child detaches first, which also cancels its pending slot request, before this
        // presenter drops its own view.
        mVaSlotListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    public void updateSelectionUI() {
        if (!isViewAttached()) {
            return;
        }
        // get date bean and update view
        getView().showUserLoginUiAction()

                .flatMap(new Func1<UserInterface, Observable<ArrayList<VaDate>>>() {
                    @Override
                    public Observable<ArrayList<VaDate>> call(UserInterface userInterface) {
                        return VaDataManager.getHandoverHouseDateListObservable(userInterface);
                    }
                })

                .subscribe(new Action1<ArrayList<VaDate>>() {
                               @Override
                               public void call(ArrayList<VaDate> vaBeen) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The date list is redrawn before the slot lookup, so it
                                   // updates even when no date resolves at the selected position.
                                   getView().updateDateListUi();

                                   VaDate currentSelectedVaDate =
                                           mCache.getVaDate8Position(mSelectedDatePosition);
                                   // With no date at the selected position, for example when the
                                   // list is empty, the update stops and the slot list is left as
                                   // it was.
                                   if (currentSelectedVaDate == null) {
                                       return;
                                   }

                                   // The old slot index is kept across date changes and falls back
                                   // to 0 only when it does not resolve. Example: slot 4 was
                                   // chosen and the new date has 3 slots, get(4) throws inside
                                   // getVaSlot8Position, null comes back, so the position becomes
                                   // 0. An empty slot list gives a bean rather than null, so the
                                   // index is kept then.
                                   if (getVaSlot8Position(mSelectedSlotPosition) == null) {
                                       mSelectedSlotPosition = 0;
                                   }
                                   mVaSlotListPresenter.updateVaSlotList(currentSelectedVaDate);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Errors are tried in order: the shared handler first, then an
                                // empty result, which is ignored here, then server error codes,
                                // then a generic failure message.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable
                                        , getView())) {
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status =
                                            ((ErrorCodeException) throwable).getRequestStatus();
                                    // The view must also implement UserBadAuthorityView or this
                                    // cast throws; an authority code handled there ends
                                    // processing.
                                    if (CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                                    , status)) {
                                        return;
                                    }
                                    int stateCode = status.getStateCode();
                                    String stateMsg = status.getStateMsg();
                                    // Every other state code shows the server's message; code 2003
                                    // is dropped with no message.
                                    if (stateCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                        showInfo(stateMsg);
                                    }
                                    return;
                                }

                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        });
    }

    public int getDateItemCount() {
        // Needs attachView to have set mCache.
        return mCache.getVaDateList().size();
    }

    public int getSlotItemCount() {
        // Counts slots for the selected date from the cache, not from the inner presenter's own
        // list.
        return mCache.getVaSlotList8SelectedDatePosition(mSelectedDatePosition).size();
    }

    public void selectDate(int position) {
        // Reselecting the current date does nothing, so it never triggers a reload.
        if (mSelectedDatePosition == position) {
            return;
        }
        // An unbookable date only shows a message; the selection stays where it was.
        if (!getVaDates8position(position).isCanBook()) {
            showInfo(getView()
                    .getResourceString(R.string.handover_The_surplus_places_is_0_please_re_select_period));
            return;
        }
        mSelectedDatePosition = position;
        // Reloads dates and then slots for the new date.
        updateSelectionUI();
    }

    public void selectSlot(int position) {
        if (mSelectedSlotPosition == position) {
            return;
        }
        if (!getVaSlot8Position(position).isCanBook()) {
            showInfo(getView()
                    .getResourceString(R.string.handover_The_surplus_places_is_0_please_re_select_period));
            return;
        }
        mSelectedSlotPosition = position;
        // A slot change needs no reload; the slot list is only redrawn so the highlight moves.
        getView().showVaSlotListUi();
    }

    public VaDate getVaDates8position(int position) {
        return VaDataManager.sCache.getVaDate8Position(position);
    }

    /**
     * Returns null when the selected date has no slot list or the position is out of range. It
     * returns a VaSlotBean.newTestInstance() bean when the list is empty, so callers that check
     * for null treat an empty list as having a slot.
     */
    public VaSlotBean getVaSlot8Position(int position) {
        ArrayList<VaSlotBean> vaSlotBeen = mCache.getVaSlotList8SelectedDatePosition(mSelectedDatePosition);
        if (vaSlotBeen == null) {
            return null;
        }

        if (vaSlotBeen.size() < 1) {
            return VaSlotBean.newTestInstance();
        }

        try {
            return vaSlotBeen.get(position);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Chooses one of three values for a date item. The selected date gets selected even if it
     * cannot be booked. Any other date gets canBook or notCanBook from the cached date.
     */
    public <T> T getObj8DataState(int position, T selected, T canBook, T notCanBook) {
        if (mSelectedDatePosition == position) {
            return selected;
        }
        if (getVaDates8position(position).isCanBook()) {
            return canBook;
        } else {
            return notCanBook;
        }
    }

    public <T> T getObj8SlotState(int position, T selected, T canBook, T notCanBook) {
        VaSlotBean vaSlotBean = getVaSlot8Position(position);
        // Unlike dates, a selected slot that cannot be booked counts as notCanBook. So with
        // position 2 selected but full, the call returns notCanBook.
        if (vaSlotBean.isCanBook() && mSelectedSlotPosition == position) {
            return selected;
        }
        if (vaSlotBean.isCanBook()) {
            return canBook;
        } else {
            return notCanBook;
        }
    }

    /**
     * Picks a date index to scroll to so that the selection's neighbour is in view, given the
     * first and last visible indexes. Example with min 3 and max 8: selected 3 gives 2, selected 0
     * gives 0, selected 8 gives 9, and selected 5 gives 5 because both neighbours are already in
     * range.
     */
    public int getDatePosition2Scroll(int minPosition, int maxPosition) {
        int dayPosition = mSelectedDatePosition - 1;
        if (dayPosition < minPosition) {
            if (dayPosition < 0) {
                return 0;
            }
            return dayPosition;
        }
        dayPosition = mSelectedDatePosition + 1;
        if (dayPosition > maxPosition) {
            return dayPosition;
        }
        return mSelectedDatePosition;
    }

    public void startReservation() {
        // Checks run in order: a date, then a slot at the selected index, then at least one place
        // left. Each failure shows its own message and stops.
        VaDate vaDate = getVaDates8position(mSelectedDatePosition);
        if (vaDate == null) {
            showInfo(R.string.handover_Please_select_a_date);
            return;
        }

        VaSlotBean vaSlotBean = getVaSlot8Position(mSelectedSlotPosition);
        if (vaSlotBean == null) {
            showInfo(R.string.handover_Please_select_a_slot);
            return;
        }
        if (vaSlotBean.getCanBookQuantity() == 0) {
            showInfo(R.string.handover_The_surplus_places_is_0_please_re_select_period);
            return;
        }

        // The chosen pair is written to the static cache before navigation; that is the only way
        // it leaves this presenter.
        VaDataManager.sCache.setSelectedVaDateAndSlot(vaDate, vaSlotBean);

        getView().go2commitOwnerInfoUi();
    }

    @Override
    public void showSelectedVaSlotUiAction(VaSlotBean vaSlotBeans) {

    }

    /**
     * These callbacks come from the child slot presenter and are passed straight to the screen
     * view.
     */
    @Override
    public void showVaSlotListUi() {
        getView().showVaSlotListUi();
    }

    @Override
    public void showLoadingVaSlotListUi() {
        getView().showLoadingVaSlotListUi();
    }

    @Override
    public void showEmptyVaSlotListUi() {
        getView().showEmptyVaSlotListUi();
    }

    @Override
    public void showFailVaSlotListUi() {
        getView().showFailVaSlotListUi();
    }
}
