/*
 * Fetches the detail of one work tray, whose id is fixed at construction, and drives the attached
 * view through its loading, shown, empty and failed states. updateWorkTrayDetail subscribes to the
 * shared data model and keeps the Subscription so that detachView can cancel it. A successful
 * result is cached in mWorkTrayBean, which getWorkTrayBean exposes. The optional listener is told
 * of every outcome before the view-attached check, so it hears results even when no view is
 * attached.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter;

import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayDetailView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayDetailPresenter extends BasePresenter<WorkTrayDetailView> {

    /**
     * Stays null until a detail arrives while a view is attached. getWorkTrayBean returns null
     * before that.
     */
    WorkTrayBean mWorkTrayBean;
    private Subscription mSubscription;
    private String mWorkTrayId;

    public interface OnWorkTrayDetailListener{

        void onGetWorkTrayDetailSucc(WorkTrayBean buzObj);
        void onGetWorkTrayDetailFail(Throwable e);
    }

    private OnWorkTrayDetailListener mListener;

    public WorkTrayDetailPresenter(String id) {

        this.mWorkTrayId=id;
    }

    /**
     * With no view attached this returns at once and sends no request, so callers must attach the
     * view first.
     */
    public void updateWorkTrayDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingWorkTrayDetailUi();

        WorkTrayServerInterface.GetWorkTrayDetailArg arg=new WorkTrayServerInterface
                .GetWorkTrayDetailArg(mWorkTrayId);
        mSubscription = WorkTrayDataManager.sWorkTrayDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<WorkTrayBean>() {
                    @Override
                    public void call(WorkTrayBean buzObj) {
                        // The listener is notified before the view check, so a host can receive
                        // the bean even after the view has gone.
                        if(mListener!=null){
                            mListener.onGetWorkTrayDetailSucc(buzObj);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        mWorkTrayBean = buzObj;

                        getView().showWorkTrayDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if(mListener!=null){
                            mListener.onGetWorkTrayDetailFail(e);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared exception handler reports that it dealt with the error,
                        // only the fail state is shown and no message is raised here.
                        if(ModelSourceExceptionUtils.dealCommonException(e,getView())){
                            getView().showFailWorkTrayDetailUi();
                            return;
                        }
                        // A NoSuchElementException from the model means no detail exists, so it is
                        // shown as empty, not as a failure.
                        if(e instanceof NoSuchElementException){
                            getView().showEmptyWorkTrayDetailUi();
                        }else {
                            getView().showFailWorkTrayDetailUi();
                            // Server error codes show the server's own message. Any other error
                            // shows the generic failed-to-get-data toast.
                            if(e instanceof ErrorCodeException){
                                RequestStatus requestStatus=((ErrorCodeException)e).getRequestStatus();
                                int stateCode=requestStatus.getStateCode();
                                String msg=requestStatus.getStateMsg();
                                showInfo(msg);
                            }else {
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops pending results from arriving after the view is released. The
        // callbacks also check isViewAttached for emissions already in flight.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public WorkTrayBean getWorkTrayBean() {
        return mWorkTrayBean;
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public WorkTrayDetailPresenter setListener(OnWorkTrayDetailListener listener) {
        this.mListener = listener;
        return this;
    }
}
