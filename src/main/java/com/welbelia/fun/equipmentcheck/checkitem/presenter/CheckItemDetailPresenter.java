/*
 * Loads the detail of one check item by its id. updateCheckItemDetail shows the loading UI, waits
 * for the view's login action to emit a user, sets that user on a detail arg and flatMaps into the
 * shared data model's detail observable. On success the bean is stored and the detail UI is shown.
 * Failures map to common, empty, authority or generic failure handling. An optional listener hears
 * both outcomes even when no view is attached, and the subscription is cancelled on detach.
 */
package com.welbelia.fun.equipmentcheck.checkitem.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemDataManager;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.CheckItemBean;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CheckItemDetailPresenter extends BasePresenter<CheckItemDetailView>{
    private Subscription mSubscription;
    private String mCheckItemId;
    private OnCheckItemDetailListener mListener;
    /**
     * Null until a load succeeds while a view is attached; a failed load leaves the previous value
     * in place.
     */
    CheckItemBean mCheckItemBean;
    public interface OnCheckItemDetailListener {
        void onGetCheckItemDetailSucc(CheckItemBean checkItemBean);

        void onGetCheckItemDetailFail(Throwable throwable);
    }

    public CheckItemDetailPresenter(String CheckItemId) {
        this.mCheckItemId = CheckItemId;

    }

        /**
         * Requires an attached view, or nothing happens. Repeated calls overwrite mSubscription,
         * so detachView cancels only the latest load.
         */
        public void updateCheckItemDetail() {
        if (!isViewAttached())
            return;

            CheckItemDetailView checkDetailView = getView();
           checkDetailView.showLoadingCheckItemDetailUi();

            // One arg is captured by the lambda-like inner class and reused. If the login action
            // emits more than once, each user overwrites the arg's user and starts another detail
            // request, and flatMap merges their results.
            CheckItemServerInterface.GetCheckItemDetailArg lArg = new  CheckItemServerInterface.GetCheckItemDetailArg(mCheckItemId);
            mSubscription = checkDetailView.showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<CheckItemBean>>() {
            @Override
            public Observable<CheckItemBean> call(UserInterface user) {
                lArg.setUser(user);
                return CheckItemDataManager.sCheckItemDataModel.
                        getBuzObjDetailObservable(lArg).Observable();
                    }
                }).subscribe(new Action1<CheckItemBean>() {
                    @Override
                    public void call(CheckItemBean checkItemBean) {
                        // The listener is told before the attachment check, so it receives results
                        // even after the view detaches.
                        if (mListener != null) {
                            mListener.onGetCheckItemDetailSucc(checkItemBean);
                        }
                        if (!isViewAttached())
                            return;
                        // showCheckItemDetailUi takes no argument, so the loaded bean is reachable
                        // only through getCheckItemBean.
                        mCheckItemBean = checkItemBean;
                        getView().showCheckItemDetailUi();
                    }
                },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (mListener != null) {
                                    mListener.onGetCheckItemDetailFail(e);
                                }
                                if (!isViewAttached())
                                    return;
                                CheckItemDetailView checkDetailView = getView();
                                // Unlike the creator presenter, an exception consumed by the
                                // common handler still switches the screen to the failure UI.
                                if (ModelSourceExceptionUtils.dealCommonException(e, checkDetailView)) {
                                    getView().showFailCheckItemDetailUi();
                                } else if (e instanceof NoSuchElementException) {
                                    getView().showEmptyCheckItemDetailUi();
                                } else {
                                    getView().showFailCheckItemDetailUi();

                                    // An authority error handled by
                                    // CommonBadAuthorityErrorCodeViewUtils suppresses the server
                                    // message; the cast needs the view to implement
                                    // UserBadAuthorityView.
                                    if (e instanceof ErrorCodeException) {
                                        RequestStatus requestStatus = ((ErrorCodeException) e)
                                                .getRequestStatus();

                                        if (CommonBadAuthorityErrorCodeViewUtils
                                                .dealErrorCodeNeedView(((UserBadAuthorityView)
                                                        getView()), requestStatus)) {
                                            return;
                                        }
                                        requestStatus.getStateCode();

                                        String infoMsg = requestStatus.getStateMsg();
                                        showInfo(infoMsg);
                                    }else{
                                        // Throwables without an error code show the generic
                                        // data-load toast and print a stack trace.
                                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
    }


    public CheckItemBean  getCheckItemBean(){
        return mCheckItemBean;
    }


    /**
     * Returns this for chaining. The field is read only when a result arrives, so a listener set
     * after updateCheckItemDetail but before the response still gets the callback.
     */
    public CheckItemDetailPresenter setListener(OnCheckItemDetailListener listener){
        this.mListener =listener;
        return this;
    }




    /**
     * Unsubscribing after the base detach stops both the pending login wait and the detail
     * request, so no listener or view callback fires afterwards.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (this.mSubscription != null && !this.mSubscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe();
        }
    }

}
