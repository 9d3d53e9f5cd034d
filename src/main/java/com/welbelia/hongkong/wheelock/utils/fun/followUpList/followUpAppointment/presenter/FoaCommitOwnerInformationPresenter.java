/*
 * Drives the booking form. It owns two child presenters that share its view, checks the required
 * contact fields, and books through FoaDataManager. A slot must already be selected in
 * FoaDataManager.sCache. The user comes from the view's login Observable. The outcome is either
 * the result-record page or a message chosen by error type.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Books the chosen follow-up slot with the owner's contact details, then shows the booked record.
 */
public class FoaCommitOwnerInformationPresenter extends BasePresenter<CommitOwnerInformationView> {
    /**
     * Both child presenters are attached and detached together with this one, so the same view
     * serves all three.
     */
    private final FoaHouseSettingPresenter mFoaHouseSettingPresenter = new FoaHouseSettingPresenter();
    private final GetOtherInfoPresenter mGetOtherInfoPresenter = new GetOtherInfoPresenter();

    public FoaHouseSettingPresenter getFoaHouseSettingPresenter() {
        return mFoaHouseSettingPresenter;
    }

    public GetOtherInfoPresenter getGetOtherInfoPresenter() {
        return mGetOtherInfoPresenter;
    }

    @Override
    public void attachView(CommitOwnerInformationView view) {
        mFoaHouseSettingPresenter.attachView(view);
        mGetOtherInfoPresenter.attachView(view);
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        mFoaHouseSettingPresenter.detachView(retainInstance);
        mGetOtherInfoPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    /**
     * Only the owner name, first phone and first email are required; TextUtils.isEmpty treats null
     * and "" alike. commitReservation does not call this check itself.
     */
    public boolean isDataValid(String ownerName, String tel1, String email1) {
        return !TextUtils.isEmpty(ownerName) && !TextUtils.isEmpty(tel1) && !TextUtils.isEmpty(email1);
    }

    public void commitReservation(String ownerName, String tel1, String email1, String tel2, String email2, String defectId) {
        if (!isViewAttached()) return;
        // User id and token start as null and are filled in after login. Reading the selected slot
        // throws a NullPointerException if none was chosen in sCache.
        final VaServerInterface.BookHandoverHouseArg arg = new VaServerInterface.BookHandoverHouseArg(null, null, defectId,
                FoaDataManager.sCache.getSelectedFoaSlotBean().getMalfunctionHSDateId(), ownerName, tel1, tel2, email1, email2);
        // Both callbacks dismiss the dialog first.
        showLoadingDialog();
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<FoaRecord>>() {
            @Override
            public Observable<FoaRecord> call(UserInterface user) {
                arg.setUserId(user.getUserId());
                arg.setUserToken(user.getUserToken());
                return FoaDataManager.bookObservable(arg, user);
            }
        }).subscribe(new Action1<FoaRecord>() {
            @Override
            public void call(FoaRecord record) {
                dismissLoadingDialog();
                // By this point getRecordObservable has already stored the booked record in
                // sCache.
                if (isViewAttached()) getView().go2FoaResultRecordUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                // Errors that ModelSourceExceptionUtils handles, as its true return shows, end
                // here.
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
