/*
 * Loads the detail of one work tray for a view and reports the outcome to both the view and an
 * optional listener. The constructor fixes the tray id. updateWorkTrayDetail shows the loading
 * screen, builds the detail argument from that id and subscribes to the data model's observable.
 * On success the bean is stored for getWorkTrayBean; on error the throwable is mapped to a fail or
 * empty screen, plus a toast. detachView cancels the pending subscription.
 */
package com.welbelia.fun.handover.workTrayIssue.workTray.presenter;

import com.welbelia.fun.handover.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handover.workTrayIssue.workTray.view.inter.WorkTrayDetailView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayDetailPresenter extends BasePresenter<WorkTrayDetailView> {
    private String mWorkTrayId;
    /**
     * Holds the last bean delivered while a view was attached; it stays null until then, and
     * getWorkTrayBean returns it as it is.
     */
    WorkTrayBean mWorkTrayBean;
    private Subscription mSubscription;
    private OnWorkTrayDetailListener mListener;

    public WorkTrayDetailPresenter(String mWorkTrayId) {
        this.mWorkTrayId = mWorkTrayId;
    }

    public void updateWorkTrayDetail() {
        // With no view there is nowhere to show the loading state, so no request is started at
        // all.
        if (!isViewAttached()) return;

        getView().showLoadingWorkTrayDetailUi();

        WorkTrayServerInterface.GetWorkTrayDetailArg arg =
                new WorkTrayServerInterface.GetWorkTrayDetailArg(mWorkTrayId);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = WorkTrayDataManager.sWorkTrayDataModel
                .getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<WorkTrayBean>() {
                    @Override
                    public void call(WorkTrayBean workTrayBean) {
                        // The listener is told before the view check, so a caller that set a
                        // listener still gets the bean after the view has detached.
                        if (null!=mListener) mListener.onGetWorkTrayDetailSucc(workTrayBean);
                        if (!isViewAttached()) return;
                        // Stored before showWorkTrayDetailUi so the view can read it back through
                        // getWorkTrayBean while it renders.
                        mWorkTrayBean = workTrayBean;
                        getView().showWorkTrayDetailUi();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null!=mListener) mListener.onGetWorkTrayDetailFail(throwable);
                        if (!isViewAttached()) return;

                        // Order matters: exceptions that ModelSourceExceptionUtils handles come
                        // first, then a NoSuchElementException shows the empty screen instead of
                        // the fail screen, and anything else shows the fail screen plus a toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkTrayDetailUi();
                        } else if (throwable instanceof NoSuchElementException){
                            getView().showEmptyWorkTrayDetailUi();
                        }else{
                            // 其他错误信息通过toast显示
                            getView().showFailWorkTrayDetailUi();

                            // An ErrorCodeException carries the server's RequestStatus, whose
                            // message is toasted; any other throwable gets the generic
                            // failed-to-get-data string and a printed stack trace.
                            if (throwable instanceof ErrorCodeException) {

                                RequestStatus requestStatus =
                                        ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);

                            } else {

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
        // Unsubscribing stops the callbacks of a request still in flight once the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public WorkTrayBean getWorkTrayBean() {
        return mWorkTrayBean;
    }

    public interface OnWorkTrayDetailListener {
        void onGetWorkTrayDetailSucc(WorkTrayBean workTrayBean);
        void onGetWorkTrayDetailFail(Throwable e);
    }

    /**
     * Returns this so it can be chained after the constructor; null turns notifications off,
     * because both callbacks test for null.
     */
    public WorkTrayDetailPresenter setListener(OnWorkTrayDetailListener listener) {
        mListener = listener;
        return this;
    }

}
