/*
 * Checks the owner's form, then books the slot selected in VaDataManager's cache. It waits for the
 * view's login action to supply a user, fills that user's id and token into the booking argument
 * and sends it, moving the view to the result record on success. Two sub-presenters, for house
 * settings and other info, share the same view and are attached and detached with this one.
 * Validation is split in two: isDataValid for the required fields, then isInfoValid for formats,
 * which reads tel1 and email1 without a null check and so must come second.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Books the chosen visit slot with the owner's contact details, then shows the booked record.
 */
public class VaCommitOwnerInformationPresenter extends BasePresenter<CommitOwnerInformationView> {
    private final VaHouseSettingPresenter mVaHouseSettingPresenter = new VaHouseSettingPresenter();
    private final GetOtherInfoPresenter mGetOtherInfoPresenter = new GetOtherInfoPresenter();

    public VaHouseSettingPresenter getVaHouseSettingPresenter() {
        return mVaHouseSettingPresenter;
    }

    public GetOtherInfoPresenter getGetOtherInfoPresenter() {
        return mGetOtherInfoPresenter;
    }

    @Override
    public void attachView(CommitOwnerInformationView view) {
        // The same view is attached to both sub-presenters, so CommitOwnerInformationView must
        // also satisfy their view types; detachView below releases them in the same order.
        mVaHouseSettingPresenter.attachView(view);
        mGetOtherInfoPresenter.attachView(view);
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        mVaHouseSettingPresenter.detachView(retainInstance);
        mGetOtherInfoPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    /**
     * Whether the required fields (name, first phone, first email) are filled.
     */
    public boolean isDataValid(String ownerName, String tel1, String email1) {
        return !TextUtils.isEmpty(ownerName) && !TextUtils.isEmpty(tel1) && !TextUtils.isEmpty(email1);
    }

    /**
     * True, after showing why, when a phone (8 to 15 digits) or an email is wrong.
     */
    public boolean isInfoValid(String ownerName, String tel1, String email1, String tel2, String email2) {
        // Checks run in order and only the first failure is shown. With tel1 "1234567" (7
        // characters, since length counts characters), the message is ful_phone even if the emails
        // are also wrong. An empty tel2 or email2 is skipped because those fields are optional.
        int message = 0;
        if (tel1.length() < 8 || tel1.length() > 15) {
            message = R.string.ful_phone;
        } else if (!TextUtils.isEmpty(tel2) && (tel2.length() < 8 || tel2.length() > 15)) {
            message = R.string.ful_phone2;
        } else if (!SysRes.isEmailStrValid(email1)) {
            message = R.string.handover_Please_enter_a_correct_email;
        } else if (!TextUtils.isEmpty(email2) && !SysRes.isEmailStrValid(email2)) {
            message = R.string.handover_Please_enter_a_correct_email2;
        }
        // 0 means no check failed, so nothing is shown and false is returned.
        if (message != 0) showInfo(message);
        return message != 0;
    }

    public void commitReservation(String ownerName, String tel1, String email1, String tel2, String email2, String defectId) {
        if (!isViewAttached()) return;
        // User id and token start as null and are filled in after login below. The slot comes from
        // the shared cache, so a slot must have been selected before this call or
        // getMalfunctionHSDateId is called on null.
        final VaServerInterface.BookHandoverHouseArg arg = new VaServerInterface.BookHandoverHouseArg(null, null, defectId,
                VaDataManager.sCache.getSelectedVaSlotBean().getMalfunctionHSDateId(), ownerName, tel1, tel2, email1, email2);
        showLoadingDialog();
        // The booking request is chained after the user emitted by the view's login action.
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<VaRecord>>() {
            @Override
            public Observable<VaRecord> call(UserInterface user) {
                arg.setUserId(user.getUserId());
                arg.setUserToken(user.getUserToken());
                return VaDataManager.bookHandoverHouseObservable(arg, user);
            }
        }).subscribe(new Action1<VaRecord>() {
            @Override
            public void call(VaRecord record) {
                // The dialog is dismissed before the attachment check, so it closes even if the
                // view has gone.
                dismissLoadingDialog();
                if (isViewAttached()) getView().go2VaResultRecordUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                // Common errors handled by ModelSourceExceptionUtils stop here. A server error
                // code shows the server's message, an error whose message is "2" means no places
                // are left in the slot, and anything else shows a generic failure.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                if (e instanceof ErrorCodeException) {
                    showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                } else if ("2".equals(e.getMessage())) {
                    showInfo(R.string.handover_The_surplus_places_is_0_please_re_select_period);
                } else {
                    showInfo(R.string.handover_Reservation_failed_please_try_again_later);
                }
            }
        });
    }
}
