/*
 * Loads one pre-handover point's detail by id from the shared data model and keeps the result for
 * the view to read back through getPrehandoverPointBean after showPrehandoverPointDetailUi is
 * called. An optional listener, set through the chainable setListener, is told of every success or
 * failure before the view is checked, so it hears results even when no view is attached. Failures
 * are sorted into a failed, empty or message-bearing state, and detachView cancels a pending load.
 */
package com.welbelia.fun.prehandover.prehandoverpoint.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverpoint.model.PrehandoverPointDataManager;
import com.welbelia.fun.prehandover.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述： 交付点展示详情的请求器
 */
public class PrehandoverPointDetailPresenter extends BasePresenter<PrehandoverPointDetailView> {

    private String mPrehandoverPointId;
    /**
     * Package-visible latest detail; it stays null until a load succeeds while a view is attached,
     * and a later failure does not clear it.
     */
    PrehandoverPointBean mPrehandoverPointBean;
    private Subscription mSubscription;
    private OnPrehandoverPointDetailListener mListener;

    public PrehandoverPointDetailPresenter(String prehandoverPointId) {
        mPrehandoverPointId = prehandoverPointId;
    }

    public void updatePrehandoverPointDetail() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI shows on every call, since unlike the list presenter there is no check
        // for an already loaded bean.
        getView().showLoadingPrehandoverPointDetailUi();

        PrehandoverPointServerInterface.GetPrehandoverPointDetailArg getBuzObjDetailArg = new PrehandoverPointServerInterface.GetPrehandoverPointDetailArg(mPrehandoverPointId);

        mSubscription = PrehandoverPointDataManager.sPrehandoverPointDataModel.getBuzObjDetailObservable(getBuzObjDetailArg)
                .Observable()
                .subscribe(new Action1<PrehandoverPointBean>() {
                               @Override
                               public void call(PrehandoverPointBean prehandoverPointBean) {
                                   // The listener runs first, so it receives the bean even when
                                   // the view is detached, while mPrehandoverPointBean is updated
                                   // only when the view is present.
                                   if (mListener != null)
                                       mListener.onGetPrehandoverPointDetailSucc(prehandoverPointBean);
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   mPrehandoverPointBean = prehandoverPointBean;
                                   getView().showPrehandoverPointDetailUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (mListener != null)
                                    mListener.onGetPrehandoverPointDetailFail(e);
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Errors that the common handler takes still switch the view to
                                // its failed state, and a NoSuchElementException is shown as empty
                                // rather than failed.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailPrehandoverPointDetailUi();
                                    return;
                                }
                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyPrehandoverPointDetailUi();
                                    return;
                                }

                                // Remaining errors show the failed state. An ErrorCodeException
                                // then goes to the bad-authority handler (the view must implement
                                // UserBadAuthorityView for the cast) and otherwise shows its state
                                // message; any other throwable shows a generic failure toast and
                                // is printed.
                                getView().showFailPrehandoverPointDetailUi();
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;
                                    requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        }
                );

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PrehandoverPointBean getPrehandoverPointBean() {
        return mPrehandoverPointBean;
    }

    /**
     * Returns this so the listener can be set in the same expression as construction; passing null
     * turns notifications off.
     */
    public PrehandoverPointDetailPresenter setListener(OnPrehandoverPointDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Callbacks for detail loading that fire whether or not a view is attached.
     */
    public interface OnPrehandoverPointDetailListener {
        void onGetPrehandoverPointDetailSucc(PrehandoverPointBean prehandoverPointBean);

        void onGetPrehandoverPointDetailFail(Throwable e);
    }

}
