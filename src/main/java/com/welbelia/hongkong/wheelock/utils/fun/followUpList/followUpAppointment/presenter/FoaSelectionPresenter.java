/*
 * The days and slots of a follow-up appointment, as the visit appointment selection does them.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaSelectionView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaSlotListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Drives the date and slot picker. It keeps the selected date and slot positions, both 0 until the
 * user picks others, and loads the date list after login. It hands the selected date to a child
 * FoaSlotListPresenter and acts as that child's FoaSlotListView, passing its calls on to this
 * presenter's own view. startReservation stores the chosen pair in the shared cache and moves on
 * to the owner-info form.
 */
public class FoaSelectionPresenter extends BaseUserPresenter<FoaSelectionView>
        implements FoaSlotListView {
    
    /**
     * Loads the slots of one date; it is attached to this presenter, not to the screen, in
     * attachView.
     */
    private FoaSlotListPresenter mFoaSlotListPresenter;

    public FoaSelectionPresenter() {
        mFoaSlotListPresenter = new FoaSlotListPresenter();
    }

    /**
     * Set in attachView from FoaDataManager.sCache; the methods that read it must be called after
     * attachView.
     */
    private FoaDataManager.FoaCache mCache;
    
    /**
     * Index into the cached date list; 0 until selectDate changes it.
     */
    private int mSelectedDatePosition;

    public int getSelectedDatePosition() {
        return mSelectedDatePosition;
    }

    public int getSelectedSlotPosition() {
        return mSelectedSlotPosition;
    }

    /**
     * Index into the slot list of the selected date; updateSelectionUI puts it back to 0 when it
     * no longer points at a slot.
     */
    private int mSelectedSlotPosition;

    public boolean isCurrentDatePositionSelected(int position) {
        return position == mSelectedDatePosition;
    }

    public boolean isCurrentSlotPositionSelected(int position) {
        return position == mSelectedSlotPosition;
    }

    @Override
    public void attachView(FoaSelectionView view) {
        super.attachView(view);
        mCache = FoaDataManager.sCache;
        // The child gets this presenter as its view, so its UI calls pass through the forwarding
        // methods at the end of the class.
        mFoaSlotListPresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The child is detached first, while this presenter's view is still attached, the reverse
        // of the order in attachView.
        mFoaSlotListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    public void updateSelectionUI() {
        if (!isViewAttached()) {
            return;
        }
        // The login observable emits the user, and the date list is then fetched for that user;
        // the callback reads dates from mCache rather than from the emitted list.
        getView().showUserLoginUiAction()

                .flatMap(new Func1<UserInterface, Observable<ArrayList<FoaDate>>>() {
                    @Override
                    public Observable<ArrayList<FoaDate>> call(UserInterface userInterface) {
                        return FoaDataManager.getHandoverHouseDateListObservable(userInterface);
                    }
                })

                .subscribe(new Action1<ArrayList<FoaDate>>() {
                               @Override
                               public void call(ArrayList<FoaDate> foaBeen) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   getView().updateDateListUi();

                                   FoaDate currentSelectedFoaDate =
                                           mCache.getFoaDate8Position(mSelectedDatePosition);
                                   // When the selected position has no date, for example an empty
                                   // list, the slot list is left as it was.
                                   if (currentSelectedFoaDate == null) {
                                       return;
                                   }
                                   // A slot position beyond the new date's slots goes back to 0:
                                   // with slot 3 selected and a date of 2 slots, get(3) fails,
                                   // null is returned and the position resets. An empty slot list
                                   // returns a placeholder, not null, so the position is kept
                                   // there.
                                   if (getFoaSlot8Position(mSelectedSlotPosition) == null) {
                                       mSelectedSlotPosition = 0;
                                   }
                                   mFoaSlotListPresenter.updateFoaSlotList(currentSelectedFoaDate);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Common errors are dealt with first; a true result means they
                                // were shown already.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable
                                        , getView())) {
                                    return;
                                }

                                // A NoSuchElementException ends the handler with no message.
                                if (throwable instanceof NoSuchElementException) {
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status =
                                            ((ErrorCodeException) throwable).getRequestStatus();
                                    // Authority error codes go to the bad-authority view handling;
                                    // FoaSelectionView is a UserBadAuthorityView through
                                    // FoaSlotListView, so the cast holds.
                                    if (CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                                    , status)) {
                                        return;
                                    }
                                    int stateCode = status.getStateCode();
                                    String stateMsg = status.getStateMsg();
                                    // The server's message is shown for any code except the
                                    // no-data one, which stays silent.
                                    if (stateCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                        showInfo(stateMsg);
                                    }
                                    return;
                                }

                                // Any other error gets the generic failed-to-get-data message.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        });
    }

    public int getDateItemCount() {
        return mCache.getFoaDateList().size();
    }

    /**
     * Slot count of the date at the selected position, read from the cache each time.
     */
    public int getSlotItemCount() {
        return mCache.getFoaSlotList8SelectedDatePosition(mSelectedDatePosition).size();
    }

    /**
     * Picking the current date does nothing, a date that cannot be booked is refused with a
     * message, and otherwise the whole selection reloads, which also refreshes the slots. The slot
     * position is not cleared here; the reload resets it only when it falls out of range.
     */
    public void selectDate(int position) {
        if (mSelectedDatePosition == position) {
            return;
        }
        if (!getFoaDates8position(position).isCanBook()) {
            showInfo(getView()
                    .getResourceString(R.string.handover_The_surplus_places_is_0_please_re_select_period));
            return;
        }
        mSelectedDatePosition = position;
        updateSelectionUI();
    }

    /**
     * Unlike selectDate, a new slot only redraws the view's slot list and makes no request.
     */
    public void selectSlot(int position) {
        if (mSelectedSlotPosition == position) {
            return;
        }
        if (!getFoaSlot8Position(position).isCanBook()) {
            showInfo(getView()
                    .getResourceString(R.string.handover_The_surplus_places_is_0_please_re_select_period));
            return;
        }
        mSelectedSlotPosition = position;
        getView().showFoaSlotListUi();
    }

    public FoaDate getFoaDates8position(int position) {
        return FoaDataManager.sCache.getFoaDate8Position(position);
    }

    /**
     * Gives null when the selected date has no slot list or the index is out of range, and a
     * placeholder from newTestInstance when the list is empty.
     */
    public FoaSlotBean getFoaSlot8Position(int position) {
        ArrayList<FoaSlotBean> foaSlotBeen = mCache.getFoaSlotList8SelectedDatePosition(mSelectedDatePosition);
        if (foaSlotBeen == null) {
            return null;
        }

        if (foaSlotBeen.size() < 1) {
            return FoaSlotBean.newTestInstance();
        }

        try {
            return foaSlotBeen.get(position);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Picks one of three values for a date row. Selection outranks bookability: with date 2
     * selected, position 2 gives selected even if that date is full.
     */
    public <T> T getObj8DataState(int position, T selected, T canBook, T notCanBook) {
        if (mSelectedDatePosition == position) {
            return selected;
        }
        if (getFoaDates8position(position).isCanBook()) {
            return canBook;
        } else {
            return notCanBook;
        }
    }

    /**
     * A slot counts as selected only if it can also be booked, so a full slot at the selected
     * position gives notCanBook.
     */
    public <T> T getObj8SlotState(int position, T selected, T canBook, T notCanBook) {
        FoaSlotBean foaSlotBean = getFoaSlot8Position(position);
        if (foaSlotBean.isCanBook() && mSelectedSlotPosition == position) {
            return selected;
        }
        if (foaSlotBean.isCanBook()) {
            return canBook;
        } else {
            return notCanBook;
        }
    }

    /**
     * Picks a date position to scroll to so a neighbour of the selection stays in view. With min 3
     * and max 7: selected 2 gives 1, selected 0 gives 0 (never below 0), selected 7 gives 8, and
     * selected 5 gives 5.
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

    /**
     * Checks date, slot and remaining places in that order, showing the matching message at the
     * first one that fails.
     */
    public void startReservation() {
        FoaDate foaDate = getFoaDates8position(mSelectedDatePosition);
        if (foaDate == null) {
            showInfo(R.string.handover_Please_select_a_date);
            return;
        }

        FoaSlotBean foaSlotBean = getFoaSlot8Position(mSelectedSlotPosition);
        if (foaSlotBean == null) {
            showInfo(R.string.handover_Please_select_a_slot);
            return;
        }
        if (foaSlotBean.getCanBookQuantity() == 0) {
            showInfo(R.string.handover_The_surplus_places_is_0_please_re_select_period);
            return;
        }
        // The chosen date and slot go into the shared cache, where FoaResultRecordInfoPresenter
        // later reads the slot to show it before booking.
        FoaDataManager.sCache.setSelectedFoaDateAndSlot(foaDate, foaSlotBean);

        getView().go2commitOwnerInfoUi();
    }

    /**
     * Selected-slot actions from the child need no response here.
     */
    @Override
    public void showSelectedFoaSlotUiAction(FoaSlotBean foaSlotBeans) {

    }

    /**
     * This method and the three below pass the child's slot-list states straight to the attached
     * view.
     */
    @Override
    public void showFoaSlotListUi() {
        getView().showFoaSlotListUi();
    }

    @Override
    public void showLoadingFoaSlotListUi() {
        getView().showLoadingFoaSlotListUi();
    }

    @Override
    public void showEmptyFoaSlotListUi() {
        getView().showEmptyFoaSlotListUi();
    }

    @Override
    public void showFailFoaSlotListUi() {
        getView().showFailFoaSlotListUi();
    }
}
