/*
 * Loads one work tray's detail by id from the shared WorkTrayDataManager model. It reports the
 * outcome both to an optional OnWorkTrayDetailListener and to the attached WorkTrayDetailView.
 * updateWorkTrayDetail shows the loading UI and subscribes. On success it stores the bean before
 * calling showWorkTrayDetailUi, so the view can read it back through getWorkTrayBean. A view must
 * be attached first, because updateWorkTrayDetail returns without requesting anything when none is
 * attached, and detachView cancels any request still in flight.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayDetailPresenter extends BasePresenter<WorkTrayDetailView> {
    /**
     * Holds the most recent detail request so detachView can unsubscribe it.
     */
    private Subscription mSubscription;

    private String mWorkTrayId;
    /**
     * Null until the first successful load while a view is attached; it keeps the last loaded bean
     * after later failures.
     */
    WorkTrayBean mWorkTrayBean;

    public WorkTrayDetailPresenter(String workTrayId) {
        mWorkTrayId = workTrayId;
    }

    public void updateWorkTrayDetail() {
        if (!isViewAttached()) return;

        getView().showLoadingWorkTrayDetailUi();

        WorkTrayServerInterface.GetWorkTrayDetailArg lGetBuzObjDetailArg = new WorkTrayServerInterface.GetWorkTrayDetailArg(mWorkTrayId);

        mSubscription = WorkTrayDataManager.sWorkTrayDataModel.getBuzObjDetailObservable(lGetBuzObjDetailArg).Observable()
                .subscribe(new Action1<WorkTrayBean>() {
                    @Override
                    public void call(WorkTrayBean workTrayBean) {

                        // The listener is called before the attachment check, so it hears the
                        // result even when the view part is skipped.
                        if (mListener != null) {
                            mListener.onGetWorkTrayDetailSucc(workTrayBean);
                        }

                        if (!isViewAttached()) return;

                        // This must come before showWorkTrayDetailUi, because a view such as
                        // WorkTrayEditorPresenter reads the bean back through getWorkTrayBean
                        // inside that callback.
                        mWorkTrayBean = workTrayBean;
                        getView().showWorkTrayDetailUi();


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mListener != null) {
                            mListener.onGetWorkTrayDetailFail(throwable);
                        }

                        if (!isViewAttached()) return;

                        // Errors are sorted in a fixed order. Common exceptions handled by
                        // ModelSourceExceptionUtils end in the fail UI. A NoSuchElementException
                        // means no data and shows the empty UI. Anything else shows the fail UI
                        // plus a message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkTrayDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkTrayDetailUi();
                            return;
                        }

                        getView().showFailWorkTrayDetailUi();

                        // An ErrorCodeException shows the server's state message. Any other error
                        // shows a generic string resource and prints its stack trace.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException lErrorCodeException = (ErrorCodeException) throwable;
                            RequestStatus lRequestStatus = lErrorCodeException.getRequestStatus();
                            int lStateCode = lRequestStatus.getStateCode();
                            String lStateMsg = lRequestStatus.getStateMsg();
                            showInfo(lStateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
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

    public WorkTrayBean getWorkTrayBean() {
        return mWorkTrayBean;
    }

    private OnWorkTrayDetailListener mListener;

    public interface OnWorkTrayDetailListener {
        void onGetWorkTrayDetailSucc(WorkTrayBean workTrayBean8Detail);

        void onGetWorkTrayDetailFail(Throwable e);
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the presenter.
     */
    public WorkTrayDetailPresenter setListener(OnWorkTrayDetailListener listener) {
        mListener = listener;
        return this;
    }
}
