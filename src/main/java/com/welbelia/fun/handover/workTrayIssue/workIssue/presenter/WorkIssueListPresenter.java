/*
 * Keeps a caller-supplied list of work issues and tracks two kinds of selection over it: a
 * multi-select boolean array whose indices match list positions, and a single selected position.
 * updateWorkIssueList stores the list and either preselects issues from a comma-separated id
 * string the first time, or clears all checks, then refreshes the view. Getters turn positions and
 * checks back into beans or names. Most methods read mWorkIssueBeanList directly and need
 * updateWorkIssueList to have stored a list first.
 */
package com.welbelia.fun.handover.workTrayIssue.workIssue.presenter;

import android.text.TextUtils;

import com.welbelia.fun.handover.R;
import com.welbelia.fun.handover.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.handover.workTrayIssue.workIssue.view.inter.WorkIssueListView;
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

    //region><editor-fold desc="状态成员变量">
    private Subscription mSubscription;
    /**
     * Null until updateWorkIssueList succeeds with a view attached.
     */
    List<WorkIssueBean> mWorkIssueBeanList;
    private WorkIssueBean mSelectedWorkIssueBean;
    /**
     * Index i is the checked state of list item i; null means no multi-selection has been made
     * yet.
     */
    private boolean[] mCheckedIssueItems;
    /**
     * Boxed so null can mean no single item is selected.
     */
    private Integer mSelectedPosition;
    //endregion

    public WorkIssueListPresenter() {

    }

    @Override
    public void attachView(WorkIssueListView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    //region><editor-fold desc="Model交互">
    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeanList, boolean showListUi) {
        updateWorkIssueList(workIssueBeanList, showListUi, null);
    }

    /**
     * issueClassIdList holds issue ids separated by commas and is only used for the first
     * preselection.
     */
    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeanList, boolean showListUi, String issueClassIdList) {
        if (!isViewAttached()) {
            return;
        }

        // A null list leaves the stored list and selections unchanged.
        if (workIssueBeanList == null) {
            return;
        }

        // Observable.just with no scheduler emits the list at once on the calling thread, so the
        // list is stored before this method returns; the error branch mirrors the detail
        // presenter's handling.
        mSubscription = Observable.just(workIssueBeanList)
                .subscribe(new Action1<List<WorkIssueBean>>() {
                    @Override
                    public void call(List<WorkIssueBean> workIssueBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }

                        mWorkIssueBeanList = workIssueBeanList;

                        // When no preselection applies, every check is reset to false for the new
                        // list's size, so checks from an earlier list never carry over to
                        // different positions.
                        if(!selectWorkIssueAtFirstTime(issueClassIdList)){
                            boolean[] array = new boolean[workIssueBeanList.size()];
                            for (int i = 0; i < workIssueBeanList.size(); i++) {
                                array[i] = false;
                            }
                            selectMultiWorkIssue(array);
                        }

                        if (showListUi) {
                            getView().showWorkIssueListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkIssueListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyWorkIssueListUi();
                        } else {
                            getView().showFailWorkIssueListUi();

                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);

                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Preselects only while no checks exist yet, so later updates don't override what the user
     * chose. For ids "3,7" and a list with ids 7, 5 and 3, the checks become true, false, true.
     */
    private boolean selectWorkIssueAtFirstTime(String issueClassIdList){
        if(TextUtils.isEmpty(issueClassIdList)){
            return false;
        }

        if(mCheckedIssueItems != null){
            return false;
        }

        String[] ids = issueClassIdList.split(",");

        // An input of only commas, such as ",", splits to an empty array and is treated as no
        // preselection.
        if(ids.length == 0){
            return false;
        }

        boolean[] array = new boolean[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            WorkIssueBean workTrayBean = mWorkIssueBeanList.get(i);

            array[i] = isInSelectedList(workTrayBean, ids);
        }
        selectMultiWorkIssue(array);
        return true;
    }
    //endregion

    //通过Id
    private boolean isInSelectedList(WorkIssueBean workIssueBean, String[] selectedIdS) {
        boolean isChecked = false;
        for (String selectedId : selectedIdS) {
            if (selectedId.equals(workIssueBean.getWorkIssueId())) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    /**
     * Hands back a fresh empty list when nothing is stored, without storing it.
     */
    public List<WorkIssueBean> getWorkIssueBeanList() {
        return (mWorkIssueBeanList == null) ? new ArrayList<WorkIssueBean>() : mWorkIssueBeanList;
    }

    /**
     * Returns null only when the list is missing or empty; a position outside a non-empty list
     * throws IndexOutOfBoundsException.
     */
    public WorkIssueBean getWorkIssueBean8Position(int position) {
        if (mWorkIssueBeanList == null || mWorkIssueBeanList.size() == 0) {
            return null;
        }
        return mWorkIssueBeanList.get(position);
    }

    //region><editor-fold desc="多选系列">
    public int getWorkIssueListSize() {
        // Throws NullPointerException if no list has been stored yet.
        return mWorkIssueBeanList.size();
    }

    /**
     * 获取选中的Issue选中项
     *
     * @return
     */
    public boolean[] getCheckedIssueItems() {
        return mCheckedIssueItems;
    }

    /**
     * Keeps the caller's array itself and refreshes the view with no attachment check.
     */
    public void selectMultiWorkIssue(boolean[] checkedItems) {
        this.mCheckedIssueItems = checkedItems;
        getView().showSelectedWorkIssueUiAction();
    }

    /**
     * For checks true, false, true this returns the first and third beans; positions are skipped
     * only when the stored list is empty.
     */
    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen() {
        if (mCheckedIssueItems == null) {
            return null;
        } else {
            ArrayList<WorkIssueBean> selected = new ArrayList<>();
            for (int i = 0; i < mCheckedIssueItems.length; i++) {
                if (mCheckedIssueItems[i]) {
                    WorkIssueBean bean = getWorkIssueBean8Position(i);
                    if (bean != null) {
                        selected.add(bean);
                    }
                }
            }
            return selected;
        }
    }

    /**
     * Names come out in list order, so index i lines up with index i of the checked array.
     */
    public String[] getIssueStrItems() {
        String[] items = new String[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            items[i] = mWorkIssueBeanList.get(i).getName();
        }
        return items;
    }

    /**
     * Unlike selectMultiWorkIssue, this sets the checks without refreshing the view, and does
     * nothing while the list is missing or empty.
     */
    public void setSelectedItems8id(String filterWorkTrayIdListFromWorkListString) {
        if (mWorkIssueBeanList == null || mWorkIssueBeanList.size() == 0) {
            return;
        }

        String[] ids = filterWorkTrayIdListFromWorkListString.split(",");

        if (ids.length == 0) {
            return;
        }
        mCheckedIssueItems = new boolean[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            WorkIssueBean workTrayBean = mWorkIssueBeanList.get(i);
            mCheckedIssueItems[i] = isInSelectedList(workTrayBean, ids);
        }
    }
    //endregion


    //region><editor-fold desc="列表的Item的选择项">
    public void selectItem(int position) {
        mSelectedPosition = position;
        getWorkIssueBean8Position(position);

        getView().showSelectedWorkIssueUiAction();
    }

    /**
     * Returns the same count as getWorkIssueListSize and has the same need for a stored list.
     */
    public int getWorkTrayListSize() {
        return mWorkIssueBeanList.size();
    }

    /**
     * Produces the same names as getIssueStrItems.
     */
    public String[] getTrayStrItems() {
        String[] items = new String[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            items[i] = mWorkIssueBeanList.get(i).getName();
        }
        return items;
    }

    /**
     * Looks the bean up at read time, so it reflects the list stored now, not when the item was
     * chosen.
     */
    public WorkIssueBean getSelectedWorkIssueBean() {
        if (mSelectedPosition == null) {
            return null;
        } else {
            return getWorkIssueBean8Position(mSelectedPosition);
        }
    }

    /**
     * Gives 0 when nothing is selected, the same value as the first position.
     */
    public int getCheckedTrayItem() {
        return (mSelectedPosition == null) ? 0 : mSelectedPosition;
    }
    //endregion


}
