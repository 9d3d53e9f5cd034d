/*
 * Loads the logged-in user's work trays, shapes the list, then selects one tray and hands that
 * tray's issues to a child WorkIssueListPresenter. This presenter acts as the child's view and
 * forwards each of its callbacks to its own view. A load runs in order: login action, request
 * argument, server list, optional "all" entries, subject names stamped on issues, store, then
 * selection. mWorkTrayBeanList, mSelectedPosition and mGetBuzObjListArg are shared by the load and
 * the selection methods. Those methods index into the stored list and pass the stored argument on,
 * so they need a finished load first.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.fun.repairreport.R;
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

public class WorkTrayListPresenter extends BasePresenter<WorkTrayListView>
        implements WorkIssueListView {

    /**
     * Null until the first successful load. While it is null, a new load shows the loading UI, so
     * later reloads refresh without it.
     */
    List<WorkTrayBean> mWorkTrayBeanList;
    /**
     * Created with the presenter and attached in attachView, with this presenter as its view.
     */
    private WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter();
    private Subscription mSubscription;

    private boolean isShowSecurityItemFirst;
    private boolean isShowSanitationItemFirst;

    private boolean mNetworkEveryTime = false;

    /**
     * Null means no tray has been chosen yet. That lets the load tell a first selection from a
     * reselection.
     */
    private Integer mSelectedPosition;
    /**
     * Rebuilt from the logged-in user on every load. It is then passed to the view and child
     * presenter with each selection.
     */
    private WorkTrayServerInterface.GetWorkTrayListArg mGetBuzObjListArg;

    public void setShowSecurityItemFirst(boolean showSecurityItemFirst) {
        isShowSecurityItemFirst = showSecurityItemFirst;
    }

    public void setShowSanitationItemFirst(boolean showSanitationItemFirst) {
        isShowSanitationItemFirst = showSanitationItemFirst;
    }

    public void setNetworkEveryTime(boolean networkEveryTime) {
        mNetworkEveryTime = networkEveryTime;
    }

    @Override
    public void attachView(WorkTrayListView view) {
        super.attachView(view);
        mWorkIssueListPresenter.attachView(this);
    }

    /**
     * Always adds the default "all" tray. Whether the "all" issue is also pre-selected is decided
     * by the role helper's result for the given role.
     */
    public void updateWorkTrayList(String type, String appStaffRole) {
        updateWorkTrayList(type, appStaffRole, true,
                MalfunctionRoleHelper.getObj8RoleType(appStaffRole, false, false, true, true, false,
                        false, false, false).booleanValue());
    }

    /**
     * Loads without showing the list UI and without preselecting a tray or issue by id.
     */
    public void updateWorkTrayList(String type, String appStaffRole,
                                   boolean isContainDefaultItem, boolean isContainIssueDefaultItem) {
        updateWorkTrayList(false, null, null, type, appStaffRole, isContainDefaultItem, isContainIssueDefaultItem);
    }

    public void updateWorkTrayList(final boolean isShowList, final String malfunctionRepairId, final String workIssueId, final String type, final String AppStaffRole
            , final boolean isContainDefaultItem, final boolean isContainIssueDefaultItem) {
        if (!isViewAttached()) {
            return;
        }
        // Only the first load shows the loading state, so reloads keep the current list on screen.
        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }
        // Cancelling the previous request means only the latest load can store a list or change
        // the selection.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Each user emitted by the view's login action builds a new list argument, and the data
        // model is picked by type.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface userInterface) {

                        mGetBuzObjListArg = new WorkTrayServerInterface.GetWorkTrayListArg(userInterface);
                        mGetBuzObjListArg.setType(type);
                        mGetBuzObjListArg.setAppStaffRole(AppStaffRole);
                        return WorkTrayDataManager.getWorkTrayDataModel(type)
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .setMode(2)
                                .Observable();
                    }
                })
                .map(new Func1<List<WorkTrayBean>, List<WorkTrayBean>>() {
                    @Override
                    public List<WorkTrayBean> call(List<WorkTrayBean> workTrayBeen) {

                        // Example: the server returns A with issues [a1,a2] and B with [b1]. The
                        // result is [All:[All], A:[All,a1,a2], B:[All,b1]], with every added entry
                        // using id "N/A". The beans from the server are changed in place.
                        if (!isContainDefaultItem) {
                            return workTrayBeen;
                        }

                        final String msg;
                        msg = getResourceString(R.string.malfunction_all);
                        for (WorkTrayBean workTrayBean : workTrayBeen) {
                            ArrayList<WorkIssueBean> workIssueBeen = new ArrayList<>();
                            workIssueBeen.add(new WorkIssueBean("N/A", msg));
                            workIssueBeen.addAll(workTrayBean.getIssueClass());
                            workTrayBean.setIssueClass(workIssueBeen);
                        }
                        List<WorkTrayBean> bigBeanList = new ArrayList<>();
                        ArrayList<WorkIssueBean> otherBBeanList = new ArrayList<>();
                        otherBBeanList.add(new WorkIssueBean("N/A", msg));
                        bigBeanList.add(new WorkTrayBean("N/A", msg, otherBBeanList));
                        bigBeanList.addAll(workTrayBeen);
                        return bigBeanList;
                    }
                })
                .map(new Func1<List<WorkTrayBean>, List<WorkTrayBean>>() {
                    @Override
                    public List<WorkTrayBean> call(List<WorkTrayBean> workTrayBeen) {
                        // Runs after the defaults are added, so each "all" issue also gets the
                        // name of the tray it sits under.
                        for (WorkTrayBean workTrayBean : workTrayBeen) {
                            final String subjectName = workTrayBean.getName();
                            for (WorkIssueBean workIssueBean : workTrayBean.getWorkIssue()) {
                                workIssueBean.setSubjectName(subjectName);
                            }
                        }

                        return workTrayBeen;
                    }
                })
                .subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> workTrayBeen) {
                        // If the view detached meanwhile, the result is dropped and the stored
                        // list stays as it was.
                        if (!isViewAttached()) {
                            return;
                        }
                        WorkTrayListPresenter.this.mWorkTrayBeanList = workTrayBeen;

                        // Captured before setWorkTrayAtFirstTime, because that call may set
                        // mSelectedPosition.
                        final boolean isFirstSelection = mSelectedPosition == null;
                        setWorkTrayAtFirstTime(malfunctionRepairId, workIssueId);

                        if(isShowList) {
                            showWorkTrayListUi();
                        }
                        // If this load just preselected a tray by id, the default selection below
                        // must not override it. On later loads the default selection runs again
                        // and replaces the previous choice.
                        if (isFirstSelection && mSelectedPosition != null) {
                            return;
                        }

                        final Integer specialPosition = getSpecialPosition(workTrayBeen);
                        Integer position =specialPosition;
                        if (position == null) {
                            // Index 1 skips the synthetic "all" tray when both defaults are on.
                            // With [All,A,B] that selects A. Otherwise index 0 is used, which is
                            // the "all" tray whenever it was added.
                            if (isContainDefaultItem && isContainIssueDefaultItem) {
                                position = 1;
                            } else {
                                position = 0;
                            }
                        }
                        selectWorkTray(position, false, isContainDefaultItem && isContainIssueDefaultItem);
                    }

                    // Returns the index of the first tray whose name is in the security set while
                    // that flag is on, or in the sanitation set while that flag is on. Returns
                    // null when nothing matches or both flags are off.
                    private Integer getSpecialPosition(List<WorkTrayBean> workTrayBeen) {

                        for (int i = 0; i < workTrayBeen.size(); i++) {
                            WorkTrayBean workTrayBean = workTrayBeen.get(i);
                            String name = workTrayBean.getName();
                            if (("保安".equals(name) || "保安".equals(name) || "Security".equals(name))
                                    && isShowSecurityItemFirst) {
                                return i;
                            }
                            if (("清潔".equals(name) || "清洁".equals(name) || "Sanitation".equals(name))
                                    && isShowSanitationItemFirst) {
                                return i;
                            }
                        }
                        return null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Same error mapping as the detail presenter, with one addition noted
                        // below.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailWorkTrayListUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyWorkTrayListUi();
                        } else {
                            getView().showFailWorkTrayListUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = (((ErrorCodeException) e).getRequestStatus());
                                int stateCode = requestStatus.getStateCode();
                                String msg = requestStatus.getStateMsg();
                                // A no-data error code first gets the fail state and then the
                                // empty state, so the view ends on empty.
                                if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                    getView().showEmptyWorkTrayListUi();
                                } else {
                                    showInfo(msg);
                                }
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void showWorkTrayListUi() {
        getView().showWorkTrayListUi(mGetBuzObjListArg);
    }

    /**
     * Acts only when an id is given and nothing is selected yet. Every tray whose id matches is
     * selected in turn, so the last match wins.
     */
    private void setWorkTrayAtFirstTime(String malfunctionRepairId, String workIssueId) {
        if (TextUtils.isEmpty(malfunctionRepairId)) {
            return;
        }
        if (mSelectedPosition != null) {
            return;
        }
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            WorkTrayBean iWorkTrayBean = mWorkTrayBeanList.get(i);
            if (iWorkTrayBean.getWorkTrayId().equals(malfunctionRepairId)) {
                selectWorkTrayWithoutUi(i, workIssueId);
            }
        }
    }

    /**
     * Selects a tray without showing the issue list, and passes workIssueId so the child can
     * preselect that issue.
     */
    public void selectWorkTrayWithoutUi(int position, String workIssueId) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        getView().showSelectedWorkTrayUiAction(mGetBuzObjListArg, workTrayBean);
        mWorkIssueListPresenter
                .updateWorkIssueList(workTrayBean.getWorkIssue(),
                        false,
                        workIssueId,
                        mGetBuzObjListArg
                        , false);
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
     * Needs a loaded list. An index outside it raises IndexOutOfBoundsException from the list.
     */
    public WorkTrayBean getWorkTrayBean8Position(final int position) {
        return mWorkTrayBeanList.get(position);
    }

    /**
     * The user-driven path shows the issue list and turns off the child's default-item flag.
     */
    public void selectWorkTray(final int position) {
        selectWorkTray(position, true, false);
    }

    /**
     * The flag given here is passed straight to the child presenter's update.
     */
    public void selectWorkTray(final int position, boolean isShowUi, boolean isContainDefaultItem) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        getView().showSelectedWorkTrayUiAction(mGetBuzObjListArg, workTrayBean);
        mWorkIssueListPresenter
                .updateWorkIssueList(workTrayBean.getWorkIssue(), isShowUi, mGetBuzObjListArg
                        , isContainDefaultItem);
    }

    public int getCheckedTrayItem() {
        // Falls back to 0 when nothing is selected, so a picker highlights the first tray.
        return mSelectedPosition == null ? 0 : mSelectedPosition;
    }

    public int getWorkTrayListSize() {
        return mWorkTrayBeanList.size();
    }

    /**
     * Returns tray names in list order, so index i here is the same position selectWorkTray
     * expects. For [All,A,B] it gives {"All","A","B"}.
     */
    public String[] getTrayStrItems() {
        String[] strItems = new String[mWorkTrayBeanList.size()];
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            strItems[i] = mWorkTrayBeanList.get(i).getName();
        }
        return strItems;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        return mSelectedPosition == null ? null : getWorkTrayBean8Position(mSelectedPosition);
    }

    public WorkIssueListPresenter getWorkIssueListPresenter() {
        return mWorkIssueListPresenter;
    }


    @Override
    public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg getBuzObjListArg) {
        showWorkIssueListUi();
    }

    public void showWorkIssueListUi() {
        getView().showWorkIssueListUi(mGetBuzObjListArg);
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
    public void showSelectedWorkIssueUiAction(
            WorkTrayServerInterface.GetWorkTrayListArg getBuzObjListArg, WorkIssueBean workIssueBean) {

        getView().showSelectedWorkIssueUiAction(getBuzObjListArg, workIssueBean);
    }

    /**
     * Returns false only when no list is loaded. Otherwise it refreshes the child, without UI, for
     * each tray whose id matches, so the last match wins. It then asks the child to select the
     * issue even if no tray matched, and returns true. Unlike selectWorkTray, it does not tell the
     * view a tray was selected.
     */
    public boolean setSelectedItems8id(String workTrayId, String workIssueId) {
        if (mWorkTrayBeanList == null
                || mWorkTrayBeanList.size() == 0) {
            return false;
        } else {

            for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
                WorkTrayBean workTrayBean = mWorkTrayBeanList.get(i);
                if (workTrayBean.getWorkTrayId().equals(workTrayId)) {
                    mSelectedPosition = i;
                    mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(),
                            false, mGetBuzObjListArg,
                            false);
                }
            }
            mWorkIssueListPresenter.setSelectedItems8id(workIssueId);
            return true;
        }
    }


}
