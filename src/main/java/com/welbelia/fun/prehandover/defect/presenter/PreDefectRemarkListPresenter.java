/*
 * Loads the remarks for one pre-handover defect and keeps them as the data behind a list view.
 * updateRemarkList gets a logged-in user from the view and builds a remark request from that user
 * and the staff role and defect id given at construction. The result puts the view into its
 * loading, list, empty or failure state. The size, position and selection methods then read the
 * stored list, so they assume a load has already succeeded. detachView cancels the pending
 * request.
 */
package com.welbelia.fun.prehandover.defect.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.RemarkServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.RemarkBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectRemarkListView;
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
     * Stays null until the first successful load; a failed refresh leaves the previous list in
     * place.
     */
    List<RemarkBean> mRemarkBeanList;
    private Subscription mSubscription;
    private String mAppStaffRole;
    private String mPreDefectId;

    public PreDefectRemarkListPresenter(String appStaffRole, String preDefectId) {
        mAppStaffRole = appStaffRole;
        mPreDefectId = preDefectId;
    }

    public void updateRemarkList() {
        if (!isViewAttached()) {
            return;
        }

        // Only a load made before any success shows the loading state; later refreshes keep the
        // current list on screen until the new result arrives.
        if (mRemarkBeanList == null) {
            getView().showLoadingRemarkListUi();
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<RemarkBean>>>() {
                    @Override
                    public Observable<List<RemarkBean>> call(UserInterface ui) {
                        RemarkServerInterface.GetRemarkListArg arg =
                                new RemarkServerInterface.GetRemarkListArg(ui, mAppStaffRole, mPreDefectId);
                        return PreDefectDataManager.sRemarkDataModel
                                .getBuzObjListObservable(arg)
                                .setMode(2)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<RemarkBean>>() {
                    @Override
                    public void call(List<RemarkBean> remarkBeanList) {
                        // The request can finish after the view has detached, and this check keeps
                        // the callback from calling a view that is gone.
                        if (!isViewAttached()) {
                            return;
                        }

                        // An empty list from the server still takes this path and shows the list
                        // UI, not the empty UI.
                        mRemarkBeanList = remarkBeanList;
                        getView().showRemarkListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (!isViewAttached()) {
                            return;
                        }

                        // When the common handler returns true, the exception counts as dealt with
                        // and only the failure state is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(e, getView())) {

                            getView().showFailRemarkListUi();
                            return;
                        }

                        // NoSuchElementException is treated as having no remarks, so the empty
                        // state is shown instead of the failure state.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyRemarkListUi();
                            return;
                        }

                        // This runs before the code check, so for code 2003 the view gets failure
                        // first and then empty, and empty is the state it ends in.
                        getView().showFailRemarkListUi();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // the server reports an empty remark list with this code
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyRemarkListUi();
                                    break;

                                default:
                                    showInfo(stateMsg);
                            }
                        } else {
                            showInfo(com.welbelia.fun.prehandover.R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainView) {
        super.detachView(retainView);

        // Only the most recent request is held, and unsubscribing stops its callbacks from
        // reaching the view after detach.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<RemarkBean> getRemarkBeanList() {
        return mRemarkBeanList;
    }

    /**
     * position is an index into the loaded list, so it must be in range and the list must already
     * be loaded.
     */
    public RemarkBean getRemarkBean8Position(int position) {
        return mRemarkBeanList.get(position);
    }

    /**
     * Looks up the remark at position and hands it to the view's selection action.
     */
    public void selectRemark(int position) {
        RemarkBean remarkBean8Position = getRemarkBean8Position(position);
        getView().showSelectedRemarkUiAction(remarkBean8Position);
    }

    public int getRemarkListSize() {
        return mRemarkBeanList.size();
    }
}
