/*
 * Drives a list of work trays together with a nested work issue list for the selected tray. The
 * presenter acts as the WorkIssueListView of its own WorkIssueListPresenter, attached in
 * attachView, and forwards each issue-list UI call to its own view. Trays come from the network
 * once the view's login action yields a user, or from a list passed in. Both paths end in
 * updateWorkTrayList1, which stores the list, seeds multi-select flags and a single selection from
 * malfunctionClassId, then shows the list. The selection state is set only on the first load and
 * keeps the indices of the list as it was then.
 */
package com.welbelia.fun.handover.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.handover.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handover.workTrayIssue.workTray.view.inter.WorkTrayListView;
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
     * Null until the first successful load, so the getters that index it, such as
     * getWorkTrayListSize and getTrayStrItems, need a load first.
     */
    List<WorkTrayBean> mWorkTrayBeanList;
    private Subscription mSubscription;
    /**
     * Index of the single selected tray, boxed so that null can mean no selection, which
     * getCheckedTrayItem reports as 0.
     */
    private Integer mSelectedPosition;
    /**
     * One flag per tray, in mWorkTrayBeanList order, for multi-selection; it is created on the
     * first load, recreated when the tray count changes, and replaced wholesale by selectMultiItems.
     */
    private boolean[] mCheckedIssueItems;
    private boolean mNetworkEveryTime=true;
    private WorkTrayServerInterface.GetWorkTrayListArg mGetBuzObjListArg;
    private WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter();

    public void setNetworkEveryTime(boolean isAlwaysNetwork){
        mNetworkEveryTime = isAlwaysNetwork;
    }

    @Override
    public void attachView(WorkTrayListView view) {
        super.attachView(view);
        // Follows super.attachView because the forwarding methods below call getView() on this
        // presenter.
        mWorkIssueListPresenter.attachView(this);
    }

    public void updateWorkTrayList() {
        updateWorkTrayList(true,null,null,false);
    }
    public void updateWorkTrayListIncludeItemAll() {
        updateWorkTrayList(true,null,null,true);
    }

    /**
     * 显示Tray列表，在TrayList显示后，自动显示对应的
     * IssueList 根据 malfunctionClassId 和 issueMalfunctionClassIdList
     */
    public void updateWorkTrayList(final boolean isShowListUi, final String malfunctionClassId,
                                   String issueMalfunctionClassIdList,final boolean isIncludeItemAll) {
        if (!isViewAttached()) return;
        // The loading screen appears only before the first list arrives, so a refresh keeps the
        // current list on screen.
        if (mWorkTrayBeanList == null) getView().showLoadingWorkTrayListUi();

        updateWorkTrayList1(isShowListUi
                ,malfunctionClassId
                ,issueMalfunctionClassIdList
                ,getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface userInterface) {
                        // Built inside flatMap, so no tray request is made until the view's login
                        // action emits a user.
                        mGetBuzObjListArg = new WorkTrayServerInterface.GetWorkTrayListArg(userInterface, malfunctionClassId);

                        // mNetworkEveryTime selects mode 2 and otherwise mode 1 for the data
                        // model; setNetworkEveryTime affects later calls only.
                        int modeValue = mNetworkEveryTime? 2: 1;

                        return  WorkTrayDataManager
                                .sWorkTrayDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg).setMode(modeValue).Observable();
                    }
                }));
    }

    public void updateWorkTrayList(final boolean isShowListUi, String malfunctionClassId,
                                   String issueMalfunctionClassIdList, List<WorkTrayBean> workTrayBeanList) {
        if (!isViewAttached()) return;
        if (mWorkTrayBeanList == null) getView().showLoadingWorkTrayListUi();

        // A null or empty supplied list goes straight to the empty screen and leaves the stored
        // list and the selection state untouched.
        if (null==workTrayBeanList||workTrayBeanList.size()==0) {
            getView().showEmptyWorkTrayListUi();
            return;
        }
        // Observable.just runs the supplied list through the same success handling as a network
        // result.
        updateWorkTrayList1(isShowListUi,malfunctionClassId,issueMalfunctionClassIdList,Observable.just(workTrayBeanList));
    }
    public void updateWorkTrayList1(final boolean isShowListUi, final String malfunctionClassId,
                                    final String issueMalfunctionClassIdList, Observable<List<WorkTrayBean>> observable ) {
        // Only the latest subscription is kept, and it is the one detachView cancels.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = observable.subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> workTrayBeanList) {
                        if (!isViewAttached()) return;
                        mWorkTrayBeanList = workTrayBeanList;
                        // Multi-select flags are seeded before the single selection, and both
                        // before showWorkTrayListUi, so the list is drawn with its marks in place.
                        setMultiSelectAtFirstTime(malfunctionClassId,issueMalfunctionClassIdList);
                        setSingleSelectAtFirstTime(malfunctionClassId,issueMalfunctionClassIdList);
                        if(isShowListUi) getView().showWorkTrayListUi(1);

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // Same order as in the detail presenter, except that an ErrorCodeException
                        // with state code 2003 switches to the empty screen after the fail screen
                        // was shown; other codes toast the server's message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkTrayListUi();
                        } else if (throwable instanceof NoSuchElementException){
                            getView().showEmptyWorkTrayListUi();
                        }else{
                            // 其他错误信息通过toast显示
                            getView().showFailWorkTrayListUi();

                            if (throwable instanceof ErrorCodeException) {

                                RequestStatus requestStatus =
                                        ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                    getView().showEmptyWorkTrayListUi();
                                } else {
                                    showInfo(stateMsg);
                                }

                            } else {

                                showInfo(com.welbelia.hongkong.wheelock.utils.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();

                            }
                        }
                    }
                });
    }



    private void setSingleSelectAtFirstTime(String malfunctionClassId,String issueMalfunctionClassIdList){

        // Runs only while nothing is selected. It matches the whole malfunctionClassId exactly,
        // unlike isEquals, so "3,7" selects no tray; if several trays match, the last one wins
        // because the loop does not stop.
        if (TextUtils.isEmpty(malfunctionClassId))return;
        if (mSelectedPosition!=null)return;


        for(int i=0;i<mWorkTrayBeanList.size();i++) {
            if (mWorkTrayBeanList.get(i).getWorkTrayId().equals(malfunctionClassId))
                selectWorkTrayWithoutUi(i ,issueMalfunctionClassIdList);
        }
    }
    private void setMultiSelectAtFirstTime(String malfunctionClassId,String issueMalfunctionClassIdList){

        // Runs on the first load and whenever the tray count changes; the array is sized even when
        // no id is given, leaving every flag false.
        if (mCheckedIssueItems!=null && mCheckedIssueItems.length==mWorkTrayBeanList.size()) return;

        mCheckedIssueItems = new boolean[mWorkTrayBeanList.size()];

        if (TextUtils.isEmpty(malfunctionClassId))return;

        for(int i=0;i< mWorkTrayBeanList.size();i++){
            // For example, malfunctionClassId "3,7" checks the trays whose id is "3" or "7" and
            // clears the rest.
            boolean trueOrFalse = isEquals(malfunctionClassId, mWorkTrayBeanList.get(i).getWorkTrayId());
            mCheckedIssueItems[i] = trueOrFalse;
        }

        getView().showSelectedWorkTrayUiAction();
    }

    private boolean isEquals(String ids,String workTrayId) {


        // Splits on plain commas without trimming, so "3, 7" matches "3" but not "7".
        String[] idArray = ids.split(",");
        for(String id :idArray) if(id.equals(workTrayId)) return true;

        return false;
    }

    /**
     * Records the position and hands that tray's issues to the child presenter with false and the
     * issue id list to preselect, where selectWorkTray passes true; the view is still told to
     * refresh.
     */
    public void selectWorkTrayWithoutUi(int position,String issueMalfunctionClassIdList){

        mSelectedPosition = position;


        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);

        getView().showSelectedWorkTrayUiAction();


        mWorkIssueListPresenter
                .updateWorkIssueList(workTrayBean.getWorkIssue(),false,issueMalfunctionClassIdList);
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
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public WorkTrayBean getWorkTrayBean8Position(int position) {
        return mWorkTrayBeanList.get(position);
    }

    /**
     * Returns the first matching index, or null when no tray has that id.
     */
    public Integer getPosition8WorkTray(String workTrayId) {
        for(int i=0;i< mWorkTrayBeanList.size();i++){
            if(mWorkTrayBeanList.get(i).getWorkTrayId().equals(workTrayId)) {
                return i;
            }
        }
        return null;
    }

    public void selectWorkTray(int position){

        mSelectedPosition = position;

        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);

        getView().showSelectedWorkTrayUiAction();


        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(),true);
    }


    public int getWorkTrayListSize(){
        return mWorkTrayBeanList.size();
    }

    public String[] getTrayStrItems(){
        String[] names = new String[mWorkTrayBeanList.size()];

        for(int i=0;i<mWorkTrayBeanList.size();i++)
            names[i]= mWorkTrayBeanList.get(i).getWorkTrayName();

        return names;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        if (null==mSelectedPosition || mSelectedPosition>=mWorkTrayBeanList.size()) return null;

        return getWorkTrayBean8Position(mSelectedPosition);
    }

    public int getCheckedTrayItem() {
        // Returns 0 both for no selection and for the first tray.
        if (null==mSelectedPosition) return 0;

        return mSelectedPosition;
    }
    public boolean[] getCheckedItemsList() {
        return mCheckedIssueItems;
    }

    /**
     * Stored as given; getSelectedMultiWorkIssueBeen walks its length and indexes the tray list
     * with it.
     */
    public void selectMultiItems(boolean[] booleens) {
        mCheckedIssueItems = booleens;
        getView().showSelectedWorkTrayUiAction();
    }

    /**
     * Null before the flags exist; otherwise a new list of the checked trays in list order, so
     * flags {true, false, true} give trays 0 and 2.
     */
    public ArrayList<WorkTrayBean> getSelectedMultiWorkIssueBeen() {
        if (null==mCheckedIssueItems) return null;
        ArrayList<WorkTrayBean> workTrayBeen = new ArrayList<>();

        for(int i=0;i<mCheckedIssueItems.length;i++){
            if (mCheckedIssueItems[i]) {
                WorkTrayBean workTrayBean = getWorkTrayBean8Position(i);
                if (workTrayBean!=null)
                    workTrayBeen.add(workTrayBean);
            }
        }
        return workTrayBeen;
    }


    public WorkIssueListPresenter getWorkIssueListPresenter(){
        return mWorkIssueListPresenter;
    }

    /**
     * This method and the three that follow let the child WorkIssueListPresenter reach this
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

    public boolean setSelectedItems8id(String workTrayId,String workIssueId) {
        // Returns false only when no trays are loaded, and true even if no tray id matched.
        if (null==mWorkTrayBeanList||mWorkTrayBeanList.size()==0) return false;
        for(int i=0;i< mWorkTrayBeanList.size();i++){

            WorkTrayBean workTrayBean = mWorkTrayBeanList.get(i);

            // Every tray with this id becomes the selection and reloads the child list with false;
            // the last match stays selected.
            if(workTrayBean.getWorkTrayId().equals(workTrayId)) {

                mSelectedPosition = i;

                mWorkIssueListPresenter
                        .updateWorkIssueList(workTrayBean.getWorkIssue(),false);

            }
        }


        // The issue id is passed to the child even when no tray matched, so it applies to whatever
        // issue list the child already holds.
        mWorkIssueListPresenter.setSelectedItems8id(workIssueId);
        return  true;
    }
}
