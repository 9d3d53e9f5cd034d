/*
 * Holds an already loaded list of work issues and tracks two kinds of selection over it: one
 * selected position, and a boolean array of checked items for multi-choice. updateWorkIssueList
 * stores the list and seeds the checked array, either from a comma-separated id string on first
 * use or as all unchecked. It then optionally shows the list, selects position 0 and tells the
 * view. The checked array is indexed in step with mWorkIssueBeanList, so it must be rebuilt
 * whenever the list changes. getSelectedMultiWorkIssueBeen reads the list and the array together.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter;

import android.text.TextUtils;

import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class WorkIssueListPresenter extends BasePresenter<WorkIssueListView> {
    private Subscription mSubscription;
    /**
     * Package-visible. It is null until the first update, and getWorkIssueBeanList covers that
     * case by returning an empty list.
     */
    List<WorkIssueBean> mWorkIssueBeanList;
    /**
     * Boxed so that "never selected" can be null; getCheckedTrayItem maps that null to 0.
     */
    private Integer mSelectedPosition;
    /**
     * Holds one flag per list entry. Null means no multi-selection has been made yet, and
     * selectWorkIssueAtFirstTime uses that as its first-time test.
     */
    private boolean[] mCheckedIssueItems;
    /**
     * Passed back to the view on every selectWorkIssue call. Only the four-argument overload sets
     * it.
     */
    private WorkTrayServerInterface.GetWorkTrayListArg mGetBuzObjListArg;
    private WorkIssueBean mSelectedWorkIssueBean;

    public WorkIssueListPresenter() {
    }

    @Override
    public void attachView(WorkIssueListView view) {
        super.attachView(view);
    }

    /**
     * Passes null as the id list, so selectWorkIssueAtFirstTime returns false and the checked
     * array is always reset to all false.
     */
    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeanList, boolean showListUi, WorkTrayServerInterface.GetWorkTrayListArg getBuzObjListArg, boolean selectFirst) {
        mGetBuzObjListArg = getBuzObjListArg;
        updateWorkIssueList(workIssueBeanList, showListUi, null, mGetBuzObjListArg, selectFirst);
    }

    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeanList, boolean showListUi, String issueMalfunctionClassIdList, WorkTrayServerInterface.GetWorkTrayListArg GetWorkTrayListArg, boolean selectFirst) {
        if (!isViewAttached()) {
            return;
        }
        
        // Observable.just emits the given list once on subscribe, and no scheduler is applied. The
        // success callback therefore runs on the calling thread before this method returns.
        mSubscription = Observable.just(workIssueBeanList)
                .subscribe(new Action1<List<WorkIssueBean>>() {
                    @Override
                    public void call(List<WorkIssueBean> workIssueBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        mWorkIssueBeanList = workIssueBeanList;
                        // When the id string does not apply, a fresh all-false array of the list's
                        // length replaces any earlier selection; a list of 3 gives [false, false,
                        // false].
                        if (! selectWorkIssueAtFirstTime(issueMalfunctionClassIdList)) {
                            boolean[] checkedIssueItems = new boolean[workIssueBeanList.size()];
                            for (int i = 0; i < workIssueBeanList.size(); i++) {
                                checkedIssueItems[i] = false;
                            }
                            selectMultiWorkIssue(checkedIssueItems);
                        }

                        if (showListUi) {
                            getView().showWorkIssueListUi(GetWorkTrayListArg);
                        }

                        // Position 0 is selected on every update, whether or not the list was
                        // shown. With an empty list, the view receives a null bean.
                        selectWorkIssue(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        WorkIssueListView view = getView();
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, view)) {
                            view.showFailWorkIssueListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            view.showEmptyWorkIssueListUi();
                            return;
                        }

                        view.showFailWorkIssueListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Acts only on the first update that carries ids: it returns false when the string is empty or
     * a checked array already exists. A string made only of commas splits into an empty array and
     * also returns false. With ids "7,9" and list ids [5, 7, 9], the array becomes [false, true,
     * true].
     */
    private boolean selectWorkIssueAtFirstTime(String issueMalfunctionClassIdList) {
        if (TextUtils.isEmpty(issueMalfunctionClassIdList))
            return false;
        if (mCheckedIssueItems != null)
            return false;

        String[] ids = issueMalfunctionClassIdList.split(",");

        if (ids.length == 0)
            return false;

        boolean checkedIssueItems[] = new boolean[mWorkIssueBeanList.size()];
        for(int i=0; i<mWorkIssueBeanList.size(); i++) {
            checkedIssueItems[i] = isInSelectedList(mWorkIssueBeanList.get(i), ids);
        }

        selectMultiWorkIssue(checkedIssueItems);


        return true;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && ! mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkIssueBean> getWorkIssueBeanList() {
        // Returns a new empty list rather than null before the first update. Changes made to that
        // empty list are not kept.
        return mWorkIssueBeanList == null ? new ArrayList<WorkIssueBean>() : mWorkIssueBeanList;
    }

    /**
     * Returns null for a missing or empty list. Otherwise the position must be in range, or
     * List.get throws.
     */
    public WorkIssueBean getWorkIssueBean8Position(int position) {
        if (mWorkIssueBeanList == null || mWorkIssueBeanList.size() == 0) {
            return null;
        }
        return mWorkIssueBeanList.get(position);
    }

    /**
     * Unboxes mSelectedPosition directly; getCheckedTrayItem is the variant that returns 0 before
     * any selection.
     */
    public int getCheckedIssueItem() {
        return mSelectedPosition;
    }

    /**
     * Returns the stored array itself, so callers that edit it change the presenter's selection.
     */
    public boolean[] getCheckedIssueItems() {
        return mCheckedIssueItems;
    }

    /**
     * Keeps the caller's array without copying it. Its length is expected to match the current
     * list.
     */
    public void selectMultiWorkIssue(boolean[] checkedWorkIssue) {
        mCheckedIssueItems = checkedWorkIssue;
    }

    /**
     * Returns null when no multi-selection exists. Otherwise it returns the entries whose flag is
     * true, in list order; [true, false, true] gives items 0 and 2.
     */
    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen() {
        if (mCheckedIssueItems == null) {
            return null;
        }

        ArrayList<WorkIssueBean> beens = new ArrayList<>();
        for (int index = 0; index < mCheckedIssueItems.length; index ++) {
            if (mCheckedIssueItems[index]) {
                WorkIssueBean workIssueBean8Position = getWorkIssueBean8Position(index);
                if (workIssueBean8Position != null) {
                    beens.add(workIssueBean8Position);
                }
            }
        }
        return beens;
    }

    /**
     * Lists the names in list order, so a checked array of the same length lines up with them
     * index by index.
     */
    public String[] getIssueStrItems() {
        String[] items = new String[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            items[i] = mWorkIssueBeanList.get(i).getName();
        }
        return items;
    }

    /**
     * Unlike the first-time path, this overwrites any existing checked array. Ids not found in the
     * list are ignored, and list entries not named become unchecked.
     */
    public void setSelectedItems8id(String selectedWorkIssueIds) {
        if (mWorkIssueBeanList == null || mWorkIssueBeanList.size() == 0) {
            return;
        }
        String[] ids = selectedWorkIssueIds.split(",");

        if (ids.length == 0) {
            return;
        }

        mCheckedIssueItems = new boolean[mWorkIssueBeanList.size()];
        for(int i=0; i<mWorkIssueBeanList.size(); i++) {
            mCheckedIssueItems[i] = isInSelectedList(mWorkIssueBeanList.get(i), ids);
        }
    }

    /**
     * Scans linearly, comparing with equals on each given id, so a null bean id never matches.
     */
    private boolean isInSelectedList(WorkIssueBean WorkIssueBean, String[] selectedWorkIssueIds) {
        for (String id : selectedWorkIssueIds) {
            if (id.equals(WorkIssueBean.getWorkIssueId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the position before looking it up, so getSelectedWorkIssueBean sees it. The view
     * receives the last stored list argument and the bean, or null for an empty list.
     */
    public void selectWorkIssue(int position) {
        mSelectedPosition = position;
        WorkIssueBean workIssueBean8Position = getWorkIssueBean8Position(mSelectedPosition);

        getView().showSelectedWorkIssueUiAction(mGetBuzObjListArg, workIssueBean8Position);
    }

    public int getCheckedTrayItem() {
        if (mSelectedPosition == null) {
            return 0;
        }
        return mSelectedPosition;
    }

    /**
     * Any failure, such as no list, no selection or an out-of-range position, returns null instead
     * of throwing.
     */
    public WorkIssueBean getSelectedWorkIssueBean() {
        try {
            return mWorkIssueBeanList.get(mSelectedPosition);
        } catch (Exception e) {
            return null;
        }
    }
}
