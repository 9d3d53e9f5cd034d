/*
 * Holds the list of work issues shown in a multi-select picker and tracks which entries are
 * checked in a boolean array parallel to that list. updateWorkIssueList takes a list that is
 * already loaded, wraps it in an observable and stores it. It then either applies an initial
 * comma-separated id selection once or clears all checks, and pushes the selected beans to the
 * view. selectMultiWorkIssue stores a new check array and notifies the view, while
 * setSelectedItems8id sets checks without notifying. Index i of the check array is read as index i
 * of the stored list.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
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
    List<WorkIssueBean> mWorkIssueBeanList;
    private boolean[] mCheckedIssueItems;
    private WorkIssueBean mSelectedWorkIssueBean;

    @Override
    public void attachView(WorkIssueListView view) {
        super.attachView(view);

    }


    public void updateWorkIssueList(List<WorkIssueBean> workIssueListCont, final boolean showUi) {
        updateWorkIssueList(workIssueListCont, showUi, null);
    }

    public void updateWorkIssueList(List<WorkIssueBean> workIssueListCont,
                                    final boolean showUi, final String selectedId) {
        if (!isViewAttached()) {
            return;
        }
        // Observable.just emits the given list synchronously, so by the time this call returns the
        // list is stored and the selection applied.
        mSubscription = Observable.just(workIssueListCont)
                .subscribe(new Action1<List<WorkIssueBean>>() {
                    @Override
                    public void call(List<WorkIssueBean> workIssueBeanList) {
                        if (!isViewAttached()){
                            return;
                        }
                        mWorkIssueBeanList = workIssueBeanList;
                        // The initial selection applies only when an id string is given and no
                        // check array exists yet. Otherwise every item starts unchecked in a new
                        // array of list size, which also clears earlier checks on each later
                        // update.
                        if (!selectWorkIssueAtFirstTime(selectedId)) {

                            boolean[] selectedItems = new boolean[workIssueBeanList.size()];
                            for (int i = 0; i < workIssueBeanList.size(); i++){
                                selectedItems[i] = false;
                            }
                            selectMultiWorkIssue(selectedItems);
                        }
                        // With showUi false, the data and selection are refreshed and the view is
                        // told of the selection, but the list is not redrawn.
                        if (showUi){
                            getView().showWorkIssueListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()){
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailWorkIssueListUi();
                        } else if (throwable instanceof NoSuchElementException){
                            getView().showEmptyWorkIssueListUi();
                        } else{
                            getView().showFailWorkIssueListUi();
                            if (throwable instanceof ErrorCodeException){
                                RequestStatus status =
                                        ((ErrorCodeException) throwable).getRequestStatus();
                                status.getStateCode();
                                String errorMsg = status.getStateMsg();
                                showInfo(errorMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * 进行第一次的选择触发器
     */
    private boolean selectWorkIssueAtFirstTime(String selectedId){
        // Returning false makes the caller clear the selection. That happens when no id string is
        // given or a check array already exists, which limits the id selection to the first
        // update.
        if (TextUtils.isEmpty(selectedId)){
            return false;
        }
        if (mCheckedIssueItems != null){
            return false;
        }
        // A string of only commas, such as ",", splits to an empty array and is treated as no
        // selection. "3,7" against list ids 7, 5, 3 gives checks true, false, true.
        String[] idArrays = selectedId.split(",");
        if (idArrays.length == 0){
            return false;
        }
        boolean[] selectedItems = new boolean[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++){
            selectedItems[i] =
                    isInSelectedList(mWorkIssueBeanList.get(i), idArrays);
        }

        selectMultiWorkIssue(selectedItems);
        return true;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkIssueBean> getWorkIssueBeanList(){
        // Returns a new empty list before any update, so callers need not check for null. Once a
        // list is set, the stored list itself is returned.
        return mWorkIssueBeanList == null ? new ArrayList<WorkIssueBean>() : mWorkIssueBeanList;
    }

    /**
     * Null only when no list is loaded or it is empty. A position outside a non-empty list throws
     * from List.get.
     */
    public WorkIssueBean getWorkIssueBean8Position(int position){
        if (mWorkIssueBeanList == null || mWorkIssueBeanList.size() == 0){
            return null;
        }
        return mWorkIssueBeanList.get(position);
    }

    /**
     * 获取工作盘列表的具体数量
     */
    public int getWorkIssueListSize(){
        return mWorkIssueBeanList.size();
    }

    public boolean[] getCheckedIssueItems() {
        return mCheckedIssueItems;
    }

    /**
     * 选择多个工作盘
     * @param checkedIssueItems 选中的数组
     */
    public void selectMultiWorkIssue(boolean[] checkedIssueItems) {
        mCheckedIssueItems = checkedIssueItems;
        // The view receives the beans now checked, not the raw array.
        getView().showSelectedWorkIssueUiAction(getSelectedMultiWorkIssueBeen());
    }

    /**
     * 返回经过选择的多个工作盘列表
     * @return 选中的列表
     */
    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen() {
        // Null means no selection has been made yet, as distinct from an empty list, which means
        // nothing is checked.
        if (mCheckedIssueItems == null) {
            return null;
        }
        ArrayList<WorkIssueBean> selectedWorkIssues = new ArrayList<>();
        for (int i = 0; i < mCheckedIssueItems.length; i++){
            if (mCheckedIssueItems[i]){
                // Going through getWorkIssueBean8Position skips checked positions when no list is
                // loaded.
                WorkIssueBean bean = getWorkIssueBean8Position(i);
                if (bean != null) {
                    selectedWorkIssues.add(bean);
                }
            }
        }
        return selectedWorkIssues;
    }

    /**
     * 获取工作盘名称的字符串数组
     * @return WorkIssue字符串数组
     */
    public String[] getIssueStrItems() {
        // Names come in list order, so index i of the returned array matches index i of the check
        // array.
        String[] res = new String[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            res[i] = mWorkIssueBeanList.get(i).getName();
        }
        return res;
    }

    /**
     * 根据提供的id字符串，并根据id进行选择
     * @param idStr 工作盘的id字符串
     */
    public void setSelectedItems8id(String idStr) {
        // Unlike selectMultiWorkIssue, this replaces only the check array and does not notify the
        // view.
        if (mWorkIssueBeanList == null || mWorkIssueBeanList.size() == 0) {
            return;
        }
        String[] idArrays = idStr.split(",");
        if (idArrays.length == 0)
            return;
        mCheckedIssueItems = new boolean[mWorkIssueBeanList.size()];
        for (int i = 0; i < mWorkIssueBeanList.size(); i++){
            mCheckedIssueItems[i] =
                    isInSelectedList(mWorkIssueBeanList.get(i), idArrays);
        }
    }

    private boolean isInSelectedList(WorkIssueBean workIssueBean, String[] selectedIds){
        for (String selectedId : selectedIds){
            // Calling equals on the selected id means a bean with a null id never matches. Ids
            // must match exactly, so " 7" with a space does not match "7".
            if (selectedId.equals(workIssueBean.getWorkIssueId())){
                return true;
            }
        }
        return false;
    }
}
