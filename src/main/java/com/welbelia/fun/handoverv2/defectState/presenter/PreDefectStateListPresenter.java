/*
 * Drives a list screen of pre-confirmation items. updatePreDefectStateList sets the title, shows a
 * loading state on the first load only, then subscribes to the shared data model's list observable
 * for the staff role given at construction. A successful emission stores the list and tells the
 * view to show it, while errors map to fail, empty or message states. The stored list backs the
 * position, size and selection methods, and any running subscription is cancelled before a new
 * load and on detach.
 */
package com.welbelia.fun.handoverv2.defectState.presenter;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.defectState.model.PreDefectStateDataManager;
import com.welbelia.fun.handoverv2.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.handoverv2.defectState.view.inter.PreDefectStateListView;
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
    private String mAppStaffRole;
    /**
     * Null until the first successful emission, so the position and size accessors below throw
     * NullPointerException if called earlier.
     */
    List<PreDefectStateBean> mPreDefectStateBeanList;

    private Subscription mSubscription;

    private boolean mIsFromStaff;

    public PreDefectStateListPresenter(String staffRole, boolean isFromStaff) {
        mAppStaffRole = staffRole;
        mIsFromStaff = isFromStaff;
    }

    /***
     * 更新 預確認表列表
     */
    public void updatePreDefectStateList(){
        if (!isViewAttached()) return;
        String historyString = getTitleString();
        getView().showTitleUi(historyString);

        // The loading state appears only before any data has arrived; a refresh keeps the previous
        // list on screen while it waits.
        if(mPreDefectStateBeanList == null){
            getView().showLoadingPreDefectStateListUi();
        }
        // Cancels any earlier load so an older, slower response cannot overwrite newer results.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = PreDefectStateDataManager.sPreDefectStateDataModel
                .getPreDefectStateListObservable(mAppStaffRole)
                .subscribe(new Action1<List<PreDefectStateBean>>() {
                    @Override
                    public void call(List<PreDefectStateBean> preDefectStateBeanList) {
                        // Results can arrive after the view has detached, so each callback checks
                        // again before touching the view.
                        if (!isViewAttached()) return;

                        mPreDefectStateBeanList = preDefectStateBeanList;
                        getView().showPreDefectStateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // Order matters: the shared utility handles common failures first, and a
                        // true result means it has dealt with them. NoSuchElementException is then
                        // treated as an empty list.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPreDefectStateListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPreDefectStateListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            // For the no-data code the fail state is shown and then replaced by
                            // the empty state, so the screen ends up empty. Any other code shows
                            // the server's message.
                            getView().showFailPreDefectStateListUi();
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // 2003: no data for this list
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyPreDefectStateListUi();
                            } else {
                                showInfo(stateMsg);
                            }
                        } else {
                            // Fallback for any other error: fail state plus a generic toast.
                            getView().showFailPreDefectStateListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Staff and non-staff entry points get different title resources.
     */
    private String getTitleString() {
        String str;
        if(mIsFromStaff){
            str = getResourceString(R.string.prehandover_Follow_up_Checklist);
        }else {
            str = getResourceString(R.string.prehandover_home_follow_up_list);
        }
        return str;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Stops a pending load once the view detaches, in addition to the attachment checks in the
        // callbacks.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PreDefectStateBean> getPreDefectStateBeanList() {
        return mPreDefectStateBeanList;
    }

    public PreDefectStateBean getPreDefectStateBean8Position(int position){
        // No bounds check, so position must lie between 0 and size minus 1.
        return mPreDefectStateBeanList.get(position);
    }

    public void selectPreDefectState(int position) {
        // Expects an attached view and a loaded list; getView() is not checked here.
        PreDefectStateBean preDefectStateBean = getPreDefectStateBean8Position(position);

        getView().showSelectedPreDefectStateUiAction(preDefectStateBean);
    }

    public int getPreDefectStateListSize() {
        return mPreDefectStateBeanList.size();
    }
}
