/*
 * Loads the work trays for the logged-in user, or takes a list the caller already has, and keeps
 * two kinds of selection over that list: one selected position and a boolean array of checked
 * trays. Both updateWorkTrayList overloads build an Observable and pass it to updateWorkTrayList1,
 * which stores the emitted list in mWorkTrayBeanList, applies the initial selections from the
 * given ids once, and refreshes the view. The selected tray's issues are handed to an inner
 * WorkIssueListPresenter, and this presenter serves as that presenter's view, passing its
 * callbacks on to the WorkTrayListView. The position, size and selection accessors assume a list
 * has already loaded.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.prehandover.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter.WorkTrayListView;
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

/**
 * Acts as presenter for WorkTrayListView and as the view of its own mWorkIssueListPresenter, so
 * the issue list's UI events reach the same screen.
 */
public class WorkTrayListPresenter extends BasePresenter<WorkTrayListView> implements WorkIssueListView {
    private Subscription mSubscription;
    /**
     * Rebuilt each time the login action emits a user, from that user and the malfunction class id
     * of the current call.
     */
    private WorkTrayServerInterface.GetWorkTrayListArg mGetBuzObjListArg;

    /**
     * Stays null until the first successful emission, so a null value doubles as the marker for
     * the first load.
     */
    List<WorkTrayBean> mWorkTrayBeanList;
    /**
     * Null means nothing is selected. Once it is set, setSingleSelectAtFirstTime stops applying
     * the initial id on later reloads.
     */
    private Integer mSelectedPosition;

    /**
     * Indexed the same way as mWorkTrayBeanList and sized from it on the first load, and sized
     * again when a reload brings a different tray count.
     */
    private boolean[] mCheckedIssueItems;


    /**
     * True selects mode 2 and false selects mode 1 for the data model request. The value is read
     * when each request is built.
     */
    private boolean mNetworkEveryTime = true;

    public void setNetworkEveryTime(boolean mNetworkEveryTime) {
        this.mNetworkEveryTime = mNetworkEveryTime;
    }

    /**
     * Created with the presenter, so getWorkIssueListPresenter never returns null.
     */
    private WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter();

    @Override
    public void attachView(WorkTrayListView mvpView) {
        super.attachView(mvpView);
        // Passes this presenter as the issue presenter's view, so the issue callbacks overridden
        // below go on to the attached WorkTrayListView.
        mWorkIssueListPresenter.attachView(this);
    }

    /**
     * Shows the list UI once data arrives and applies no initial single or multi selection,
     * because both ids are null.
     */
    public void updateWorkTrayList() {
        updateWorkTrayList(true, null, null, false);
    }

    public void updateWorkTrayListIncludeItemAll() {
        updateWorkTrayList(true, null, null, true);
    }

    public void updateWorkTrayList(boolean isShowListUi, String malfunctionClassId,
                                   String issueMalfunctionClassIdList, boolean includeItemAll) {

        // With no view attached the call returns before anything is subscribed.
        if (!isViewAttached()) return;

        // The loading UI appears only before the first data, so a refresh keeps the current list
        // on screen.
        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }

        // The request runs only after the login action emits a user, and each emission starts a
        // new tray request.
        Observable<List<WorkTrayBean>> observable = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface userInterface) {
                        mGetBuzObjListArg = new WorkTrayServerInterface.GetWorkTrayListArg(userInterface, malfunctionClassId);
                        int networkMode = mNetworkEveryTime ? 2 : 1;

                        return WorkTrayDataManager.sWorkTrayDataModel.getBuzObjListObservable(mGetBuzObjListArg).setMode(networkMode).Observable();
                    }
                });

        updateWorkTrayList1(isShowListUi, malfunctionClassId, issueMalfunctionClassIdList, observable);
    }

    /**
     * Works on a list the caller already has. A null or empty list shows the empty UI and returns
     * without subscribing, which leaves the stored list and selections as they were.
     */
    public void updateWorkTrayList(boolean isShowListUi, String malfunctionClassId,
                                   String issueMalfunctionClassIdList,
                                   List<WorkTrayBean> list) {

        if (!isViewAttached()) return;

        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }

        if (list == null || list.size() == 0) {
            getView().showEmptyWorkTrayListUi();
            return;
        }

        // With no scheduler in this chain, just emits on subscribe, so the success callback runs
        // before updateWorkTrayList1 returns.
        Observable<List<WorkTrayBean>> observable = Observable.just(list);
        updateWorkTrayList1(isShowListUi, malfunctionClassId, issueMalfunctionClassIdList, observable);
    }

    public void updateWorkTrayList1(boolean isShowListUi, String malfunctionClassId,
                                    String issueMalfunctionClassIdList,
                                    Observable<List<WorkTrayBean>> observable) {

        // Only the latest subscription is stored, and that is the one detachView cancels.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = observable.subscribe(new Action1<List<WorkTrayBean>>() {
            @Override
            public void call(List<WorkTrayBean> workTrayBeanList) {
                if (!isViewAttached()) return;

                mWorkTrayBeanList = workTrayBeanList;

                // Both initial selections run on every emission: multi select while
                // mCheckedIssueItems is null or of another length, single select while
                // mSelectedPosition is null.
                setMultiSelectAtFirstTime(malfunctionClassId, issueMalfunctionClassIdList);
                setSingleSelectAtFirstTime(malfunctionClassId, issueMalfunctionClassIdList);

                if (isShowListUi) {
                    getView().showWorkTrayListUi(1);
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;

                // When the shared helper reports the error as handled, only the failure UI is
                // added here.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailWorkTrayListUi();
                } else if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyWorkTrayListUi();
                } else {
                    getView().showFailWorkTrayListUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        final String stateMsg = requestStatus.getStateMsg();
                        // Codes other than 2003 show the server message. Code 2003 switches to the
                        // empty UI after the failure UI was already shown.
                        if (stateCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                            showInfo(stateMsg);
                        } else {
                            // 服务器没有数据返回
                            getView().showEmptyWorkTrayListUi();
                        }
                    } else {
                        showInfo(com.welbelia.fun.prehandover.R.string.util_toast_failed_get_data);

                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Compares malfunctionClassId as one whole id without splitting on commas. If several trays
     * match, each match calls selectWorkTrayWithoutUi, so the last match ends up as the selection.
     */
    private void setSingleSelectAtFirstTime(String malfunctionClassId, String issueMalfunctionClassIdList) {
        if (TextUtils.isEmpty(malfunctionClassId)) return;

        if (mSelectedPosition != null) return;

        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            if (mWorkTrayBeanList.get(i).getWorkTrayId().equals(malfunctionClassId)) {
                selectWorkTrayWithoutUi(i, issueMalfunctionClassIdList);
            }
        }
    }

    /**
     * Checks each tray whose id appears in the comma-separated malfunctionClassId. For example,
     * "a,b" against trays [a, c, b] gives [true, false, true].
     */
    private void setMultiSelectAtFirstTime(String malfunctionClassId, String issueMalfunctionClassIdList) {
        // 如果已经设置好数据，返回
        if (mCheckedIssueItems != null && mCheckedIssueItems.length == mWorkTrayBeanList.size()) return;

        // The array is allocated even when no id is given, so after the first load
        // getCheckedItemsList returns an all-false array of list size instead of null.
        mCheckedIssueItems = new boolean[mWorkTrayBeanList.size()];

        // 如果malfunctionClassId为空，返回
        if (TextUtils.isEmpty(malfunctionClassId)) return;

        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            String workTrayId = mWorkTrayBeanList.get(i).getWorkTrayId();

            boolean isEqual = isEquals(malfunctionClassId, workTrayId);
            mCheckedIssueItems[i] = isEqual;
        }

        // 有选中空间的默认值，更新UI
        getView().showSelectedWorkTrayUiAction();
    }

    /**
     * 是否有相同id
     *
     * @param malfunctionClassIds "5b92564af670470b14bdae33,5b92564af670470b14bdae31"
     */
    private boolean isEquals(String malfunctionClassIds, String workTrayId) {
        // Splits on commas with no trimming, so for "a, b" the second token is " b" and does not
        // match tray id "b".
        String[] splitArr = malfunctionClassIds.split(",");
        for (String s : splitArr) {
            if (s.equals(workTrayId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Like selectWorkTray, except that it passes false to the issue update and forwards
     * issueMalfunctionClassIdList so the issue presenter can apply its own initial selection.
     */
    public void selectWorkTrayWithoutUi(int position, String issueMalfunctionClassIdList) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);

        getView().showSelectedWorkTrayUiAction();

        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), false, issueMalfunctionClassIdList);
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending load. The callbacks also check isViewAttached, which covers emissions
        // that arrive during detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {return mWorkTrayBeanList;}

    /**
     * List.get throws for a position out of range, and a NullPointerException follows if called
     * before the first load.
     */
    public WorkTrayBean getWorkTrayBean8Position(int position) {
        return mWorkTrayBeanList.get(position);
    }

    /**
     * 根据id得到点位的位置, 可以为空
     */
    public Integer getPosition8WorkTray(String workTrayId) {
        for (int position = 0; position < mWorkTrayBeanList.size(); position++) {
            if (mWorkTrayBeanList.get(position).getWorkTrayId().equals(workTrayId)) {
                return position;
            }
        }
        return null;
    }

    public void selectWorkTray(int position) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);

        getView().showSelectedWorkTrayUiAction();

        // Unlike the initial selection path, this passes true as the second argument and no
        // preselected issue ids.
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), true);
    }

    public int getWorkTrayListSize() {
        return mWorkTrayBeanList.size();
    }

    /**
     * 得到全部strArr
     */
    public String[] getTrayStrItems() {
        // Names are filled in list order, so index i of the returned array is tray position i.
        String[] trayStrings = new String[mWorkTrayBeanList.size()];

        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            trayStrings[i] = mWorkTrayBeanList.get(i).getWorkTrayName();
        }
        return trayStrings;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        if (mSelectedPosition == null || mSelectedPosition >= mWorkTrayBeanList.size()) return null;

        return getWorkTrayBean8Position(mSelectedPosition);
    }

    /**
     * 得到当前选中的信息,没有返回 0
     */
    public int getCheckedTrayItem() {
        // Returns 0 both when nothing is selected and when the first tray is selected.
        if (mSelectedPosition == null) return 0;

        return mSelectedPosition;
    }


    /**
     * 得到已经选中的trays
     */
    public boolean[] getCheckedItemsList() {
        return mCheckedIssueItems;
    }

    public void selectMultiItems(boolean[] checkedItemList) {
        // The caller's array is stored as given, and its index i is read as tray position i.
        mCheckedIssueItems = checkedItemList;
        getView().showSelectedWorkTrayUiAction();
    }

    /**
     * 得到选中后的items
     */
    public ArrayList<WorkTrayBean> getSelectedMultiWorkIssueBeen() {
        // Null before the first load, because the array is only created when the first list
        // arrives.
        if (mCheckedIssueItems == null) return null;

        ArrayList<WorkTrayBean> selectedWorkIssueBeen = new ArrayList<>();
        for (int i = 0; i < mCheckedIssueItems.length && i < mWorkTrayBeanList.size(); i++) {
            // 获取选中的 工位
            if (mCheckedIssueItems[i]) {
                // Index i must lie within the tray list, because getWorkTrayBean8Position throws
                // out of range. The null check below only skips null entries.
                WorkTrayBean workTrayBean8Position = getWorkTrayBean8Position(i);

                if (workTrayBean8Position != null) {
                    selectedWorkIssueBeen.add(workTrayBean8Position);
                }
            }
        }
        return selectedWorkIssueBeen;
    }

    public WorkIssueListPresenter getWorkIssueListPresenter(){
        return mWorkIssueListPresenter;
    }

    /**
     * This override and the three after it pass the issue presenter's callbacks unchanged to this
     * presenter's view.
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
    public void showSelectedWorkIssueUiAction() {
        getView().showSelectedWorkIssueUiAction();
    }


    /**
     * 通过传入01,02的方式，对应一个workTray和对应的workIssue
     * 02 这种格式可以多个，如
     * 02,03
     *
     * @return 列表为空返回false
     */
    public boolean setSelectedItems8id(String workTrayId, String workIssueId) {
        // Returns false without touching the issue presenter when no list is loaded or it is
        // empty.
        if (mWorkTrayBeanList == null || mWorkTrayBeanList.size() == 0) return false;

        // Every tray whose id matches sets the position and reloads its issues. If none matches,
        // the previous selection stays, the issue ids are still applied, and the method returns
        // true.
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            WorkTrayBean workTrayBean = mWorkTrayBeanList.get(i);
            String id = workTrayBean.getWorkTrayId();
            if (!id.equals(workTrayId)) continue;

            mSelectedPosition = i;
            mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), false);
        }

        mWorkIssueListPresenter.setSelectedItems8id(workIssueId);
        return true;
    }
}
