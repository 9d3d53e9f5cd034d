/*
 * Loads one subject's details by id through the shared subject data model and keeps the result for
 * the view to read back through getSubjectBean. The view is told to show its loading state, then a
 * detail, empty or failure state. An optional listener gets the raw success or error before the
 * view-attached check, so it is told even when no view is attached. detachView cancels a pending
 * request.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectDataManager;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.fun.prehandover.workTrayIssue.subject.view.inter.SubjectDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SubjectDetailPresenter extends BasePresenter<SubjectDetailView> {
    private String mSubjectId;
    /**
     * Null until the first successful load, and set only while a view is attached.
     */
    SubjectBean mSubjectBean;

    private Subscription mSubscription;

    public SubjectDetailPresenter(String subjectId) {
        mSubjectId=subjectId;
    }

    public void updateSubjectDetail() {
        if (!isViewAttached())
            return;

        getView().showLoadingSubjectDetailUi();

        SubjectServerInterface.GetSubjectDetailArg arg = new SubjectServerInterface.GetSubjectDetailArg(mSubjectId);

        mSubscription= SubjectDataManager.sSubjectDataModel.getBuzObjDetailObservable(arg).Observable().subscribe(new Action1<SubjectBean>() {
            @Override
            public void call(SubjectBean subjectBean) {
                if (mListener!= null){
                    mListener.onGetSubjectDetailSucc(subjectBean);
                }

                if (!isViewAttached())
                    return;

                // Stored before showSubjectDetailUi so the view can read it through getSubjectBean
                // while drawing.
                mSubjectBean=subjectBean;

                getView().showSubjectDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener!= null){
                    mListener.onGetSubjectDetailFail(throwable);
                }
                if (!isViewAttached())
                    return;

                // Errors taken by the common handler still switch the view to its failure state.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    getView().showFailSubjectDetailUi();
                    return;
                }

                // An empty result from the model shows the empty state rather than an error.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptySubjectDetailUi();
                    return;
                }

                getView().showFailSubjectDetailUi();
                // Error codes show the server message unless the bad-authority helper took them;
                // any other error shows the generic failed-to-get-data text.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(),requestStatus)){
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);

                    return;
                }
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mSubscription!= null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public SubjectBean getSubjectBean(){
        return mSubjectBean;
    }

    private OnSubjectDetailListener mListener;

    public interface  OnSubjectDetailListener {
        public void onGetSubjectDetailSucc(SubjectBean subjectBean);

        public void onGetSubjectDetailFail( Throwable throwable);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SubjectDetailPresenter setListener(OnSubjectDetailListener listener){
        mListener=listener;
        return this;
    }
}
