/*
 * Loads one handover record's details for the id given to setHandoverHouseRecordId. That method
 * also writes the id to the HoaDataManager cache, which HoaEvaluationPresenter reads. The request
 * waits for the login observable, then builds a ModelSource call from the user's id and token and
 * the record id. Gson parses the response body into a HandoverAppointmentRecord, and the view
 * moves through the loading, detail, empty or failure states. A HoaHouseSettingPresenter is held
 * alongside for the view to drive separately.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.google.gson.Gson;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * One handover appointment record (GetHandoverHouseBookedDetails) and its booking rules.
 */
public class HoaRecordDetailPresenter extends BasePresenter<HoaRecordDetailView> {
    private final boolean mIsFromList;
    /**
     * Created once with this presenter and handed out by getHoaHouseSettingPresenter. Attaching
     * its view is left to the caller.
     */
    private final HoaHouseSettingPresenter mHoaHouseSettingPresenter = new HoaHouseSettingPresenter();
    private String mHandoverHouseRecordId;

    public HoaRecordDetailPresenter(boolean isFromList) {
        mIsFromList = isFromList;
    }

    /**
     * Must be called before getApplySuccRecordDetail, or the request carries a null record id.
     */
    public void setHandoverHouseRecordId(String handoverHouseRecordId) {
        mHandoverHouseRecordId = handoverHouseRecordId;
        HoaDataManager.sCache.setHandoverHouseRecordId(handoverHouseRecordId);
    }

    public HoaHouseSettingPresenter getHoaHouseSettingPresenter() {
        return mHoaHouseSettingPresenter;
    }

    /**
     * Does nothing without a view. The subscription is not stored, so it cannot be cancelled, and
     * each callback checks the view again.
     */
    public void getApplySuccRecordDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingHoaRecordDetailUi();
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<HandoverAppointmentRecord>>() {
            @Override
            public Observable<HandoverAppointmentRecord> call(UserInterface user) {
                return new ModelSource<HandoverAppointmentRecord, VaServerInterface.GetHandoverHouseBookedDetails>(
                        HoaModule.getInstance().getContext(), HoaModule.getInstance().getServerOption(),
                        VaServerInterface.GetHandoverHouseBookedDetails.getInstance(new VaServerInterface.GetHandoverHouseBookedDetailsArg(
                                user.getUserId(), user.getUserToken(), mHandoverHouseRecordId)),
                        new Func1<String, HandoverAppointmentRecord>() {
                            @Override
                            public HandoverAppointmentRecord call(String s) {
                                // A fresh Gson parses each body. A body that fails to parse throws
                                // inside the stream and reaches the error callback.
                                return new Gson().fromJson(s, HandoverAppointmentRecord.class);
                            }
                        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setMode(2).Observable();
            }
        }).subscribe(new Action1<HandoverAppointmentRecord>() {
            @Override
            public void call(HandoverAppointmentRecord record) {
                if (isViewAttached()) getView().showHoaRecordDetailUi(record);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors the shared helper handles stop here. An empty stream
                // (NoSuchElementException) means no record and shows the empty UI, and any other
                // error shows the failure UI.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyHoaRecordDetailUi();
                } else {
                    getView().showFailHoaRecordDetailUi();
                }
            }
        });
    }
}
