/*
 * Loads a list of user-info property items for a registration view and keeps the last list
 * delivered while a view was attached. It also owns a submit presenter and a save presenter that
 * serve the same view. attachView hands the view to both children, and detachView cancels a
 * pending load and detaches both. getUserInfoPropertyList shows a loading state and subscribes to
 * the data model's observable. On success it stores the list and shows it, and on error it chooses
 * a failed, empty or message state. The optional listener hears each outcome before the attached
 * check, so it is told even after the view is gone.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaServerInterface;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaActivityRegisterUserInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@SuppressWarnings("ALL")
public class NaActivityRegisterUserInfoPresenter extends BasePresenter<NaActivityRegisterUserInfoView> {

    /**
     * Told of every load result and error, whether or not a view is attached; null means no one is
     * told.
     */
    private OnSampleDetailListener mListener;
    /**
     * Handle to the latest load, kept so a new call or detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Set only on a success that arrives while a view is attached; null until then, which the
     * getter hides behind an empty list.
     */
    ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;
    /**
     * Child presenters live as long as this one and are attached and detached only through this
     * presenter's attachView and detachView.
     */
    private NaActivitySubmitPropertyContentPresenter mNaActivitySubmitPropertyContentPresenter = new NaActivitySubmitPropertyContentPresenter();
    private NaSavePropertyContentPresenter mNaSavePropertyContentPresenter = new NaSavePropertyContentPresenter();

    public NaActivitySubmitPropertyContentPresenter getNaActivitySubmitPropertyContentPresenter() {
        return mNaActivitySubmitPropertyContentPresenter;
    }

    public NaSavePropertyContentPresenter getNaSavePropertyContentPresenter() {
        return mNaSavePropertyContentPresenter;
    }

    @Override
    public void attachView(NaActivityRegisterUserInfoView mvpView) {
        // Callers attach only this presenter; the same view object reaches both children here,
        // before the base class stores it.
        mNaActivitySubmitPropertyContentPresenter.attachView(mvpView);
        mNaSavePropertyContentPresenter.attachView(mvpView);
        super.attachView(mvpView);
    }

    /**
     * Does nothing at all when no view is attached: no loading state, no request and no listener
     * call.
     */
    public void getUserInfoPropertyList(String userToken, NaServerInterface.GetTemplatePropertyArg arg) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingRegisterUserInfoListUi();
        int languageType = AppConfiguration.getInstance().getLanguageType();

        Observable<ArrayList<NaRegisterUserInfoListBean>> observable = NaDataManager.sNaActivityRegisterDataModel
                .getTemplatePropertyObservable(userToken, 2, languageType, arg);
        // Only the latest request is kept; a second call cancels the earlier one and replaces this reference.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = observable.subscribe(new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
            @Override
            public void call(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen) {
                // The listener runs before the attached check, so it receives the list even when
                // the view is gone and nothing is stored.
                if (mListener != null) {
                    mListener.onGetTicketListSucc(naRegisterUserInfoListBeen);
                }
                if (!isViewAttached()) {
                    return;
                }

                mNaRegisterUserInfoListBeen = naRegisterUserInfoListBeen;


                getView().showRegisterUserInfoListUi();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetSampleDetailFail(throwable);
                }
                if (!isViewAttached()) {
                    return;
                }
                // When the shared helper handles a common error on the view, the failed state is
                // still shown, but no further message follows.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailRegisterUserInfoListUi();
                    return;
                }
                // NoSuchElementException counts as an empty list, not a failure, so the view gets
                // its empty state and no message is shown.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyRegisterUserInfoListUi();
                    return;
                }
                getView().showFailRegisterUserInfoListUi();
                // For a server error code the failed state is shown first, then the message text
                // carried in the exception's request status.
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                    return;
                }
                // Any other error gets the generic failed-to-get-data string, and its stack trace
                // is printed.
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
                return;
            }

        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling after the base detach means a late result finds no view and stops at the
        // attached check.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Children are detached with false whatever retainInstance this call received.
        mNaActivitySubmitPropertyContentPresenter.detachView(false);
        mNaSavePropertyContentPresenter.detachView(false);
    }

    /**
     * Never returns null; before any stored success each call returns a new empty list, so items
     * added to it are not kept.
     */
    public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
        return mNaRegisterUserInfoListBeen == null ? new ArrayList<NaRegisterUserInfoListBean>() : mNaRegisterUserInfoListBeen;
    }

    /**
     * Replaces any earlier listener and returns this presenter so calls can be chained.
     */
    public NaActivityRegisterUserInfoPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public void reloadUserInfoPropertyList(String userToken, NaServerInterface.GetTemplatePropertyArg arg) {
        // Reloading differs from a plain load only in clearing the model's user-info property
        // cache before the request.
        NaDataManager.sNaActivityRegisterDataModel.destroyUserInfoPropertyCacheBean();
        getUserInfoPropertyList(userToken, arg);
    }

    /**
     * onGetTicketListSucc receives the loaded list and onGetSampleDetailFail the raw throwable,
     * including errors the view also handles.
     */
    public interface OnSampleDetailListener {

        public void onGetTicketListSucc(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen);

        public void onGetSampleDetailFail(Throwable throwable);
    }

}
