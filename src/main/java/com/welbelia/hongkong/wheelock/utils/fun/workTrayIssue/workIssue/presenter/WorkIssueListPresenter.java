/*
 * Holds the work issue list shown by a WorkIssueListView together with a parallel array of checked
 * flags, one per list index. updateWorkIssueList stores a new list, rebuilds the flags either from
 * a comma-separated id list or as all unchecked, and pushes the checked beans to the view through
 * selectMultiWorkIssue. The getters then read the same list and flags by index.
 * getWorkIssueListSize and getIssueStrItems expect updateWorkIssueList to have run first, and
 * detachView cancels the subscription.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;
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
    /**
     * Latest list delivered by updateWorkIssueList, null until then.
     */
    List<WorkIssueBean> mWorkIssueBeanList;
    /**
     * Checked flag per index of mWorkIssueBeanList, null until the first selection; it is sized
     * from the list when rebuilt here, but selectMultiWorkIssue stores whatever array it is given.
     */
    private boolean[] mCheckedIssueItems;
    private Subscription mSubscription;
    private WorkIssueBean mSelectedWorkIssueBean;

    @Override
    public void attachView(WorkIssueListView view) {
        super.attachView(view);
    }

    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeanList, boolean isShowListUi){
        updateWorkIssueList(workIssueBeanList, isShowListUi, null);
    }

    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeanList, boolean isShowListUi, String issueMalfunctionClassIdList){
        if(!isViewAttached()) return;

        if (workIssueBeanList == null) return;

        // Observable.just emits the list on the calling thread because no scheduler is applied, so
        // the list and flags are set before this method returns; the subscription is kept only so
        // detachView can cancel it.
        mSubscription = Observable.just(workIssueBeanList).subscribe(new Action1<List<WorkIssueBean>>() {
            @Override
            public void call(List<WorkIssueBean> bean) {
                if (!isViewAttached()) return;
                mWorkIssueBeanList = bean;
                // When no ids apply, every item starts unchecked, and the view is still notified
                // so it can clear any earlier selection.
                if(!selectWorkIssueAtFirstTime(issueMalfunctionClassIdList)) {
                    boolean[] checked_issue_items = new boolean[bean.size()];
                    for (int i = 0; i < bean.size(); i++) {
                        checked_issue_items[i] = false;
                    }
                    selectMultiWorkIssue(checked_issue_items);
                }

                if(isShowListUi)
                    getView().showWorkIssueListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()) return;
                // Exceptions the shared utility handles only switch to the fail UI; a
                // NoSuchElementException shows the empty UI; an ErrorCodeException shows the
                // server's state message; anything else shows a generic toast and prints the
                // trace.
                if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailWorkIssueListUi();
                }else if(throwable instanceof NoSuchElementException) {
                    getView().showEmptyWorkIssueListUi();
                }else {
                    getView().showFailWorkIssueListUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus status = ((ErrorCodeException)throwable).getRequestStatus();
                        status.getStateCode();
                        String stateMsg = status.getStateMsg();
                        showInfo(stateMsg);
                    }else {
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Preselects only when ids are given and no flag array exists yet, so only the first load
     * takes the ids; later updates start unchecked. E.g. ids "3,7" against items with ids 7, 5, 3
     * gives flags [true, false, true]. Returns false for input such as "," whose split is empty.
     */
    private boolean selectWorkIssueAtFirstTime(String issueMalfunctionClassIdList){
        if(TextUtils.isEmpty(issueMalfunctionClassIdList)) return false;
        if(mCheckedIssueItems !=null) return false;

        String[] choicedIssueIds = issueMalfunctionClassIdList.split(",");

        if (choicedIssueIds.length == 0) return false;

        boolean[] checked_issue_items = new boolean[mWorkIssueBeanList.size()];
        for(int i = 0; i <  mWorkIssueBeanList.size(); i++) {
            WorkIssueBean bean = mWorkIssueBeanList.get(i);
            checked_issue_items[i] = isInSelectedList(bean,choicedIssueIds);

        }

        selectMultiWorkIssue(checked_issue_items);

        return true;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<WorkIssueBean> getWorkIssueBeanList() {
        if(mWorkIssueBeanList == null)
            return new ArrayList<>();
        return mWorkIssueBeanList;
    }

    public WorkIssueBean getWorkIssueBean8Position(int position) {
        // Returns null only when there is no list; an index outside a non-empty list still throws.
        if(mWorkIssueBeanList == null || mWorkIssueBeanList.size() == 0) return null;
        return mWorkIssueBeanList.get(position);
    }

    public int getWorkIssueListSize() {
        return mWorkIssueBeanList.size();
    }

    public boolean[] getCheckedIssueItems() {
        return mCheckedIssueItems;
    }

    /**
     * Needs an attached view, since getView() is used here without a check.
     */
    public void selectMultiWorkIssue(boolean[] checkedIssueItems) {
        mCheckedIssueItems=checkedIssueItems;
        getView().showSelectedWorkIssueUiAction(getSelectedMultiWorkIssueBeen());
    }

    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen(){
        // null means no flags were ever set; otherwise the result holds the beans at checked
        // indices, in index order.
        if(mCheckedIssueItems == null) return null;
        ArrayList<WorkIssueBean> beanList = new ArrayList<WorkIssueBean>();
        for(int i =0; i < mCheckedIssueItems.length; i++){
           boolean checked = mCheckedIssueItems[i];
            if(checked) {
                WorkIssueBean bean = getWorkIssueBean8Position(i);
                if(bean != null)
                    beanList.add(bean);
            }
        }

        return beanList;
    }

    public String[] getIssueStrItems(){
        String[] items = new String[mWorkIssueBeanList.size()];
        for (int i = 0; i< mWorkIssueBeanList.size(); i++){
            items[i] = mWorkIssueBeanList.get(i).getName();
        }

        return items;
    }

    /**
     * Rebuilds the flags from a comma-separated id string in the same way as
     * selectWorkIssueAtFirstTime, but it does not notify the view and does not need earlier flags;
     * the id string must be non-null.
     */
    public void setSelectedItems8id(String choicedIssueIds){
        if(mWorkIssueBeanList ==null||mWorkIssueBeanList.size()==0) return;

        String[] choicedIssueIdslist = choicedIssueIds.split(",");

        if (choicedIssueIdslist.length == 0) return;

        mCheckedIssueItems = new boolean[mWorkIssueBeanList.size()];
        for(int i = 0; i <  mWorkIssueBeanList.size(); i++) {
            WorkIssueBean bean = mWorkIssueBeanList.get(i);
            mCheckedIssueItems[i] = isInSelectedList(bean,choicedIssueIdslist);

        }
    }

    /**
     * Uses an exact string match with no trimming, so splitting "3, 7" yields " 7", which does not
     * match an id "7".
     */
    private boolean isInSelectedList(WorkIssueBean bean, String[] issueIds) {
        for(String id: issueIds) {
            if(id.equals(bean.getWorkIssueId()))
                return true;
        }

        return false;
    }
}
