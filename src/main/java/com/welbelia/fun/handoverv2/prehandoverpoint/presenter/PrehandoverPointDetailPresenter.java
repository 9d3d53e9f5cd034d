/*
 * Loads one prehandover point's detail by id and moves the view between the loading, shown, empty
 * and failed states. updatePrehandoverPointDetail builds a detail argument from the id passed to
 * the constructor and subscribes to the data model's detail observable. On success it stores the
 * bean for getPrehandoverPointBean. An optional listener set through setListener hears every
 * success and failure before the view-attached check, so it is still told the result when no view
 * is attached. detachView cancels the subscription it holds.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointDataManager;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PrehandoverPointDetailPresenter extends BasePresenter<PrehandoverPointDetailView> {
    private Subscription mSubscription;
    /**
     * Null until the first successful load while a view is attached, so getPrehandoverPointBean
     * returns null before then.
     */
    PrehandoverPointBean mPrehandoverPointBean;
    private String mPrehandoverPointId;

    public PrehandoverPointDetailPresenter(String id) {
        mPrehandoverPointId = id;
    }

    public void updatePrehandoverPointDetail() {
        // With no view attached, no request is made and nothing is subscribed.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingPrehandoverPointDetailUi();

        PrehandoverPointServerInterface.GetPrehandoverPointDetailArg arg =
                new PrehandoverPointServerInterface.GetPrehandoverPointDetailArg(mPrehandoverPointId);

        // Each call overwrites this field, so detachView can only cancel the most recent request.
        mSubscription =
                PrehandoverPointDataManager.sPrehandoverPointDataModel
                        .getBuzObjDetailObservable(arg)
                        .Observable()
                        .subscribe(new Action1<PrehandoverPointBean>() {
                            @Override
                            public void call(PrehandoverPointBean bean) {
                                // The listener is notified ahead of the attachment check, so it
                                // receives the bean even when the view is gone and the bean is not
                                // stored.
                                if (mListener != null) {
                                    mListener.onGetPrehandoverPointDetailSucc(bean);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }

                                // Stored only while a view is attached; a result that arrives
                                // without a view leaves the previous bean in place.
                                mPrehandoverPointBean = bean;
                                getView().showPrehandoverPointDetailUi();

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mListener != null) {
                                    mListener.onGetPrehandoverPointDetailFail(throwable);
                                }

                                if (!isViewAttached()) {
                                    return;
                                }

                                // When the shared utility reports that it handled the exception,
                                // only the failed state is shown and no further branch runs.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailPrehandoverPointDetailUi();
                                    return;
                                }

                                // A NoSuchElementException is treated as no data, which gives the
                                // empty state rather than the failed one.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyPrehandoverPointDetailUi();
                                } else {
                                    // The failed state is shown before the error-code branches, so
                                    // the view stays failed even when the authority handler below
                                    // consumes the error.
                                    getView().showFailPrehandoverPointDetailUi();
                                    if (throwable instanceof ErrorCodeException) {
                                        RequestStatus requestStatus
                                                = ((ErrorCodeException) throwable).getRequestStatus();
                                        // The cast requires the attached view to implement
                                        // UserBadAuthorityView; when the utility handles the
                                        // status, no message is shown.
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                                (UserBadAuthorityView) getView()
                                                , requestStatus)) {
                                            return;
                                        }

                                        int errorCode = requestStatus.getStateCode();
                                        String errorCodeMsg = requestStatus.getStateMsg();
                                        // The server's state message is shown as it is, whatever
                                        // the code.
                                        showInfo(errorCodeMsg);
                                    } else {
                                        // Any other throwable gets the generic failed-to-get-data
                                        // text, and its stack trace is printed.
                                        showInfo(R.string.util_toast_failed_get_data);
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing here stops later callbacks, and the listener, from firing for a request
        // that is still running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PrehandoverPointBean getPrehandoverPointBean() {
        return mPrehandoverPointBean;
    }

    public interface OnPrehandoverPointDetailListener {
        void onGetPrehandoverPointDetailSucc(PrehandoverPointBean bean);
        void onGetPrehandoverPointDetailFail(Throwable throwable);
    }

    private OnPrehandoverPointDetailListener mListener;

    /**
     * Returns this so it can be chained after the constructor; passing null turns notifications
     * off, because both callbacks check for null.
     */
    public PrehandoverPointDetailPresenter setListener(OnPrehandoverPointDetailListener listener) {
        mListener = listener;
        return this;
    }
}
