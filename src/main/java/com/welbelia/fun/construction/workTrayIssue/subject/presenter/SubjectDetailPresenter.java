/*
 * Loads one subject's detail by id through the subject data model and switches the view between
 * loading, content, empty and failure states. The loaded bean is kept so the view can read it
 * through getSubjectBean once showSubjectDetailUi is called. An optional listener is told of every
 * success or failure before the view is checked, so it hears outcomes even when no view is
 * attached.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.workTrayIssue.subject.model.SubjectDataManager;
import com.welbelia.fun.construction.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.construction.workTrayIssue.subject.view.inter.SubjectDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SubjectDetailPresenter extends BasePresenter<SubjectDetailView> {

    private String mSubjectId;
    private Subscription mSubscription;
    /**
     * Set only when a result arrives while the view is attached; it stays null until then.
     */
    SubjectBean mSubjectBean;
    private OnSubjectDetailListener mListener;

    public SubjectDetailPresenter(String subjectId) {
        mSubjectId = subjectId;
    }

    public interface OnSubjectDetailListener {
        void onGetSubjectDetailSucc(SubjectBean subjectBean);

        void onGetSubjectDetailFail(Throwable throwable);
    }

    /**
     * Shows the loading state, then requests the detail for the id given to the constructor.
     */
    public void updateSubjectDetail() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingSubjectDetailUi();

        SubjectServerInterface.GetSubjectDetailArg arg = new SubjectServerInterface.GetSubjectDetailArg(mSubjectId);
        mSubscription = SubjectDataManager.sSubjectDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<SubjectBean>() {
            @Override
            public void call(SubjectBean subjectBean) {
                if (mListener != null) {
                    mListener.onGetSubjectDetailSucc(subjectBean);
                }

                if (!isViewAttached()) {
                    return;
                }
                // Stored before showSubjectDetailUi so the view can fetch it from getSubjectBean
                // during that call.
                mSubjectBean = subjectBean;
                getView().showSubjectDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

                if (mListener != null) {
                    mListener.onGetSubjectDetailFail(e);
                }

                if (!isViewAttached()) {
                    return;
                }

                // Unlike the creator flow, a common error still switches the view to the failure
                // state, and an empty result shows the empty state.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailSubjectDetailUi();
                    return;
                }

                if (e instanceof NoSuchElementException) {
                    getView().showEmptySubjectDetailUi();
                    return;
                }

                getView().showFailSubjectDetailUi();

                // Error codes go to the authority handler first, then the server message is shown;
                // any other throwable shows a generic fetch-failed toast and is printed.
                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                        return;
                    }

                    final int stateCode = requestStatus.getStateCode();
                    final String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);

                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }



    public SubjectBean getSubjectBean() {
        return mSubjectBean;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SubjectDetailPresenter setListener(OnSubjectDetailListener listener) {
        mListener = listener;
        return this;
    }
}
