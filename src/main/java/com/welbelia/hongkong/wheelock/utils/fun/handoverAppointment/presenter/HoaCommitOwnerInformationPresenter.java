/*
 * Presenter for the owner-information step of booking a handover slot: it checks the entered
 * contact details, caches them for the user, sends the booking and routes the outcome to the view.
 * It owns two child presenters that are attached and detached together with it, so all three work
 * with the same view. The feeder vehicle chosen for the slot, the first one by default, supplies
 * the shuttle address, arrival time, passenger count and vehicle id sent with the booking. The
 * booking starts only after the view's login action emits a user, and both subscribe callbacks
 * close the loading dialog first and then act only if the view is still attached.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentBookInfo;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentResultType;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HoaCommitOwnerInformationPresenter extends BasePresenter<CommitOwnerInformationView> {
    HoaHouseSettingPresenter mHoaHouseSettingPresenter;
    GetOtherInfoPresenter mGetOtherInfoPresenter;
    int mArgs;
    ArrayList<String> mDatas;
    private HoaSlotBean mHoaSlotBean;
    private HoaSlotBean.HandoverFeederVehicleBean mHandoverFeederVehicleBean;

    /**
     * Takes the slot's first feeder vehicle as the default; if the list is null or empty, the
     * exception is ignored and mHandoverFeederVehicleBean stays null, which commitReservation
     * reads as no shuttle bus: count 0, id 0, and a null address and arrival time.
     */
    public HoaCommitOwnerInformationPresenter(HoaSlotBean hoaSlotBean) {
        mHoaSlotBean = hoaSlotBean;
        try {
            mHandoverFeederVehicleBean = mHoaSlotBean.getHandoverFeederVehicle().get(0);
        } catch (Exception e) {
        }
        mHoaHouseSettingPresenter = new HoaHouseSettingPresenter();
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    }

    public HoaSlotBean.HandoverFeederVehicleBean getHandoverFeederVehicleBean() {
        return mHandoverFeederVehicleBean;
    }

    /**
     * Lets the view replace the default vehicle; setting it to null switches off the shuttle
     * fields in the next booking.
     */
    public void setHandoverFeederVehicleBean(HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean) {
        mHandoverFeederVehicleBean = handoverFeederVehicleBean;
    }

    public HoaHouseSettingPresenter getHoaHouseSettingPresenter() {
        return mHoaHouseSettingPresenter;
    }

    public GetOtherInfoPresenter getGetOtherInfoPresenter() {
        return mGetOtherInfoPresenter;
    }

    /**
     * The child presenters get the view before this presenter's own attach, and detachView uses
     * the same order.
     */
    @Override
    public void attachView(CommitOwnerInformationView v) {
        mHoaHouseSettingPresenter.attachView(v);
        mGetOtherInfoPresenter.attachView(v);
        super.attachView(v);
    }

    @Override
    public void detachView(boolean retainInstance) {
        mHoaHouseSettingPresenter.detachView(retainInstance);
        mGetOtherInfoPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    /**
     * 根据所传的参数判断是否必填
     */
    public boolean isDataValid(String contactTel1, String empowerName, String empowerTel) {
        // Requires both the main phone and the complete authorised-person pair; for example, a
        // phone with only an authorised name and no authorised phone gives false.
        boolean isEmpowerValid = false;
        boolean isContactTel1 = false;
        if (!TextUtils.isEmpty(contactTel1)) {
            isContactTel1 = true;
        }

        if (!TextUtils.isEmpty(empowerName) && !TextUtils.isEmpty(empowerTel)) {
            isEmpowerValid = true;
        }
        return isContactTel1 && isEmpowerValid;
    }

    /**
     * Returns false on the first null or empty argument; with no arguments the loop never runs and
     * the result is true.
     */
    public boolean isDataValid(String... value) {
        for (String e : value) {
            if (TextUtils.isEmpty(e)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing its message without
     * contacting the server. tel1 must always be 8 to 15 characters long, with both bounds
     * included: 7 fails, 8 and 15 pass, and 16 fails. tel2 and both emails are checked only when
     * filled in, and the authorised phone and email only when isEmpowerOthers is also true.
     */
    public void commitReservation(String ownerName, String tel1, String email1, String tel2, String email2
            , boolean isEmpowerOthers, boolean needFreePark, boolean needShuttleBus
            , String authName, String authTel, String authIdCard, String authEmail
            , String freeParkCarNo, String comment, String carParkingSpaceInfoIdList, int removalOfGlassesWay) {

        if (tel1.length() < 8 || tel1.length() > 15) {
            showInfo(R.string.ful_phone);
            return;
        }

        if (!TextUtils.isEmpty(tel2)) {
            if (tel2.length() < 8 || tel2.length() > 15) {
                showInfo(R.string.ful_phone2);
                return;
            }
        }

        if (!TextUtils.isEmpty(email1)) {
            if (!SysRes.isEmailStrValid(email1)) {
                showInfo(R.string.handover_Please_enter_a_correct_email);
                return;
            }
        }

        if (!TextUtils.isEmpty(email2)) {
            if (!SysRes.isEmailStrValid(email2)) {
                showInfo(R.string.handover_Please_enter_a_correct_email2);
                return;
            }
        }

        // The authorised name and ID card are not checked here; only the format of a non-empty
        // phone or email is checked.
        if (isEmpowerOthers) {
            if (!TextUtils.isEmpty(authTel)) {
                if (authTel.length() < 8 || authTel.length() > 15) {
                    showInfo(R.string.ful_phone_auth);
                    return;
                }
            }

            if (!TextUtils.isEmpty(authEmail)) {
                if (!SysRes.isEmailStrValid(authEmail)) {
                    showInfo(R.string.handover_Please_enter_a_correct_email_auth);
                    return;
                }
            }
        }

        // Built before the request so that the success handler can store the entered owner name,
        // phone and email in the shared cache.
        final HandoverAppointmentBookInfo lHabi = new HandoverAppointmentBookInfo(ownerName, tel1, email1);
        // The booking is sent for the slot selected in the shared cache, while the shuttle arrival
        // time below is computed from mHoaSlotBean's start time.
        final HoaSlotBean lSelectedHoaSlotBean = HoaDataManager.sCache.getSelectedHoaSlotBean();
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<HandoverAppointmentResultType>>() {
                    @Override
                    public Observable<HandoverAppointmentResultType> call(UserInterface ui) {
                        //保存业主填写的全部数据
                        HoaOwnerInfoCacheBean saveHoaOwnerInfo = HoaDataManager.getHoaOwnerInfoCache(ui);
                        // Defaults to 0 when no vehicle is chosen, so the cache and the request
                        // still receive numbers.
                        long shuttleBusPeopleCnt = 0;
                        int handoverFeederVehicleId = 0;
                        if (mHandoverFeederVehicleBean != null) {
                            shuttleBusPeopleCnt = mHandoverFeederVehicleBean.getShuttleBusPeopleCntStr();
                            handoverFeederVehicleId = mHandoverFeederVehicleBean.getHandoverFeederVehicleId();
                        }
                        // The cached values are updated only when a cache entry already exists for
                        // the user; otherwise nothing is saved and the booking still goes ahead.
                        if (saveHoaOwnerInfo != null) {
                            saveHoaOwnerInfo.setFreeParkCarNo(freeParkCarNo);
                            saveHoaOwnerInfo.setShuttleBusPeopleCnt(shuttleBusPeopleCnt);
                            saveHoaOwnerInfo.setRemovalOfGlassesWay(removalOfGlassesWay);
                            saveHoaOwnerInfo.setHandoverFeederVehicleId(handoverFeederVehicleId);
                            saveHoaOwnerInfo.setComment(comment);
                            HoaDataManager.saveHoaOwnerInfoCache(saveHoaOwnerInfo, ui);
                        }

                        // Shown inside the flatMap, so the dialog appears only once a user has
                        // been emitted, after the local checks and the caching.
                        showLoadingDialog();

                        String address = null;
                        String shuttleBusArriveTimeStr = null;
                        if (mHandoverFeederVehicleBean != null) {
                            address = mHandoverFeederVehicleBean.getAdd();
                            shuttleBusArriveTimeStr = mHandoverFeederVehicleBean.getShuttleBusArriveTimeStr(mHoaSlotBean.getStartTime());
                        }

                        return HoaDataManager.BookHandoverHouse(ui, lSelectedHoaSlotBean, address, shuttleBusArriveTimeStr, carParkingSpaceInfoIdList, freeParkCarNo, removalOfGlassesWay,handoverFeederVehicleId);
                    }
                })
                .subscribe(new Action1<HandoverAppointmentResultType>() {
                    @Override
                    public void call(HandoverAppointmentResultType resultType) {
                        // Closed before the attach check, so the dialog is dismissed whatever the
                        // view's state.
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        String toastInfo = null;
                        // Result codes: 1 stores the book info, tells the record page to show its
                        // dialog and navigates there; 2 means no places are left in the slot; 4
                        // means no free parking and also switches the view to its no-parking
                        // state. Any other code reaches default, despite where it sits in the
                        // switch, and shows a generic failure.
                        switch (resultType.getResultType()) {
                            case 1:
                                HoaDataManager.sCache.setHandoverAppointmentBookInfo(lHabi);
                                HoaDataManager.sCache.setIfShowDialogInRecordStatePage(true);
                                getView().go2HoaResultRecordUi();
                                break;
                            default:
                                toastInfo = getView().getResourceString(R.string.handover_Reservation_failed_please_try_again_later);
                                getView().showInfo(toastInfo);
                                break;
                            case 2:
                                toastInfo = getView().getResourceString(R.string.handover_The_surplus_places_is_0_please_re_select_period);
                                getView().showInfo(toastInfo);
                                break;
                            case 4:
                                toastInfo = getView().getResourceString(R.string.handover_No_free_parking_space);
                                getView().showInfo(toastInfo);
                                getView().showNotCarSpaceUi();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors handled by the shared utility stop here, before the type-specific
                        // messages below.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        String toastInfo;
                        // An empty source is reported with the same network failure message as
                        // network and format errors.
                        if (throwable instanceof NoSuchElementException) {
                            //逻辑异常
                            toastInfo = getView().getResourceString(R.string.util_toast_network_fail);
                            getView().showInfo(toastInfo);
                        } else if (throwable instanceof ModelSource.NetworkException
                                || throwable instanceof ServerResultFormatException) {
                            toastInfo = getView().getResourceString(R.string.util_toast_network_fail);
                            getView().showInfo(toastInfo);
                        } else if (throwable instanceof ErrorCodeException) {
                            //服务器业务异常
                            RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                            //特殊处理错误码对应界面显示
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                return;
                            }
                            rs.getStateCode();
                            // Otherwise the server's own state message is shown as it is.
                            toastInfo = rs.getStateMsg();
                            showInfo(toastInfo);
                        } else {
                            // Any other throwable is only printed, and no message is shown to the
                            // user.
                            throwable.printStackTrace();
                        }
                    }
                });
    }
}
