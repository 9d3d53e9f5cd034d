/*
 * Loads the work tray list for the logged-in user and tracks the selected tray as an index into
 * that list. It feeds the selected tray's issues to a nested WorkIssueListPresenter. It acts as
 * that inner presenter's view and forwards its issue-list callbacks unchanged to its own
 * WorkTrayListView. updateWorkTrayList gets a user from the view and fetches the list for that
 * user. It stores the list, optionally preselects a tray and issue by id, then shows the list.
 * Every position-based getter and selector needs the list to be loaded first and the position to
 * be in range.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WorkTrayListPresenter extends BasePresenter<WorkTrayListView> implements WorkIssueListView {
    /**
     * Built inside the flatMap once a user is known. The error handler reads it again.
     */
    private WorkTrayServerInterface.GetWorkTrayListArg lGetBuzObjListArg;
    private Subscription mSubscription;
    /**
     * Null until the first successful load. The loading UI is shown only while it is null, so
     * later refreshes keep the current list on screen.
     */
    List<WorkTrayBean> mWorkTrayBeanList;

    /**
     * Null means nothing is selected. The index is kept across reloads while it stays in range, so
     * it may point at a different tray afterwards.
     */
    private Integer mSelectedPosition;
    private WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter();
    private boolean mNetworkEveryTime;

    public void setNetworkEveryTime(boolean networkEveryTime) {
        mNetworkEveryTime = networkEveryTime;
    }

    @Override
    public void attachView(WorkTrayListView workTrayEditorView) {
        super.attachView(workTrayEditorView);
        // Attaching this presenter as the inner view lets the issue presenter pass its own
        // isViewAttached checks.
        mWorkIssueListPresenter.attachView(this);
    }

    public void updateWorkTrayList() {
        // A plain refresh that shows the list UI and preselects nothing.
        setNetworkEveryTime(false);
        updateWorkTrayList(true, null, null);
    }

    public void updateWorkTrayList(final boolean isShowListUi, final String trayIdAtFirstTime, final String issueIdAtFirstTime) {
        if (!isViewAttached()) return;

        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }

        // The list request is built from each user the view's observable emits, so nothing is
        // fetched until that observable produces a user.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface userInterface) {
                        lGetBuzObjListArg = new WorkTrayServerInterface.GetWorkTrayListArg(userInterface);
                        return WorkTrayDataManager.sWorkTrayDataModel.getBuzObjListObservable(lGetBuzObjListArg)
                                .setMode(4)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> workTrayBeanList) {

                        if (!isViewAttached()) return;

                        mWorkTrayBeanList = workTrayBeanList;
                        if (mSelectedPosition != null && mSelectedPosition >= workTrayBeanList.size()) {
                            mSelectedPosition = null;
                        }
                        // Preselection runs before showWorkTrayListUi, so the list UI can already
                        // see the chosen tray.
                        setWorkTrayAtFirstTime(trayIdAtFirstTime, issueIdAtFirstTime);

                        if (isShowListUi) {
                            getView().showWorkTrayListUi();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) return;

                        // On a network failure outside the owner side, the loading dialog is
                        // dismissed, the fail UI is shown and the method returns.
                        if (throwable instanceof ModelSource.NetworkException && !MalfunctionModule.getInstance().isOwnerSide()) {
                            dismissLoadingDialog();
                            WorkTrayDataManager.sWorkTrayDataModel.getBuzObjListObservable(lGetBuzObjListArg);
                            getView().showFailWorkTrayListUi();
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkTrayListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkTrayListUi();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException lErrorCodeException = (ErrorCodeException) throwable;
                            RequestStatus lRequestStatus = lErrorCodeException.getRequestStatus();
                            int lStateCode = lRequestStatus.getStateCode();
                            String lStateMsg = lRequestStatus.getStateMsg();
                            // State code 2003 is shown as an empty list. Any other code shows the
                            // server's message and the fail UI.
                            if (lStateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyWorkTrayListUi();
                            } else {
                                showInfo(lStateMsg);
                                getView().showFailWorkTrayListUi();
                            }
                        } else {
                            getView().showFailWorkTrayListUi();
                            showInfo(com.welbelia.hongkong.cic_crp.utils.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    private void setWorkTrayAtFirstTime(String workTrayId, String issueId) {
        // Skipped when no tray id is given or a selection already exists, so an earlier user
        // choice is never overridden by a refresh.
        if (TextUtils.isEmpty(workTrayId)) return;
        if (mSelectedPosition != null) return;
        // The loop does not stop at a match. With duplicate tray ids, each match is selected in
        // turn and the last one wins.
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            if (mWorkTrayBeanList.get(i).getWorkTrayId().equals(workTrayId)) {
                selectWorkTrayWithoutUi(i, issueId);
            }
        }
    }

    /**
     * Differs from selectWorkTray only in the call to the issue presenter. This one passes false
     * plus the issue id to preselect, where selectWorkTray passes true and no id.
     */
    public void selectWorkTrayWithoutUi(int position, String selectedIssueId) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        getView().showSelectedWorkTrayUiAction(workTrayBean);
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), false, selectedIssueId);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {
        return mWorkTrayBeanList;
    }

    /**
     * Requires a loaded list; an out-of-range position throws IndexOutOfBoundsException.
     */
    public WorkTrayBean getWorkTrayBean8Position(int position) {
        return mWorkTrayBeanList.get(position);
    }

    public void selectWorkTray(int position) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        getView().showSelectedWorkTrayUiAction(workTrayBean);
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), true);
    }

    public int getWorkTrayListSize() {
        return mWorkTrayBeanList.size();
    }

    /**
     * Names are in list order, so an array index matches the position that selectWorkTray expects.
     */
    public String[] getTrayStrItems() {
        String[] trayStrItems = new String[mWorkTrayBeanList.size()];
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            WorkTrayBean workTrayBean = mWorkTrayBeanList.get(i);
            trayStrItems[i] = workTrayBean.getName();
        }
        return trayStrItems;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        if (mSelectedPosition == null || mSelectedPosition >= mWorkTrayBeanList.size()) {
            return null;
        }

        return getWorkTrayBean8Position(mSelectedPosition);
    }

    /**
     * Returns 0 when nothing is selected, which cannot be told apart from the first tray being
     * selected.
     */
    public int getCheckedTrayItem() {
        if (mSelectedPosition == null) {
            return 0;
        }
        return mSelectedPosition;
    }

    public WorkIssueListPresenter getWorkIssueListPresenter() {
        return mWorkIssueListPresenter;
    }

    /**
     * Forwards the inner issue presenter's callbacks straight to this presenter's view.
     */
    @Override
    public void showWorkIssueListUi() {
        getView().showWorkIssueListUi();
    }

    @Override
    public void showEmptyWorkIssueListUi() {
        getView().showEmptyWorkIssueListUi();
    }

    @Override
    public void showFailWorkIssueListUi() {
        getView().showFailWorkIssueListUi();
    }

    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> workIssueBean8Position) {
        getView().showSelectedWorkIssueUiAction(workIssueBean8Position);
    }

    /**
     * Selects by id without calling the view. For example, with trays [A, B] and trayId "B",
     * position becomes 1 and B's issues go to the issue presenter. It returns false only when the
     * list is null or empty. It returns true even if no tray matched, and the issue id is then
     * applied to whatever issues the issue presenter already holds.
     */
    public boolean setSelectedItems8id(String trayId, String issueId) {
        if (mWorkTrayBeanList == null || mWorkTrayBeanList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            WorkTrayBean workTrayBean = mWorkTrayBeanList.get(i);
            if (workTrayBean.getWorkTrayId().equals(trayId)) {
                mSelectedPosition = i;
                mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), false);
            }
        }

        mWorkIssueListPresenter.setSelectedItems8id(issueId);
        return true;
    }

}
