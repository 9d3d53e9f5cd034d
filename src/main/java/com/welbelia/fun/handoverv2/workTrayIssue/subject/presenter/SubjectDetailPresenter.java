/*
 * Loads one subject's detail and reports the outcome both to an optional listener and to the
 * attached view. updateSubjectDetail asks SubjectDataManager's shared model for the subject whose
 * id was given at construction. On success it keeps the bean for getSubjectBean and shows the
 * detail UI. Errors are sorted into the failed, empty or server-message cases. The listener is
 * called before the view check, while view updates and the stored bean need the view to still be
 * attached. detachView cancels a request that is still running.
 */
package com.welbelia.fun.handoverv2.workTrayIssue.subject.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.model.SubjectDataManager;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.handoverv2.workTrayIssue.subject.view.inter.SubjectDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SubjectDetailPresenter extends BasePresenter<SubjectDetailView> {
    SubjectBean mSubjectBean;
    private OnSubjectDetailListener mListener;
    private String mSubjectId;
    private Subscription mSubscription;

    public SubjectDetailPresenter(String subjectId) {
        mSubjectId = subjectId;
    }

    /**
     * Without an attached view nothing starts, so neither the listener nor the view hears
     * anything.
     */
    public void updateSubjectDetail() {
        if (!isViewAttached())
            return;
        getView().showLoadingSubjectDetailUi();
        final SubjectServerInterface.GetSubjectDetailArg arg = new SubjectServerInterface.GetSubjectDetailArg(mSubjectId);
        // The subscription is kept so that detachView can cancel it.
        mSubscription = SubjectDataManager.sSubjectDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(final SubjectBean consoleObj) {
                        if (mListener != null)
                            mListener.onGetSubjectDetailSucc(consoleObj);
                        if (!isViewAttached())
                            return;
                        // The bean is stored only while the view is attached, so getSubjectBean
                        // returns null or the earlier bean if the view left before the reply.
                        mSubjectBean = consoleObj;
                        getView().showSubjectDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null)
                            mListener.onGetSubjectDetailFail(throwable);
                        if (!isViewAttached())
                            return;
                        // Errors that the shared helper already handled still end in the failed
                        // state. A NoSuchElementException shows the empty state instead.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSubjectDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptySubjectDetailUi();
                        } else {
                            // Any other error shows the failed state first, so the failed UI stays
                            // on screen even when the authority helper handles the error below.
                            getView().showFailSubjectDetailUi();

                            if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException stateCodeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = stateCodeException.getRequestStatus();
                                // If the authority helper takes over, no toast is shown. Otherwise
                                // the server's state message is shown.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                // Errors without a request status get the generic
                                // failed-to-get-data toast and a printed stack trace.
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
        // After the base class detaches the view, only a live request is unsubscribed.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public SubjectBean getSubjectBean() {
        return mSubjectBean;
    }

    //================listener===================
    public SubjectDetailPresenter setListener(OnSubjectDetailListener listener) {
        // Returning this lets the call be chained onto the constructor. Passing null stops the
        // callbacks.
        mListener = listener;
        return this;
    }

    /**
     * One of these is called per request, from inside the subscription callbacks, before the
     * presenter checks the view.
     */
    public interface OnSubjectDetailListener {
        void onGetSubjectDetailSucc(SubjectBean subjectBean);

        void onGetSubjectDetailFail(Throwable throwable);

    }
}
