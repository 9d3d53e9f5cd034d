/*
 * Loads one subject's detail for a detail view and reports the outcome both to an optional
 * listener and to the attached view. The subject id fixed at construction builds the request
 * argument. On success the result is stored in mSubjectBean, and the view reads it through
 * getSubjectBean after showSubjectDetailUi. Failures are sorted into common-exception, empty and
 * error-code cases, and detaching the view cancels the request in flight.
 */
package com.welbelia.fun.handover.workTrayIssue.subject.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handover.workTrayIssue.subject.model.SubjectDataManager;
import com.welbelia.fun.handover.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.handover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.handover.workTrayIssue.subject.view.inter.SubjectDetailView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SubjectDetailPresenter extends BasePresenter<SubjectDetailView> {
    /**
     * Null until the first successful load; replaced only when a result arrives while the view is
     * attached, and left unchanged when a load fails.
     */
    SubjectBean mSubjectBean;

    private Subscription mSubscription;

    private String mSubjectId;

    private OnSubjectDetailListener mListener;

    public SubjectDetailPresenter(String subjectId) {
        this.mSubjectId = subjectId;
    }

    /**
     * A call made without an attached view starts no request, so the listener hears nothing
     * either.
     */
    public void updateSubjectDetail() {

        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingSubjectDetailUi();

        SubjectServerInterface.GetSubjectDetailArg arg = new SubjectServerInterface.GetSubjectDetailArg(mSubjectId);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Only the latest subscription is kept, and detachView cancels it.
        mSubscription = SubjectDataManager.sSubjectDataModel.getBuzObjDetailObservable(arg)
                                                            .Observable().subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean subjectBean) {
                        // The listener is told before the view check, so it receives the result
                        // even when no view is attached at that moment.
                        if (mListener != null) {
                            mListener.onGetSubjectDetailSucc(subjectBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        mSubjectBean = subjectBean;
                        getView().showSubjectDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetSubjectDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }

                        // A true result means the common handler has dealt with the throwable, and
                        // only the fail state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSubjectDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            // Treated as no detail available, shown as an empty state instead of a
                            // failure.
                            getView().showEmptySubjectDetailUi();
                        } else {
                            // The fail state is shown before the error-code checks, so it stays
                            // even when the authority handler returns early below.
                            getView().showFailSubjectDetailUi();

                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // When the handler deals with a bad-authority status, no toast
                                // follows; the cast requires the detail view to also implement
                                // UserBadAuthorityView.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int errorCode = requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();

                                showInfo(errorMsg);
                            } else {
                                // Any other throwable gets a generic toast.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Once the request is cancelled, neither the listener nor the view gets a later result.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SubjectBean getSubjectBean() {
        return mSubjectBean;
    }


    /**
     * Returns this so it can be chained after the constructor; passing null turns notification
     * off.
     */
    public SubjectDetailPresenter setListener(OnSubjectDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnSubjectDetailListener {
        void onGetSubjectDetailSucc(SubjectBean subjectBean);

        void onGetSubjectDetailFail(Throwable throwable);
    }
}
