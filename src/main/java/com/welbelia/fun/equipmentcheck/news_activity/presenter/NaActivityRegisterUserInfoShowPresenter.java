/*
 * Loads the user-info property list for a display view through the model's show variant of the
 * template property request. One child submit presenter shares the view and follows this
 * presenter's attach and detach. getUserInfoPropertyList cancels any earlier load, shows a loading
 * state and subscribes. A success stores the list and shows it, and an error leads to a failed,
 * empty or message state. The optional listener is called first in both paths, even when no view
 * is attached.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaServerInterface;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaActivityRegisterUserInfoShowView;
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
public class NaActivityRegisterUserInfoShowPresenter extends BasePresenter<NaActivityRegisterUserInfoShowView> {

    /**
     * Receives each load result and error, even after the view has been detached; null means no
     * one is told.
     */
    private OnSampleDetailListener mListener;
    /**
     * Latest load subscription, replaced on each call and cancelled on the next call or on detach.
     */
    private Subscription mSubscription;
    /**
     * Holds the list only from a success that arrived while a view was attached; null before that.
     */
    ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;
    /**
     * Created with this presenter and attached and detached through it, sharing its view.
     */
    private NaActivitySubmitPropertyContentPresenter mNaActivitySubmitPropertyContentPresenter = new NaActivitySubmitPropertyContentPresenter();

    public NaActivitySubmitPropertyContentPresenter getNaActivitySubmitPropertyContentPresenter() {
        return mNaActivitySubmitPropertyContentPresenter;
    }

    @Override
    public void attachView(NaActivityRegisterUserInfoShowView mvpView) {
        // The child gets the same view object before the base class stores it, so callers attach
        // only this presenter.
        mNaActivitySubmitPropertyContentPresenter.attachView(mvpView);
        super.attachView(mvpView);
    }

    /**
     * Returns at once without a loading state or request when no view is attached.
     */
    public void getUserInfoPropertyList(String userToken, NaServerInterface.GetTemplatePropertyArg arg) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingRegisterUserInfoListUi();
        int languageType = AppConfiguration.getInstance().getLanguageType();
        // Unlike the edit presenter, this calls the model's show variant; the language type is
        // read fresh from app configuration on every call.
        Observable<ArrayList<NaRegisterUserInfoListBean>> observable = NaDataManager.sNaActivityRegisterDataModel.getTemplatePropertyObservableShow(userToken, 2, languageType, arg);

        // Only one load stays active; an earlier, unfinished request is cancelled so its result
        // cannot overwrite a newer list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = observable.subscribe(new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
            @Override
            public void call(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen) {
                // Called before the attached check, so the listener sees results the view never
                // shows.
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
                // Errors handled by the shared helper still end in the failed state but show no
                // extra message.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailRegisterUserInfoListUi();
                    return;
                }
                // NoSuchElementException means there are no items, so the empty state is shown
                // instead of a failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyRegisterUserInfoListUi();
                    return;
                }
                getView().showFailRegisterUserInfoListUi();
                // A server error code shows the failed state and then the server's message from
                // the request status.
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                    return;
                }
                // Unknown errors show the generic failed-to-get-data string and print the stack
                // trace.
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
                return;
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unlike the edit presenter, the child receives the same retainInstance value passed to
        // this call.
        mNaActivitySubmitPropertyContentPresenter.detachView(retainInstance);
        // The base detach and the child detach run before the pending load is cancelled; a result
        // arriving in between stops at the attached check.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Never null: with no stored success it returns a new empty list on each call.
     */
    public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
        return mNaRegisterUserInfoListBeen == null ? new ArrayList<NaRegisterUserInfoListBean>() : mNaRegisterUserInfoListBeen;
    }

    /**
     * Replaces any earlier listener and returns this presenter for chaining.
     */
    public NaActivityRegisterUserInfoShowPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public void submitPropertyContent() {

    }

    public void reloadUserInfoPropertyList(String userToken, NaServerInterface.GetTemplatePropertyArg arg) {
        // Clears the model's user-info property cache, then runs the normal load with the same
        // token and argument.
        NaDataManager.sNaActivityRegisterDataModel.destroyUserInfoPropertyCacheBean();
        getUserInfoPropertyList(userToken, arg);
    }

    /**
     * Success gets the loaded list; failure gets the raw throwable, before any view handling.
     */
    public interface OnSampleDetailListener {

        public void onGetTicketListSucc(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen);

        public void onGetSampleDetailFail(Throwable throwable);
    }

}
