/*
 * Loads the work trays for the user that the view's login action emits, optionally puts an "all"
 * row first, stores the list, and applies any requested first selection. It keeps two kinds of
 * selection over that list: one selected position, and a checked flag per row for multi-select.
 * Selecting a tray passes its work issues to an inner WorkIssueListPresenter. This class is also
 * that presenter's view and relays its callbacks to its own view, so attachView must run before
 * loads or selections. Most getters read mWorkTrayBeanList directly, so they expect a load to have
 * finished first.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayListView;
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
 * Implements WorkIssueListView only so the inner issue presenter can be attached to this object
 * and report through it.
 */
public class WorkTrayListPresenter extends BasePresenter<WorkTrayListView> implements WorkIssueListView {
    /**
     * Created in each constructor and attached to this in attachView; selections push the chosen
     * tray's issues into it.
     */
    private WorkIssueListPresenter mWorkIssueListPresenter;

    /**
     * Goes into the request argument and picks the id of the "all" row: "0" when it is 5, "-1"
     * otherwise.
     */
    private int mType;

    public WorkTrayListPresenter(int type) {
        mType = type;
        mWorkIssueListPresenter = new WorkIssueListPresenter();
    }

    /** The issues (type 5) of the work tray only. */
    private String mWorkTrayId;

    public WorkTrayListPresenter(int type, String workTrayId) {
        this(type);
        mWorkTrayId = workTrayId;
    }

    /**
     * Chooses the mode passed to setMode on the request: 2 when true, 1 when false.
     */
    private boolean mNetworkEveryTime = true;


    public void setNetworkEveryTime(boolean mNetworkEveryTime) {
        this.mNetworkEveryTime = mNetworkEveryTime;
    }

    @Override
    public void attachView(WorkTrayListView view) {
        super.attachView(view);
        // Attaching the inner presenter here routes its UI calls through the relay methods at the
        // end of this class to this presenter's view.
        mWorkIssueListPresenter.attachView(this);
    }

    /**
     * The single load in flight; each new load cancels the previous one, and so does detachView.
     */
    private Subscription mSubscription;

    public void updateWorkTrayList(){
        // Shows the list when loaded, with no preselection and no "all" row.
        updateWorkTrayList(true,null,null,false);
    }

    public void updateWorkTrayListIncludeItemAll(){
        updateWorkTrayList(true,null,null,true);
    }

    /**
     * Loads trays for the user returned by showUserLoginUiAction and stores the result. The ids
     * passed in only preselect while nothing is selected or checked yet, so later calls keep the
     * existing selection, and the checked array while the row count stays. Returns at once when no
     * view is attached.
     */
    public void updateWorkTrayList(final boolean isShowListUi, final String workTrayMalfunctionClassId , final String issueMalfunctionClassIdList, final boolean isIncludeItemAll) {
        if (!isViewAttached()) {
            return;
        }
        // The loading state shows only until the first list is stored; on a reload the old list
        // stays on screen.
        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }

        // Cancelling the earlier load keeps an older response from replacing a newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Each user the login action emits becomes one tray request through flatMap.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface userInterface) {
                        WorkTrayServerInterface.GetWorkTrayListArg arg = new WorkTrayServerInterface
                                .GetWorkTrayListArg(userInterface,mType,mWorkTrayId);

                        int mode = mNetworkEveryTime ? 2 : 1;

                        return WorkTrayDataManager.sWorkTrayDataModel.getBuzObjListObservable(arg)
                                .setMode(mode)
                                .Observable();
                    }
                }).map(new Func1<List<WorkTrayBean>, List<WorkTrayBean>>() {
                    @Override
                    public List<WorkTrayBean> call(List<WorkTrayBean> workTrayBeen) {
                        // A fresh list keeps the "all" row first: with the flag set, a type of 3
                        // and a server list [A, B], the result is [all "-1", A, B].
                        ArrayList<WorkTrayBean> dataList = new ArrayList<WorkTrayBean>();
                        String defectClass = null;
                        if(isIncludeItemAll){
                            defectClass = getResourceString(R.string.ful_defect_list_all);
                            if(mType != 5){
                                dataList.add(new WorkTrayBean("-1", defectClass, null));
                            }else{
                                dataList.add(new WorkTrayBean("0", defectClass, null));
                            }
                        }
                        dataList.addAll(workTrayBeen);
                        return dataList;
                    }
                }).subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> mWorkTrayBeanList) {
                        // The view can detach while the request runs, so nothing is stored or
                        // shown after that.
                        if (!isViewAttached()) {
                            return;
                        }
                        WorkTrayListPresenter.this.mWorkTrayBeanList = mWorkTrayBeanList;
                        // Both setters read the list just stored, so it must be assigned first.
                        // The multi-select array is sized before the single selection can call the
                        // view.
                        setMultiSelectAtFirstTime(workTrayMalfunctionClassId,issueMalfunctionClassIdList);
                        setSingleSelectAtFirstTime(workTrayMalfunctionClassId,issueMalfunctionClassIdList);

                        if (isShowListUi) {
                            getView().showWorkTrayListUi(mType);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // When the shared helper has handled the error, only the failed state is
                        // shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {

                            getView().showFailWorkTrayListUi();
                        } else {
                            if (e instanceof NoSuchElementException) {
                                getView().showEmptyWorkTrayListUi();
                            } else {
                                // The failed state is shown before the code is checked. A no-data
                                // code then also shows the empty state, and any other code shows
                                // the server message.
                                getView().showFailWorkTrayListUi();
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    int statusCode = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    switch (statusCode) {
                                        case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                            getView().showEmptyWorkTrayListUi();
                                            break;
                                        default:
                                            showInfo(msg);
                                            break;
                                    }
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Null until a row is chosen; getCheckedTrayItem reports null as 0.
     */
    private Integer mSelectedPosition;
    /**
     * One flag per row, index for index with mWorkTrayBeanList.
     */
    private boolean[] mCheckedIssueItems;

    /**
     * Null until the first successful load.
     */
    List<WorkTrayBean> mWorkTrayBeanList;

    private void setSingleSelectAtFirstTime(String workTrayMalfunctionClassId, String issueMalfunctionClassIdList) {
        if(TextUtils.isEmpty(workTrayMalfunctionClassId)) return;
        if (mSelectedPosition != null) return;

        // The loop does not stop at a match, so every row with this id is selected in turn and the
        // last one stays.
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            if (mWorkTrayBeanList.get(i).getWorkTrayId().equals(workTrayMalfunctionClassId)) {
               selectWorkTrayWithoutUi(i,issueMalfunctionClassIdList);
            }
        }
    }

    /**
     * The checked array is created on the first load, sized to the list, and created again when a
     * later load brings another row count. With an empty id every row stays unchecked and the view
     * is not told.
     */
    private void setMultiSelectAtFirstTime(String workTrayMalfunctionClassId, String issueMalfunctionClassIdList) {
        if (mCheckedIssueItems != null && mCheckedIssueItems.length == mWorkTrayBeanList.size()) return;

        mCheckedIssueItems = new boolean[mWorkTrayBeanList.size()];

        // The array is still replaced before this point, so an empty id leaves every row false.
        if(TextUtils.isEmpty(workTrayMalfunctionClassId)) return;

        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            // The tray id argument is split on commas, so "3,7" checks the rows whose ids are "3"
            // or "7".
            boolean checked = isEquals(workTrayMalfunctionClassId,mWorkTrayBeanList.get(i).getWorkTrayId());
            mCheckedIssueItems[i] = checked;
        }
        getView().showSelectedWorkTrayUiAction();
    }

    private boolean isEquals(String issueMalfunctionClassIdList,String workTrayItemId){
        // Compares by exact text after splitting, with no trimming, so "3, 7" matches "3" and "
        // 7".
        String[] workIssues = issueMalfunctionClassIdList.split(",");
        for(String item : workIssues){
            if(item.equals(workTrayItemId)) return true;
        }
        return false;
    }

    /**
     * Same as selectWorkTray, except that it passes false instead of true and forwards the issue
     * id list to the inner presenter.
     */
    public void selectWorkTrayWithoutUi(int i, String issueMalfunctionClassIdList){

        mSelectedPosition = i;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(i);
        getView().showSelectedWorkTrayUiAction();
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(),false,issueMalfunctionClassIdList);
    }

    @Override
    public void detachView(boolean needDestroy) {
        super.detachView(needDestroy);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {
        return mWorkTrayBeanList;
    }

    public WorkTrayBean getWorkTrayBean8Position(int position) {
        return mWorkTrayBeanList.get(position);
    }

    /**
     * 获取点检区域在列表中的位置
     */
    public Integer getPosition8WorkTray(String workTrayId){
        // The first matching row wins. Null means no match, so callers must check before unboxing.
        for(int i = 0; i < mWorkTrayBeanList.size(); i++){
            if(mWorkTrayBeanList.get(i).getWorkTrayId().equals(workTrayId)){
                return i;
            }
        }
        return null;
    }

    public void selectWorkTray(int position) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        getView().showSelectedWorkTrayUiAction();
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(),true);
    }

    public int getWorkTrayListSize() {
        return mWorkTrayBeanList.size();
    }

    public String[] getTrayStrItems() {
        String[] strItems = new String[mWorkTrayBeanList.size()];
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            strItems[i] = mWorkTrayBeanList.get(i).getWorkTrayName();
        }
        return strItems;
    }

    public WorkTrayBean getSelectedWorkTrayBean(){
        // A reload can shrink the list while the stored position keeps its old index, so this
        // returns null rather than reading past the end.
        if(mSelectedPosition == null || mSelectedPosition >= mWorkTrayBeanList.size()) return null;

        return getWorkTrayBean8Position(mSelectedPosition);
    }

    public int getCheckedTrayItem() {
        return mSelectedPosition == null ? 0 : mSelectedPosition;
    }

    public boolean[] getCheckedItemsList(){
        // Returns the array itself, so changes the caller makes to it change the presenter's
        // checked state.
        return mCheckedIssueItems;
    }

    public void selectMultiItems(boolean[] checkedItems){
        // Stored as given with no length check. A later load whose row count differs replaces it
        // through setMultiSelectAtFirstTime.
        mCheckedIssueItems = checkedItems;
        getView().showSelectedWorkTrayUiAction();
    }

    /**
     * Relays the inner issue presenter's callbacks unchanged to this presenter's view.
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

    public WorkIssueListPresenter getWorkIssueListPresenter() {
        return mWorkIssueListPresenter;
    }

    /**
     * Builds the rows whose flags are set: flags [true, false, true] give rows 0 and 2. Returns
     * null if no load has created the array yet.
     */
    public ArrayList<WorkTrayBean> getSelectedMultiWorkIssueBeen() {
        if(mCheckedIssueItems == null) return null;
        ArrayList<WorkTrayBean> workIssueBeanArrayList = new ArrayList<>();
        for(int i = 0; i < mCheckedIssueItems.length; i++){
            if(mCheckedIssueItems[i]){
                WorkTrayBean workTrayBean = getWorkTrayBean8Position(i);
                if(workTrayBean != null){
                    workIssueBeanArrayList.add(workTrayBean);
                }
            }
        }
        return workIssueBeanArrayList;
    }

    public boolean setSelectedItems8id(String workTrayClassId, String issueMalfunctionClassId) {

        // False only when no list is loaded or it is empty; the view is not notified on any path.
        if(mWorkTrayBeanList == null || mWorkTrayBeanList.size() == 0) return false;
        for(int i = 0; i < mWorkTrayBeanList.size(); i++){
            WorkTrayBean workTrayBean = mWorkTrayBeanList.get(i);
            if(workTrayBean.getWorkTrayId().equals(workTrayClassId)){
                mSelectedPosition = i;
                mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(),false);
            }
        }

        // Runs even when no tray id matched, so the issue id is applied to whatever the inner
        // presenter holds.
        mWorkIssueListPresenter.setSelectedItems8id(issueMalfunctionClassId);

        return true;
    }

}
