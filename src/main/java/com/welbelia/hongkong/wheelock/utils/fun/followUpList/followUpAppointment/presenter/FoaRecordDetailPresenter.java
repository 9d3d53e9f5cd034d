/*
 * Reloads the follow-up booking kept in FoaDataManager's shared cache from the server, and cancels
 * bookings, reporting loading, shown, empty and failed states to the attached FoaRecordDetailView.
 * Loading waits for the view's login observable to emit a user, then fetches the record by the
 * cached record's malfunction-book id. Cancelling sends token, user id and record id directly.
 * Every callback checks the view is still attached, since responses can arrive after detach, and
 * each error goes to ModelSourceExceptionUtils first so only unhandled ones reach the failure UI.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaRecordDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaResultType;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The booked follow-up appointment read again from the server, its booking rules, and its
 * cancellation.
 */
public class FoaRecordDetailPresenter extends BasePresenter<FoaRecordDetailView> {
    private final boolean mIsReserve;
    /**
     * Created with this presenter and handed to the view through the getter below, so the view
     * reads house settings from it.
     */
    private final FoaHouseSettingPresenter mFoaHouseSettingPresenter = new FoaHouseSettingPresenter();

    public FoaRecordDetailPresenter(boolean isReserve) {
        mIsReserve = isReserve;
    }

    public FoaHouseSettingPresenter getFoaHouseSettingPresenter() {
        return mFoaHouseSettingPresenter;
    }

    /**
     * Returns this same instance, so the view reaches cancellation through the presenter that also
     * loads the detail.
     */
    public FoaRecordDetailPresenter getFoaCancelBookPresenter() {
        return this;
    }

    public FoaRecord getFoaRecord() {
        // Read from the static cache on each call; null when no record is cached, which callers
        // treat as the empty case.
        return FoaDataManager.sCache.getHandoverHouseRecord();
    }

    public void getApplySuccRecordDetail() {
        final FoaRecord record = getFoaRecord();
        if (!isViewAttached()) return;
        // Without a cached record there is no id to ask for, so the empty UI shows and no request
        // is made.
        if (record == null) {
            getView().showEmptyFoaRecordDetailUi();
            return;
        }
        getView().showLoadingFoaRecordDetailUi();
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<FoaRecord>>() {
            @Override
            public Observable<FoaRecord> call(UserInterface user) {
                // The id comes from the record captured when loading started, so a later change to
                // the cache does not alter this request.
                return FoaDataManager.getRecordObservable(user, record.getMalfunctionBookId());
            }
        }).subscribe(new Action1<FoaRecord>() {
            @Override
            public void call(FoaRecord foaRecord) {
                if (isViewAttached()) getView().showFoaRecordDetailUi(foaRecord);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                // A NoSuchElementException is shown as the empty state rather than as a failure.
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyFoaRecordDetailUi();
                } else {
                    getView().showFailFoaRecordDetailUi();
                }
            }
        });
    }

    public void cancelBookFoa(String userToken, String userId, final String recordId) {
        if (!isViewAttached()) return;
        getView().showLoadingFoaCancelBookUi();
        FoaDataManager.cancelObservable(userToken, userId, recordId).subscribe(new Action1<VaResultType>() {
            @Override
            public void call(VaResultType result) {
                if (!isViewAttached()) return;
                // Only result type 1 counts as cancelled; any other value shows the failure UI.
                if (result.getResultType() == 1) {
                    // The record id is passed back so the view can tell which booking was
                    // cancelled.
                    getView().showFoaCancelBookUi(recordId);
                } else {
                    getView().showFailFoaCancelBookUi();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (isViewAttached() && !ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailFoaCancelBookUi();
                }
            }
        });
    }
}
