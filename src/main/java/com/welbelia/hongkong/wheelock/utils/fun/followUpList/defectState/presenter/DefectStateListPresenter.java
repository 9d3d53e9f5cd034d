/*
 * Loads the repair-state list for a staff role, caches it in the presenter and moves the attached
 * RepairStateListView through title, loading, list, empty and failure states.
 * updateRepairStateList sets the title, subscribes to the DefectStateDataManager model and stores
 * the emitted list. The view then reads rows back through getRepairStateBean8Position,
 * getRepairStateListSize and selectRepairState. The single Subscription is cancelled in
 * detachView, and each callback rechecks isViewAttached so nothing is sent to a detached view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.DefectStateDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter.RepairStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter for RepairStateListView.
 *
 */
public class DefectStateListPresenter extends BasePresenter<RepairStateListView>{

    private Subscription mSubscription;

    private String mAppStaffRole;
    /**
     * Null until the first successful load, then replaced whole by each emitted list;
     * updateRepairStateList also uses it as its first-load flag.
     */
    List<RepairStateBean> mRepairStateBeanList;

    private boolean mIsFromStaff;

    public DefectStateListPresenter(String appStaffRole, boolean isFromStaff) {

        mAppStaffRole = appStaffRole;
        mIsFromStaff = isFromStaff;
    }

    public void updateRepairStateList() {

        if(!isViewAttached()) return;
        String repairStateString = getTitleString();
        getView().showTitleUi(repairStateString);

        //reset view
        // Because the list stays null until data arrives, the loading state appears only on first
        // entry; later refreshes leave the old list visible until the new one replaces it.
        if(mRepairStateBeanList == null) {
            //show loading view only when it is the first time enter the page.
            getView().showLoadingRepairStateListUi();
        }


        // The subscription is kept in a field so detachView can cancel it.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = DefectStateDataManager.sDefectStateDataModel.getRepairStateListObservable(mAppStaffRole)
                .subscribe(new Action1<List<RepairStateBean>>() {
                    @Override
                    public void call(List<RepairStateBean> repairStateBeanList) {
                        if(!isViewAttached()) return;

                        mRepairStateBeanList =  repairStateBeanList;

                        getView().showRepairStateListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()) return;
                        // When the shared handler recognises the error it has already dealt with
                        // it, so only the failure state is shown and the checks below are skipped.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairStateListUi();
                            return;
                        }


                        // An empty result arrives as NoSuchElementException and is shown as the
                        // empty state rather than as a failure.
                        if(throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairStateListUi();
                        }else {
                            // The failure state is shown first; for server code 2003 it is then
                            // replaced by the empty state, and for any other code the server's own
                            // message is shown as info.
                            getView().showFailRepairStateListUi();
                            if(throwable instanceof ErrorCodeException){
                                RequestStatus errorStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                int errorCode = errorStatus.getStateCode();
                                String errorMessage = errorStatus.getStateMsg();
                                switch(errorCode) {
                                    case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                        getView().showEmptyRepairStateListUi();
                                        break;
                                    default:
                                        showInfo(errorMessage);
                                        break;
                                }
                            }else {
                                // Errors without a server status get the generic data-failure
                                // string, and their stack trace is printed.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 根据请求的权限不同，设置不同的title
     *      当权限为 "15" 时， title应为 【维修预约】
     *      当权限为 "8" 时， title应为 【跟踪维修】
     */
    private String getTitleString() {
        final String repairStateList_title;
        // When mIsFromStaff is true, mAppStaffRole must not be null, since a switch on a null
        // String throws NullPointerException; any role other than the two listed gets
        // ful_defect_follow_up.
        if(mIsFromStaff) {
            switch(mAppStaffRole) {
                case "15":
                    repairStateList_title = getResourceString(R.string.ful_confirm_booking);
                    break;
                case "8":
                    repairStateList_title = getResourceString(R.string.ful_defect_fellow_up);
                    break;
                default:
                    repairStateList_title = getResourceString(R.string.ful_defect_follow_up);
            }

        }else {
            // Outside the staff flow the role is ignored and the title is always
            // home_follow_up_list.
            repairStateList_title = getResourceString(R.string.home_follow_up_list);
        }
        return repairStateList_title;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops a pending load from writing the list or calling the view after detach.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public List<RepairStateBean> getRepairStateBeanList() {
        return mRepairStateBeanList;
    }

    /**
     * @param groupPosition
     * @return {@link RepairStateBean}
     */
    public RepairStateBean getRepairStateBean8Position(int groupPosition) {
        //check size when data changing in UI.
        try {
            // Catching every exception turns both an out-of-range position and a list not yet
            // loaded into null; for example, position 5 on a 3-item list returns null.
            return mRepairStateBeanList.get(groupPosition);
        }catch (Exception e) {
            return null;
        }

    }

    public void selectRepairState(int selectingPosition) {
        RepairStateBean selectedState = getRepairStateBean8Position(selectingPosition);
        // The view can therefore receive null when the position no longer matches the data.
        getView().showSelectedRepairStateUiAction(selectedState);
    }

    public int getRepairStateListSize() {
        // Unlike getRepairStateBean8Position, this throws NullPointerException if called before
        // the first successful load.
        return mRepairStateBeanList.size();
    }
}
