/*
 * Loads the list of defect states for one staff role and pushes the result to a
 * PreDefectStateListView. updatePreDefectStateList shows the title, starts an RxJava subscription
 * on the data model and stores the delivered list; the view then reads it back through the size
 * and position getters. Failures are sorted into common, empty and failed outcomes. A new request
 * or detachView cancels any request still running, so callbacks only reach an attached view for
 * the latest request.
 */
package com.welbelia.fun.prehandover.defectState.presenter;

import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.defectState.model.PreDefectStateDataManager;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.prehandover.defectState.view.inter.PreDefectStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PreDefectStateListPresenter extends BasePresenter<PreDefectStateListView> {

    /**
     * Null until the first successful load; a failed reload keeps the previous list.
     */
    List<PreDefectStateBean> mPreDefectStateBeanList;
    private String mAppStaffRole;
    private boolean mIsFromStaff;
    private Subscription mSubscription;

    public PreDefectStateListPresenter(String appStaffRole, boolean isFromStaff) {
        mAppStaffRole = appStaffRole;
        mIsFromStaff = isFromStaff;
    }


    public void updatePreDefectStateList() {
        if (!isViewAttached()) {
            return;
        }

        String titleString = getTitleString();

        getView().showTitleUi(titleString);


        // The loading state appears only before the first list arrives, so a refresh keeps the old
        // list on screen.
        if (mPreDefectStateBeanList == null) {
            getView().showLoadingPreDefectStateListUi();
        }


        // Cancelling the previous request keeps an older, slower response from overwriting a newer
        // one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = PreDefectStateDataManager.sPreDefectStateDataModel
                .getPreDefectStateListObservable(mAppStaffRole)
                .subscribe(new Action1<List<PreDefectStateBean>>() {
                               @Override
                               public void call(List<PreDefectStateBean> preDefectStateBeanList) {
                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   // The list is stored before showPreDefectStateListUi so the
                                   // view can read it through the getters during that call.
                                   mPreDefectStateBeanList = preDefectStateBeanList;
                                   getView().showPreDefectStateListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // When dealCommonException returns true it has taken the error,
                                // and only the failed state is shown here.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailPreDefectStateListUi();
                                } else if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyPreDefectStateListUi();
                                } else {
                                    getView().showFailPreDefectStateListUi();

                                    // For a server error code the failed state is shown first;
                                    // STATE_CODE_NO_DATA then switches to the empty state, and any
                                    // other code shows the server's message.
                                    if (throwable instanceof ErrorCodeException) {
                                        RequestStatus requestState = ((ErrorCodeException) throwable).getRequestStatus();
                                        int stateCode = requestState.getStateCode();
                                        String stateMsg = requestState.getStateMsg();
                                        if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                            getView().showEmptyPreDefectStateListUi();
                                        } else {
                                            showInfo(stateMsg);

                                        }


                                    } else {
                                        showInfo(R.string.util_toast_failed_get_data);
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        }
                );


    }

    private String getTitleString() {
        String titleString;

        if (mIsFromStaff) {
            titleString = getResourceString(R.string.prehandover_home_follow_up_list_staff);
        } else {
            titleString = getResourceString(R.string.prehandover_home_follow_up_list);
        }

        return titleString;
    }

    /**
     * Unsubscribing after the view detaches stops both callbacks from running for a request still
     * in flight.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public List<PreDefectStateBean> getPreDefectStateBeanList() {
        return mPreDefectStateBeanList;
    }

    /**
     * Needs a completed load: before the first list arrives mPreDefectStateBeanList is null and
     * this throws NullPointerException; position must be from 0 to size minus 1.
     */
    public PreDefectStateBean getPreDefectStateBean8Position(int position) {
        return mPreDefectStateBeanList.get(position);
    }

    public void selectPreDefectState(int position) {
        PreDefectStateBean preDefectStateBean = getPreDefectStateBean8Position(position);
        getView().showSelectedPreDefectStateUiAction(preDefectStateBean);
    }


    public int getPreDefectStateListSize() {
        return mPreDefectStateBeanList.size();
    }
}
