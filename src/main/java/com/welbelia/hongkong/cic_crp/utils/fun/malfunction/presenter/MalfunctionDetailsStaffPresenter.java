/*
 * Loads one malfunction record for a staff member after login is confirmed through the view, and
 * reports the outcome both to the view and to an optional listener. updateMalfunctionDetail asks
 * the view for a logged-in user and builds a detail request carrying that user, the record id and
 * the staff role id. It fetches the record from the shared data model in forced or normal mode. A
 * successful record is kept for getMalfunctionBean and the view is told to show it; failures are
 * sorted into common, empty, authority and other errors. Any running request is ended before a new
 * one starts and when the view detaches.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionDetailsStaffPresenter extends BasePresenter<MalfunctionDetailView> {



    private Subscription mSubscription;
    private String mMalfunctionId;
    private String mStaffRoleId;

    /**
     * Both ids are only stored; the role id is attached to each request argument.
     */
    public MalfunctionDetailsStaffPresenter(String malfunctionId,String staffRoleId) {
        mMalfunctionId = malfunctionId;
        mStaffRoleId = staffRoleId;
    }
    /**
     * The no-argument refresh uses the non-forced mode.
     */
    public void updateMalfunctionDetail() {
        updateMalfunctionDetail(false);
    }
    public void updateMalfunctionDetail(final boolean bForceUpdate) {
        if (!isViewAttached())
            return;
        getView().showLoadingMalfunctionDetailUi();

        // update mode passed to the data model: 1 when forced, otherwise 4
        final int lMode = bForceUpdate?1:4;
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // The request waits on the user emitted by showUserLoginUiAction, and flatMap turns that
        // user into the detail observable. Nothing is fetched until a user arrives.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<MalfunctionBean>>() {
                    @Override
                    public Observable<MalfunctionBean> call(UserInterface staff) {
                        MalfunctionServerInterface.GetMalfunctionDetailArg arg = new MalfunctionServerInterface.GetMalfunctionDetailArg(staff, mMalfunctionId);
                        arg.setAppStaffRole(mStaffRoleId);
                        return MalfunctionDataManager.sMalfunctionDataModel.getBuzObjDetailObservable(arg)
                                .setMode(lMode)
                                .Observable();
                    }
                })
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {
                        // The listener is told before the attach check, so it hears of the result
                        // even after the view has gone.
                        if(mListener != null){
                            mListener.onGetMalfunctionDetailSucc(malfunctionBean);
                        }
                        if (!isViewAttached())
                            return;
                        // The bean is stored only while a view is attached.
                        mMalfunctionBean = malfunctionBean;
                        getView().showMalfunctionDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable th) {
                        if(mListener != null){
                            mListener.onGetMalfunctionDetailFail(th);
                        }
                        if (!isViewAttached())
                            return;
                        // A common error still leaves the screen in its failed state, unlike the
                        // empty case.
                        if (ModelSourceExceptionUtils.dealCommonException(th, MalfunctionDetailsStaffPresenter.this.getView())) {
                            getView().showFailMalfunctionDetailUi();
                            return;
                        }
                        if (th instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                            return;
                        }
                        getView().showFailMalfunctionDetailUi();
                        if (th instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) th).getRequestStatus();
                            // The view must also implement UserBadAuthorityView or this cast
                            // throws. When the helper handles the code, no message is shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            // Other server codes show the server's own state message.
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                        } else{
                            showInfo(com.welbelia.hongkong.cic_crp.utils.R.string.util_toast_failed_get_data);
                            th.printStackTrace();
                        }
                    }
                });

    }


    MalfunctionBean mMalfunctionBean;
    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    @Override
    public void detachView(boolean bRetainInstance) {
        // Ending the request here stops callbacks from arriving for a view that is gone.
        super.detachView(bRetainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();

    }


    private OnMalfunctionDetailListener mListener;
    /**
     * These callbacks run on every success or failure, whether or not a view is attached.
     */
    public static interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean presenter);
        void onGetMalfunctionDetailFail(Throwable th);

    }

    /**
     * Returns this so the call can be chained after the constructor; passing null stops
     * notifications.
     */
    public MalfunctionDetailsStaffPresenter setListener(OnMalfunctionDetailListener listener) {
        mListener = listener;
        return this;
    }
}
