/*
 * Loads the remark list for one pre-defect and moves a list view between its loading, filled,
 * empty and failed states. updateRemarkList waits for the view to supply a logged-in user, builds
 * a request from that user plus the role and pre-defect id given to the constructor, and stores
 * the returned list in mRemarkBeanList. The position and size getters read that stored list. It is
 * kept from the last successful load until the next one replaces it, and detachView cancels a load
 * still in flight.
 */
package com.welbelia.fun.handoverv2.defect.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.defect.model.PreDefectDataManager;
import com.welbelia.fun.handoverv2.defect.model.RemarkServerInterface;
import com.welbelia.fun.handoverv2.defect.model.bean.RemarkBean;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectRemarkListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PreDefectRemarkListPresenter extends BasePresenter<PreDefectRemarkListView> {
    /**
     * Holds the latest load so detachView can cancel it; each call to updateRemarkList replaces
     * it.
     */
    private Subscription mSubscription;
    private String mPreDefectId, mAppStaffRole;

    public PreDefectRemarkListPresenter(String appStaffRole, String preDefectId) {
        mAppStaffRole = appStaffRole;
        mPreDefectId = preDefectId;
    }

    public void updateRemarkList() {
        if (!isViewAttached()) return;

        // The loading UI appears only before the first successful load; a later refresh keeps the
        // current list on screen until the new result arrives.
        if (mRemarkBeanList == null) {
            getView().showLoadingRemarkListUi();
        }

        // The request is built inside flatMap, so it is sent once for each user the view's login
        // observable emits.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<RemarkBean>>>() {
                    @Override
                    public Observable<List<RemarkBean>> call(UserInterface ui) {
                        RemarkServerInterface.GetRemarkListArg arg = new RemarkServerInterface.GetRemarkListArg(ui, mAppStaffRole, mPreDefectId);
                        return PreDefectDataManager.sRemarkDataModel.getBuzObjListObservable(arg)
                                .setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<List<RemarkBean>>() {
                    @Override
                    public void call(List<RemarkBean> remarkBeanList) {
                        // The view may have detached while the request was running, so nothing is
                        // touched then.
                        if (!isViewAttached()) return;
                        // The list is stored before showRemarkListUi so the view can read it back
                        // through getRemarkListSize and getRemarkBean8Position.
                        PreDefectRemarkListPresenter.this.mRemarkBeanList = remarkBeanList;

                        getView().showRemarkListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // When the shared utility reports that it handled the error with the view,
                        // the list is still marked failed.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRemarkListUi();
                            return;
                        }

                        // NoSuchElementException is reported as an empty list rather than a
                        // failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRemarkListUi();
                            return;
                        }

                        // The failure UI is shown first; an ErrorCodeException may then switch it
                        // to the empty UI or add a toast with the server's message.
                        getView().showFailRemarkListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            RequestStatus mRequestStatus = exception.getRequestStatus();
                            int errorCode = mRequestStatus.getStateCode();
                            String msg = mRequestStatus.getStateMsg();
                            switch (errorCode) {
                                // this state code means there are no remarks
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyRemarkListUi();
                                    break;
                                default:
                                    showInfo(msg);
                                    break;

                            }
                        } else {
                            // Any other error gets a generic toast plus a printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Null until the first successful load; it is then replaced, never merged, on each later
     * success.
     */
    List<RemarkBean> mRemarkBeanList;

    public List<RemarkBean> getRemarkBeanList() {
        return mRemarkBeanList;
    }

    /**
     * Requires a completed load and a position from 0 to size minus 1; otherwise get or the null
     * list throws.
     */
    public RemarkBean getRemarkBean8Position(int position) {
        RemarkBean remarkBean = mRemarkBeanList.get(position);
        return remarkBean;
    }

    //单击 查看详情
    public void selectRemark(int position) {
        RemarkBean mRemarkBean = getRemarkBean8Position(position);
        getView().showSelectedRemarkUiAction(mRemarkBean);
    }

    /**
     * Also requires a completed load, since mRemarkBeanList is null before one.
     */
    public int getRemarkListSize() {
        return mRemarkBeanList.size();
    }
}
