/*
 * Loads the visit appointment record kept in VaDataManager's cache again from the server by its
 * record id and shows it, and cancels a booking. Detail loading goes through the view's login
 * action, while cancellation takes token, user id and record id from the caller instead. A
 * VaHouseSettingPresenter is held for the same screen. getVaCancelBookPresenter returns this
 * presenter itself, since cancellation is handled by this class.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The booked visit appointment read again from the server, its booking rules, and its
 * cancellation.
 */
public class VaRecordDetailPresenter extends BasePresenter<VaRecordDetailView> {
    private final boolean mIsReserve;
    private final VaHouseSettingPresenter mVaHouseSettingPresenter = new VaHouseSettingPresenter();

    public VaRecordDetailPresenter(boolean isReserve) {
        mIsReserve = isReserve;
    }

    public VaHouseSettingPresenter getVaHouseSettingPresenter() {
        return mVaHouseSettingPresenter;
    }

    public VaRecordDetailPresenter getVaCancelBookPresenter() {
        return this;
    }

    public VaRecord getVaRecord() {
        return VaDataManager.sCache.getHandoverHouseRecord();
    }

    public void getApplySuccRecordDetail() {
        final VaRecord record = getVaRecord();
        if (!isViewAttached()) return;
        // Without a cached record there is no id to ask for, so the empty state is shown and no
        // request is made.
        if (record == null) {
            getView().showEmptyVaRecordDetailUi();
            return;
        }
        getView().showLoadingVaRecordDetailUi();
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<VaRecord>>() {
            @Override
            public Observable<VaRecord> call(UserInterface user) {
                // Only the cached record's id is used; the view gets the freshly loaded record,
                // not the cached one.
                return VaDataManager.getHandoverHouseRecordObservable(user, record.getMalfunctionHSRecordId());
            }
        }).subscribe(new Action1<VaRecord>() {
            @Override
            public void call(VaRecord vaRecord) {
                if (isViewAttached()) getView().showVaRecordDetailUi(vaRecord);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                // A NoSuchElementException counts as no record and shows the empty state; every
                // other error not handled in common shows the failure state.
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyVaRecordDetailUi();
                } else {
                    getView().showFailVaRecordDetailUi();
                }
            }
        });
    }

    public void cancelBookVa(String userToken, String userId, String recordId) {
        if (!isViewAttached()) return;
        getView().showLoadingVaCancelBookUi();
        VaDataManager.cancelHandoverHouseObservable(userToken, userId, recordId).subscribe(new Action1<VaResultType>() {
            @Override
            public void call(VaResultType result) {
                if (!isViewAttached()) return;
                // Result type 1 means cancelled. Any other value keeps the booking and shows the
                // failure state with the server's message. On success no calendar event URI is
                // passed on.
                if (result.getResultType() == 1) {
                    getView().showVaCancelBookUi(null);
                } else {
                    getView().showFailVaCancelBookUi();
                    showInfo(result.getResultMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors not handled by the common handler show the cancel failure state, with no
                // message.
                if (isViewAttached() && !ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailVaCancelBookUi();
                }
            }
        });
    }
}
