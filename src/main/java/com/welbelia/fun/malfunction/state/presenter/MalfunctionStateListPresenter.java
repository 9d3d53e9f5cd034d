/*
 * Loads the malfunction state list for one staff role and pushes it to a MalfunctionStateListView.
 * updateRepairStateList sets the title, waits for the logged-in user from the view, fetches that
 * role's states from the shared data model, and keeps the result in mMalfunctionStateBeanList. The
 * view then reads the list back through the size and position getters. Only one load runs at a
 * time, because each new call and detachView cancel the previous subscription. Errors are mapped
 * to a failed state, an empty state or a toast message.
 */
package com.welbelia.fun.malfunction.state.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.state.model.MalfunctionStateDataManager;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateListView;
import com.welbelia.fun.repairreport.R;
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

/**
 * 故障状态分页界面的Presenter
 */
public class MalfunctionStateListPresenter extends BasePresenter<MalfunctionStateListView> {
    /**
     * Role passed both to the title lookup and to the data model query.
     */
    private String mAppStaffRole;
    private boolean mIsFromStaff;
    private Subscription mSubscription;
    /**
     * Null until the first successful load. The size and position getters dereference it, so they
     * may only be called after showMalfunctionStateListUi has run.
     */
    List<MalfunctionStateBean> mMalfunctionStateBeanList;

    public MalfunctionStateListPresenter(String appStaffRole, boolean isFromStaff) {
        mAppStaffRole = appStaffRole;
        mIsFromStaff = isFromStaff;
    }

    public void updateRepairStateList() {
        if (!isViewAttached()) return;
        String titleString = getTitleString(mAppStaffRole);
        getView().showTitleUi(titleString);

        // The loading state is shown only on the first load, so on later refreshes the existing
        // pages stay visible.
        if (mMalfunctionStateBeanList == null) {
            getView().showLoadingMalfunctionStateListUi();
        }


        // Cancels a load still in flight, so a slower earlier response cannot overwrite the newer
        // list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Each user emitted by the view's login action starts a fetch for that user and
        // mAppStaffRole, and flatMap merges the fetched lists into one stream.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MalfunctionStateBean>>>() {
                    @Override
                    public Observable<List<MalfunctionStateBean>> call(UserInterface userInterface) {
                        Observable<List<MalfunctionStateBean>> malfunctionStateListObservable =
                                MalfunctionStateDataManager.sMalfunctionStateDataModel.
                                        getMalfunctionStateListObservable(
                                                mAppStaffRole, userInterface);

                        return malfunctionStateListObservable;
                    }
                })
                .subscribe(new Action1<List<MalfunctionStateBean>>() {
                    @Override
                    public void call(List<MalfunctionStateBean> malfunctionStateBeanList) {
                        // The view may have detached while the request ran, and the result is
                        // dropped in that case.
                        if (!isViewAttached()) return;

                        mMalfunctionStateBeanList = malfunctionStateBeanList;
                        getView().showMalfunctionStateListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // When the shared handler recognises the error it has already reported it,
                        // so only the failed state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMalfunctionStateListUi();
                            return;
                        }

                        // A NoSuchElementException from the stream is treated as there being no
                        // states at all.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionStateListUi();
                            return;
                        }


                        // For all remaining errors the failed state is shown first. A server
                        // no-data code then also shows the empty state, any other code toasts the
                        // server's message, and any other throwable toasts a generic failure and
                        // prints its stack trace.
                        getView().showFailMalfunctionStateListUi();
                        if (throwable instanceof ErrorCodeException) {

                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyMalfunctionStateListUi();
                                    break;
                                default:
                                    showInfo(stateMsg);
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取标题
     */
    private String getTitleString(String staffRole) {
        // Every role slot gets the same history string, so the title is the same whichever role
        // getObj8RoleType picks.
        return MalfunctionRoleHelper.
                getObj8RoleType(
                        staffRole,
                        getResourceString(R.string.malfunction_defect_report_history),
                        getResourceString(R.string.malfunction_defect_report_history),
                        getResourceString(R.string.malfunction_defect_report_history),
                        getResourceString(R.string.malfunction_defect_report_history),

                        getResourceString(R.string.malfunction_defect_report_history),
                        getResourceString(R.string.malfunction_defect_report_history),
                        getResourceString(R.string.malfunction_defect_report_history),

                        getResourceString(R.string.malfunction_defect_report_history)
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribing here stops pending callbacks from running against a detached view.
        super.detachView(retainInstance);
        //取消订阅
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MalfunctionStateBean> getMalfunctionStateBeanList() {
        return mMalfunctionStateBeanList;
    }

    /**
     * Throws if the list is still null or the position is outside 0 to size minus one.
     */
    public MalfunctionStateBean getMalfunctionStateBean8Position(int position) {
        return mMalfunctionStateBeanList.get(position);
    }

    /**
     * Looks up the state at the position and hands it to the view, which shows its name.
     */
    public void selectMalfunctionState(int position) {
        MalfunctionStateBean malfunctionStateBean8Position = getMalfunctionStateBean8Position(position);

        getView().showSelectedMalfunctionStateUiAction(malfunctionStateBean8Position);
    }


    public int getMalfunctionStateListSize() {
        return mMalfunctionStateBeanList.size();
    }


}
