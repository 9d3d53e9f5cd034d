/*
 * Loads the work trays for the logged-in user and keeps track of which tray is selected, so that
 * its issues can be loaded into a nested WorkIssueListPresenter. It can also add an "all" tray and
 * "all" issues to the list. updateWorkTrayList waits for the user from the view and builds the
 * request argument in mGetBuzObjListArg; on success it stores the list in mWorkTrayBeanList and
 * picks a tray. The nested presenter has this presenter attached as its view, so its callbacks
 * return through the WorkIssueListView methods here and are passed on to this presenter's own
 * view. mGetBuzObjListArg, mWorkTrayBeanList and mSelectedPosition stay null until the first list
 * is delivered.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayDataModel;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter.WorkTrayListView;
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
     * Owned by this presenter and attached in attachView with this presenter as its view, so
     * attachView must run before any selection loads issues.
     */
    private WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter();
    private Subscription mSubscription;
    /**
     * Chooses the mode passed to the data model: 2 when set, 1 otherwise. It is read when the
     * request is built, so a change takes effect on the next updateWorkTrayList call.
     */
    private boolean mNetworkEveryTime;

    public void setNetworkEveryTime(boolean networkEveryTime) {
        mNetworkEveryTime =networkEveryTime;
    }

    @Override
    public void attachView(WorkTrayListView view) {
        super.attachView(view);
        // Attaching after super means the issue presenter's callbacks reach a presenter whose own
        // view is already set.
        mWorkIssueListPresenter.attachView(this);
    }

    /**
     * Shortest form: isShowAllOption is true, an empty class id is passed for matching, the list
     * UI is not shown and no tray is preset.
     */
    public void updateWorkTrayList(final String mType, final String AppStaffRole, final String RequiredType, final String EIEquipmentId) {
        updateWorkTrayList(mType,  AppStaffRole, true,  RequiredType,  EIEquipmentId, "");
    }
    /**
     * Passes isShowListUi false and a null workTrayId, so no tray is preset; the last argument
     * becomes the issue class id that is matched after loading.
     */
    public void updateWorkTrayList(final String mType, final String AppStaffRole, final boolean isShowAllOption, final String RequiredType, final String EIEquipmentId,final String EIEquipmentClassIdInit) {
        updateWorkTrayList(false, null, null,  mType,  AppStaffRole,   isShowAllOption,  RequiredType,  EIEquipmentId, EIEquipmentClassIdInit);
    }

    /**
     * workTrayId and EIEquipmentClassIdInit preset a tray only while no position is selected yet.
     * EIEquipmentClassIdInit1 is the issue class id searched across all trays after each load.
     */
    public void updateWorkTrayList(final boolean isShowListUi, final String workTrayId, final String EIEquipmentClassIdInit, final String mType, final String AppStaffRole, final boolean isShowAllOption, final String RequiredType, final String EIEquipmentId,final String EIEquipmentClassIdInit1) {
        if (!isViewAttached()){
            return;
        }
        // Only the first load shows the loading state; while a list is already held, a reload
        // leaves it on screen until the new one arrives.
        if (mWorkTrayBeanList == null){
            getView().showLoadingWorkTrayListUi();
        }
        // The request waits for the logged-in user emitted by the view, because the query arg is
        // built from that user. Any earlier subscription is unsubscribed before the new one
        // replaces the field, and detachView unsubscribes the latest one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface user) {
                        // A new argument is built for each emitted user and kept in the field,
                        // because showWorkTrayListUi, the selection methods and the issue
                        // presenter all send it to the view.
                        mGetBuzObjListArg = new WorkTrayServerInterface.GetWorkTrayListArg(user);
                        mGetBuzObjListArg.setType(mType);
                        mGetBuzObjListArg.setAppStaffRole(AppStaffRole);
                        mGetBuzObjListArg.setEIEquipmentId(EIEquipmentId);
                        mGetBuzObjListArg.setRequiredType( RequiredType);
                        int mode ;
                        if (mNetworkEveryTime){
                            mode = 2;
                        }else {
                            mode = 1;
                        }
                        return getWorkTrayDataModel().getBuzObjListObservable(mGetBuzObjListArg)
                                .setMode(mode).Observable();
                    }
                })
                .map(new Func1<List<WorkTrayBean>, List<WorkTrayBean>>() {
                    @Override
                    public List<WorkTrayBean> call(List<WorkTrayBean> workTypeBeans) {
                        // With isShowAllOption, each tray gets an "all" issue with id "N/A" at the
                        // front, and an extra "all" tray holding only that issue goes first. For
                        // example, trays A(a1, a2) and B(b1) become All(all), A(all, a1, a2),
                        // B(all, b1), so every index is one higher than in the server list. The
                        // server beans are changed in place through setItemClass.
                        if (!isShowAllOption) {
                            return workTypeBeans;
                        }
                        String allName = getResourceString(com.welbelia.greateagle.ontolo.staff.R.string.equipment_all);
                        for (WorkTrayBean workIssueBean : workTypeBeans) {
                            ArrayList<WorkIssueBean> newList = new ArrayList<>();
                            newList.add(new WorkIssueBean("N/A", allName));
                            newList.addAll(workIssueBean.getItemClass());
                            workIssueBean.setItemClass(newList);
                        }
                        List<WorkTrayBean> newOut = new ArrayList<>();
                        ArrayList<WorkIssueBean> newList = new ArrayList<>();
                        newList.add(new WorkIssueBean("N/A", allName));
                        newOut.add(new WorkTrayBean("N/A",allName, newList));
                        newOut.addAll(workTypeBeans);
                        return newOut;
                    }
                })
                .subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> workTypeBeans) {
                        // The view can be gone by the time the response arrives, and everything
                        // below calls getView().
                        if (!isViewAttached()){
                            return;
                        }

                        mWorkTrayBeanList = workTypeBeans;
                        // isPresetTray ends true only when no tray was selected before this
                        // delivery and setWorkTrayAtFirstTime then selected one from workTrayId.
                        boolean isPresetTray = mSelectedPosition == null;
                        setWorkTrayAtFirstTime(workTrayId, EIEquipmentClassIdInit);
                        isPresetTray = isPresetTray && mSelectedPosition != null;
                        if (isShowListUi){
                            showWorkTrayListUi();
                        }
                        // Without a preset tray, tray 0 and issue 0 are the default when no issue
                        // matches EIEquipmentClassIdInit1. Later matches overwrite earlier ones,
                        // so the last match wins.
                        int indexTray = 0;
                        int indexIssue = 0;
                        boolean isMatched = false;
                        for (int workTrayTmp = 0; workTrayTmp < mWorkTrayBeanList.size(); workTrayTmp++) {
                            ArrayList<WorkIssueBean> workIssueBeanList = mWorkTrayBeanList.get(workTrayTmp).getItemClass();
                            for (int issueTmp = 0; issueTmp<workIssueBeanList.size();issueTmp++){
                                WorkIssueBean workIssueBean = workIssueBeanList.get(issueTmp);
                                if (workIssueBean.getEIEquipmentClassId().equals(EIEquipmentClassIdInit1)){
                                    indexTray = workTrayTmp;
                                    indexIssue = issueTmp;
                                    isMatched = true;
                                }
                            }
                        }
                        // This runs after setWorkTrayAtFirstTime, so on a match, or when no preset
                        // tray was applied, the position chosen here is the final
                        // mSelectedPosition. The issue list is loaded without showing it.
                        if (isMatched || !isPresetTray) {
                            selectWorkTray(indexTray, false, indexIssue);
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()){
                            return;
                        }
                        // An error that the shared helper handles still ends in the fail state; a
                        // NoSuchElementException shows the empty state instead.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailWorkTrayListUi();
                        }else if(throwable instanceof NoSuchElementException){
                            getView().showEmptyWorkTrayListUi();
                        }else {
                            // The fail state is shown first for every remaining error. A server
                            // code equal to STATE_CODE_NO_DATA then also shows the empty state,
                            // and any other code shows the server's message.
                            getView().showFailWorkTrayListUi();
                            if (throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA){
                                    getView().showEmptyWorkTrayListUi();
                                }else {
                                    showInfo(stateMsg);
                                }
                            }else {
                                // Any other throwable gets the generic failed-to-get-data toast.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    private WorkTrayDataModel getWorkTrayDataModel() {
        return mWorkTrayDataModel;
    }

    /**
     * Each instance owns its own data model, unlike the multi-page and operation presenters, which
     * use the shared one in WorkTrayDataManager.
     */
    private WorkTrayDataModel mWorkTrayDataModel = new WorkTrayDataModel();
    private WorkTrayServerInterface.GetWorkTrayListArg mGetBuzObjListArg;

    /**
     * Needs a delivered list, because mGetBuzObjListArg is null before the first user is emitted.
     */
    public void showWorkTrayListUi() {
        getView().showWorkTrayListUi(mGetBuzObjListArg);
    }

    /**
     * Returns without change when workTrayId is empty or a tray is already selected, and no path
     * sets the position back to null. The loop does not stop at a match, so if several trays share
     * the id, the last one is selected and issues are loaded once per match.
     */
    private void setWorkTrayAtFirstTime(String workTrayId, String EIQuipmentId) {
        if (TextUtils.isEmpty(workTrayId)){
            return;
        }
        if (mSelectedPosition != null){
            return;
        }
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            WorkTrayBean workTrayBean = mWorkTrayBeanList.get(i);
            if (workTrayBean.getWorkTrayId().equals(workTrayId)){
                // EIQuipmentId here is the EIEquipmentClassIdInit of updateWorkTrayList, handed to
                // the issue presenter to pick an issue.
                selectWorkTrayWithoutUi(i, EIQuipmentId);
            }
        }
    }

    /**
     * The position is stored before the lookup, so an out-of-range position stays selected even
     * though nothing is shown; getSelectedWorkTrayBean then returns null. The issue list is loaded
     * without being shown.
     */
    public void selectWorkTrayWithoutUi(int position, String EIQuipmentId) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        if (workTrayBean == null){
            return;
        }
        getView().showSelectedWorkTrayUiAction(mGetBuzObjListArg, workTrayBean);
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), false,  EIQuipmentId, mGetBuzObjListArg,0);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels only this presenter's request; the nested issue presenter is not detached here.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Set only from the subscription, so it is exactly what the map step returned, including the
     * added "all" tray when that option is on.
     */
    List<WorkTrayBean> mWorkTrayBeanList;

    public List<WorkTrayBean> getWorkTrayBeanList() {
        return mWorkTrayBeanList;
    }

    /**
     * Returns null for an index out of range, and also while no list is loaded, because the null
     * list throws inside the try.
     */
    public WorkTrayBean getWorkTrayBean8Position(int position) {
        try {
            return mWorkTrayBeanList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Integer mSelectedPosition;


    /**
     * User-driven selection: shows the issue list and selects issue 0 in it.
     */
    public void selectWorkTray(int position) {
        selectWorkTray(position,true, 0);
    }

    /**
     * The load path passes false and the matched issue index here; the public form passes true and
     * 0.
     */
    private void selectWorkTray(int position, boolean isShowIssue, int issuePosition) {
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        if (workTrayBean == null){
            return;
        }
        getView().showSelectedWorkTrayUiAction(mGetBuzObjListArg, workTrayBean);
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), isShowIssue, mGetBuzObjListArg, issuePosition);
    }

    /**
     * Falls back to 0 when nothing is selected, which is also the tray the load path picks when
     * nothing matches.
     */
    public int getCheckedTrayItem() {
        if (mSelectedPosition == null) {
            return 0;
        }
        return mSelectedPosition;
    }

    /**
     * Requires a delivered list, because mWorkTrayBeanList is null before the first delivery.
     */
    public int getWorkTrayListSize() {
        return mWorkTrayBeanList.size();
    }

    /**
     * Names come in list order, so index i matches getWorkTrayBean8Position(i) and
     * selectWorkTray(i); with "all" options on, entry 0 is the "all" label.
     */
    public String[] getTrayStrItems() {
        if (mWorkTrayBeanList == null){
            return new String[]{};
        }
        String[] strings = new String[mWorkTrayBeanList.size()];
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            strings[i] = mWorkTrayBeanList.get(i).getName();
        }
        return strings;
    }

    /**
     * Null when nothing is selected or the stored position is out of range.
     */
    public WorkTrayBean getSelectedWorkTrayBean() {
        if (mSelectedPosition == null) {
            return null;
        }
        try {
            return getWorkTrayBean8Position(mSelectedPosition);
        } catch (Exception e) {
        }
        return null;
    }

    public WorkIssueListPresenter getWorkIssueListPresenter() {
        return mWorkIssueListPresenter;
    }



    /**
     * The argument from the issue presenter is ignored; the view always gets this presenter's
     * mGetBuzObjListArg.
     */
    @Override
    public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg arg) {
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
    public void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg user, WorkIssueBean workIssueBean) {
        getView().showSelectedWorkIssueUiAction(user, workIssueBean);
    }

    /**
     * The first argument is compared with tray ids, and the second is handed to the issue
     * presenter to select an issue. Each matching tray is selected and its issues loaded without
     * being shown, with the last match winning, and the view is not told. Returns false only for a
     * missing or empty list, so true does not mean that a tray matched.
     */
    public boolean setSelectedItems8id(String EquipmentId, String workTrayId) {
        if (mWorkTrayBeanList == null || mWorkTrayBeanList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            WorkTrayBean workTrayBean = mWorkTrayBeanList.get(i);
            if (workTrayBean.getWorkTrayId().equals(EquipmentId)) {
                mSelectedPosition = i;
                mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), false, mGetBuzObjListArg, 0);
            }
        }
        mWorkIssueListPresenter.setSelectedItems8id(workTrayId);
        return true;
    }



}
