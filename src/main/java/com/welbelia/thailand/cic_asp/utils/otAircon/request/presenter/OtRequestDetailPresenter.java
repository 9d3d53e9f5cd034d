/*
 * Loads one OT request for the logged-in user and keeps it, so the page can read its text and what
 * to show from the request's status. The load shows the loading UI, turns the user into the detail
 * source and stores the result before asking the view to show it. Every status getter reads the
 * stored bean, so each needs a successful load first. A no-data error code shows the empty UI, and
 * other errors show the fail UI. The running load is unsubscribed when the view detaches.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestDataManager;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestDetailView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * One OT request, and what its page shows in its state: the BSM's action once sent to the chief
 * engineer, the charge once accepted, the signature once signed, and the operation the state
 * allows next (acknowledge or reject an application, send an acknowledged one to the chief
 * engineer, send a checked-to-be one to the building manager, charge a checked one).
 */
public class OtRequestDetailPresenter extends BasePresenter<OtRequestDetailView> {
    /**
     * Fixed at construction and used for every detail load.
     */
    private final String mOtRequestId;
    /**
     * Null until a load succeeds while the view is attached; each later successful load replaces
     * it.
     */
    private OtRequestBean mOtRequestBean;
    /**
     * Kept so that detachView can cancel a load that is still running.
     */
    private Subscription mSubscription;

    public OtRequestDetailPresenter(String otRequestId) {
        mOtRequestId = otRequestId;
    }

    public void updateOtRequestDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingOtRequestDetailUi();
        // The login observable yields the user; flatMap turns it into the detail request for this
        // id.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<OtRequestBean>>() {
            @Override
            public Observable<OtRequestBean> call(UserInterface user) {
                return OtRequestDataManager.getOtRequestDetailSource(user, mOtRequestId).Observable();
            }
        }).subscribe(new Action1<OtRequestBean>() {
            @Override
            public void call(OtRequestBean otRequestBean) {
                if (isViewAttached()) {
                    // Stored only while attached, so a result arriving after detach leaves the
                    // previous bean in place.
                    mOtRequestBean = otRequestBean;
                    getView().showOtRequestDetailUi();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }
                // Only the no-data code means the request is empty; any other error code, or
                // another exception, shows the fail UI.
                if (e instanceof ErrorCodeException && ((ErrorCodeException) e).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                    getView().showEmptyOtRequestDetailUi();
                } else {
                    getView().showFailOtRequestDetailUi();
                }
            }
        });
    }

    public OtRequestBean getOtRequestBean() {
        return mOtRequestBean;
    }

    /**
     * Throws NullPointerException when no load has succeeded yet, and so does every getter built
     * on it.
     */
    private int status() {
        return mOtRequestBean.getStatus();
    }

    /**
     * True when the status matches any given state; for example, status 7 with (6, 7, 9) matches
     * on the second and returns true.
     */
    private boolean in(int... states) {
        for (int state : states) {
            if (status() == state) {
                return true;
            }
        }
        return false;
    }

    public String getRequestStateStr() {
        // A status outside 0 to 10 gets the first state name.
        return OtReqStateHelper.getOtStateName(status());
    }

    public String getCeilingHeightStr() {
        // The bean's height followed by " m".
        return mOtRequestBean.getCeilingHeight() + " m";
    }

    public String getActionTotalServiceHourStr() {
        String hours = mOtRequestBean.getActualTotalServiceHour();
        // A request with no actual service hours yet shows an empty string, not "null".
        return hours == null ? "" : hours;
    }

    public boolean isShowAction() {
        // Covers states 6, 7, 9, 10 and 4, that is To be checked, Checked, To be signed, Signed
        // and Closed.
        return in(OtReqStateBean.STATE_ToBeChecked, OtReqStateBean.STATE_Checked, OtReqStateBean.STATE_ToBeSigned,
                OtReqStateBean.STATE_Signed, OtReqStateBean.STATE_Closed);
    }

    public boolean isShowAcceptance() {
        return in(OtReqStateBean.STATE_ToBeSigned, OtReqStateBean.STATE_Signed, OtReqStateBean.STATE_Closed);
    }

    public boolean isShowSignature() {
        return in(OtReqStateBean.STATE_Signed, OtReqStateBean.STATE_Closed);
    }

    public boolean isShowReasonForRejection() {
        return in(OtReqStateBean.STATE_Cancelled);
    }

    public boolean isShowBtn_Acknowledge() {
        // Applied is the one state where the acknowledge and reject buttons both show.
        return in(OtReqStateBean.STATE_Applied);
    }

    public boolean isShowBtn_BsmReject() {
        return in(OtReqStateBean.STATE_Applied);
    }

    public boolean isShowBtn_SendToCe() {
        return in(OtReqStateBean.STATE_Acknowledged);
    }

    public boolean isShowBtn_SendToBuildingMgr() {
        return in(OtReqStateBean.STATE_ToBeChecked);
    }

    public boolean isShowBtn_Charge() {
        return in(OtReqStateBean.STATE_Checked);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing after super stops a running load from calling back into a page that has
        // gone.
        super.detachView(retainInstance);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
