/*
 * Loads the list of work trays for a malfunction class and floor, and keeps the user's single and
 * multiple selection over that list. The data comes either from the network, after the view's
 * login observable supplies a user, or from a list handed in by the caller. Both paths go through
 * updateWorkTrayList1, which stores the list, applies the initial selections and updates the view.
 * The position lookups, the name array and the selection getters all read the cached list, so they
 * need a successful load first. The WorkIssueListView methods are forwarded unchanged to the
 * attached view.
 */
package com.welbelia.fun.handoverv2.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.view.inter.WorkTrayListView;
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
     * Rebuilt on each network load from the user that the login observable emits.
     */
    private WorkTrayServerInterface.GetWorkTrayListArg mGetBuzObjListArg;
    private Subscription mSubscription;
    private String mMalfunctionClassId;
    /**
     * Index of the single selected tray; null means nothing is selected, which getCheckedTrayItem
     * reports as 0 and getSelectedWorkTrayBean reports as null.
     */
    private Integer mSelectedPosition;
    /**
     * One flag per tray in list order; it is null until the first list arrives, is sized again when
     * a reload brings a different tray count, and otherwise changes only through selectMultiItems.
     */
    private boolean[] mCheckedIssueItems;
    /**
     * Picks the mode handed to the model: 2 when true, 1 when false; the default is true.
     */
    private boolean mNetworkEveryTime = true;
    private String mHouseFloorInfoId;

    /**
     * Null until the first list arrives; the load methods use this to decide whether to show the
     * loading UI.
     */
    List<WorkTrayBean> mWorkTrayBeanList;

    public WorkTrayListPresenter(String malfunctionClassId, String houseFloorInfoId) {
        mMalfunctionClassId = malfunctionClassId;
        mHouseFloorInfoId = houseFloorInfoId;
    }

    public void setNetworkEveryTime(boolean networkEveryTime) {
        mNetworkEveryTime = networkEveryTime;
    }

    @Override
    public void attachView(WorkTrayListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Both shortcuts take the network path with the list UI shown and no issue id list.
     */
    public void updateWorkTrayList() {
        updateWorkTrayList(true, null, false);
    }

    public void updateWorkTrayListIncludeItemAll() {
        updateWorkTrayList(true, null, true);
    }

    public void updateWorkTrayList(final boolean isShowListUi,
                                   final String issueMalfunctionClassIdList, boolean includeItemAll) {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only on the first load; a reload keeps the current list on screen
        // until the new one arrives.
        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }

        // No request is made until the view's login observable emits a user; the argument is then
        // built from that user with the floor id and class id given at construction.
        final Observable<List<WorkTrayBean>> networkObservable = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface userInterface) {
                        mGetBuzObjListArg = new WorkTrayServerInterface.GetWorkTrayListArg(mHouseFloorInfoId,
                                userInterface, mMalfunctionClassId);

                        // For example, after setNetworkEveryTime(false) the model is given mode 1.
                        int dataResourceMode = mNetworkEveryTime ? 2 : 1;
                        return WorkTrayDataManager.sWorkTrayDataModel.getBuzObjListObservable(
                                mGetBuzObjListArg)
                                .setMode(dataResourceMode)
                                .Observable();
                    }
                });

        // On this path the initial selection is driven by the constructor's class id, not by a
        // caller value.
        updateWorkTrayList1(isShowListUi, mMalfunctionClassId,
                issueMalfunctionClassIdList,
                networkObservable);
    }

    /**
     * Overload for a list already loaded elsewhere; a null or empty list shows the empty UI
     * without subscribing, so no selection state is set up.
     */
    public void updateWorkTrayList(final boolean isShowListUi,
                                   final String malfunctionClassId,
                                   final String issueMalfunctionClassIdList,
                                   List<WorkTrayBean> workTrayBeens) {
        if (!isViewAttached()) {
            return;
        }

        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }

        /** Uses the preloaded list instead of requesting it */
        if (workTrayBeens != null && workTrayBeens.size() != 0) {
            updateWorkTrayList1(isShowListUi, malfunctionClassId,
                    issueMalfunctionClassIdList,
                    Observable.just(workTrayBeens));
        } else {
            getView().showEmptyWorkTrayListUi();
        }
    }

    public void updateWorkTrayList1(final boolean isShowListUi,
                                    final String malfunctionClassId,
                                    final String issueMalfunctionClassIdList,
                                    Observable<List<WorkTrayBean>> observable) {


        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = observable.subscribe(new Action1<List<WorkTrayBean>>() {
            @Override
            public void call(List<WorkTrayBean> workTrayBeenList) {
                if (!isViewAttached()) {
                    return;
                }

                // Replacing the list does not reset mSelectedPosition, so an existing selection
                // keeps its index into the new list while that index is in range.
                mWorkTrayBeanList = workTrayBeenList;


                // Multi-select runs first, so when a single match exists its action with true is
                // followed by the single selection's action with false.
                setMultiSelectAtFirstTime(malfunctionClassId,
                        issueMalfunctionClassIdList);
                setSingleSelectAtFirstTime(malfunctionClassId,
                        issueMalfunctionClassIdList);

                // Passing false lets a caller load and pre-select without switching the view to
                // the list.
                if (isShowListUi) {
                    getView().showWorkTrayListUi(1);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }

                // Errors the helper handled end with the fail UI alone; a NoSuchElementException
                // gives the empty UI; anything else shows the fail UI and then a message.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailWorkTrayListUi();
                    return;
                }

                if (e instanceof NoSuchElementException) {
                    getView().showEmptyWorkTrayListUi();
                    return;
                }

                getView().showFailWorkTrayListUi();

                if (e instanceof ErrorCodeException) {
                    ErrorCodeException codeException = (ErrorCodeException) e;

                    RequestStatus requestStatus = codeException.getRequestStatus();
                    int errorCode = requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();

                    // 2003 is treated as an empty result rather than an error
                    if (errorCode != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                        showInfo(msg);
                    } else {
                        getView().showEmptyWorkTrayListUi();
                    }
                    return;
                }

                showInfo(R.string.util_toast_failed_get_data);

                e.printStackTrace();
            }
        });
    }

    /**
     * Selects the tray whose id matches, only when nothing is selected yet.
     */
    private void setSingleSelectAtFirstTime(String malfunctionClassId, String issueMalfunctionClassIdList) {

        // Without a class id there is nothing to match, and an existing selection is left as it
        // is.
        if (TextUtils.isEmpty(malfunctionClassId)) {
            return;
        }

        if (mSelectedPosition != null) {
            return;
        }

        // The loop does not stop at a match, so if several trays share the id the last one ends up
        // selected.
        for (int position = 0; position < mWorkTrayBeanList.size(); position++) {
            if (mWorkTrayBeanList.get(position).getWorkTrayId().equals(malfunctionClassId)) {
                selectWorkTrayWithoutUi(position, issueMalfunctionClassIdList);
            }
        }
    }


    /**
     * Checks the trays whose ids appear in the comma separated id list, only the first time.
     */
    private void setMultiSelectAtFirstTime(String malfunctionClassId,
                                           String issueMalfunctionClassIdList) {

        // Keep the existing checked state so a reload of the same trays doesn't overwrite the
        // user's choice
        if (mCheckedIssueItems != null && mCheckedIssueItems.length == mWorkTrayBeanList.size()) {
            return;
        }

        // The array is sized to the list before the id check, so even with no class id every tray
        // starts unchecked and the array stops being null.
        mCheckedIssueItems = new boolean[mWorkTrayBeanList.size()];

        if (TextUtils.isEmpty(malfunctionClassId)) {
            return;
        }


        boolean isEquals;
        for (int position = 0; position < mWorkTrayBeanList.size(); position++) {
            WorkTrayBean workTrayBean = mWorkTrayBeanList.get(position);

            // The ids are split from malfunctionClassId; for example "a,b" against trays a, c, b
            // gives {true, false, true}.
            isEquals = isEquals(malfunctionClassId, workTrayBean.getWorkTrayId());
            mCheckedIssueItems[position] = isEquals;
        }

        getView().showSelectedWorkTrayUiAction(true);
    }

    /**
     * Exact, case-sensitive comparison with each comma-separated part; spaces are kept, so "a, b"
     * yields " b" and does not match "b".
     */
    private boolean isEquals(String idList, String id) {
        String[] ids = idList.split(",");
        for (String str : ids) {
            if (str.equals(id)) {
                return true;
            }
        }
        return false;
    }


    public void selectWorkTrayWithoutUi(int position, final String issueMalfunctionClassId) {
        // Unlike selectWorkTray, this passes false to showSelectedWorkTrayUiAction; the lookup
        // throws for a position outside the list before the view is told.
        mSelectedPosition = position;

        getWorkTrayBean8Position(mSelectedPosition);
        getView().showSelectedWorkTrayUiAction(false);
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels the pending load so its callbacks do not run after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {
        return mWorkTrayBeanList;
    }

    /**
     * Throws for a position outside the cached list, and throws NullPointerException before the
     * first load.
     */
    public WorkTrayBean getWorkTrayBean8Position(int position) {
        return mWorkTrayBeanList.get(position);
    }

    /**
     * Linear scan that returns the first matching index, or null when no tray has that id.
     */
    public Integer getPosition8WorkTray(String workTrayId) {
        for (int position = 0; position < mWorkTrayBeanList.size(); position ++) {
            if (mWorkTrayBeanList.get(position).getWorkTrayId().equals(workTrayId)) {
                return position;
            }
        }

        return null;
    }

    public void selectWorkTray(int position) {
        mSelectedPosition = position;

        getView().showSelectedWorkTrayUiAction(true);
    }

    public int getWorkTrayListSize() {
        return mWorkTrayBeanList.size();
    }

    /**
     * Names are in list order, so index i lines up with position i for selectWorkTray and for the
     * checked flags.
     */
    public String[] getTrayStrItems() {
        String[] strTrainItems = new String[mWorkTrayBeanList.size()];

        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            strTrainItems[i] = mWorkTrayBeanList.get(i).getWorkTrayName();
        }

        return strTrainItems;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        if (mSelectedPosition == null || mSelectedPosition >= mWorkTrayBeanList.size()) {
            return null;
        }
        return getWorkTrayBean8Position(mSelectedPosition);

    }

    /**
     * Returns 0 when nothing is selected, the same value as a selection of the first tray.
     */
    public int getCheckedTrayItem() {
        if (mSelectedPosition == null) {
            return 0;
        }

        return mSelectedPosition;
    }


    public boolean[] getCheckedItemsList() {
        return mCheckedIssueItems;
    }

    /**
     * The array is stored as given, not copied, so the caller's later changes show up here; an
     * array longer than the list makes getSelectedMultiWorkIssueBeen throw.
     */
    public void selectMultiItems(boolean[] checkedItems) {
        mCheckedIssueItems = checkedItems;
        getView().showSelectedWorkTrayUiAction(true);
    }

    /**
     * Null before any list has loaded; otherwise the trays whose flags are true, in list order,
     * which may be empty.
     */
    public ArrayList<WorkTrayBean> getSelectedMultiWorkIssueBeen() {
        if (mCheckedIssueItems == null) {
            return null;
        }

        ArrayList<WorkTrayBean> workTrayBeens = new ArrayList<>();
        for (int i = 0; i < mCheckedIssueItems.length; i++) {
            if (mCheckedIssueItems[i]) {
                WorkTrayBean workTrayBean8Position = getWorkTrayBean8Position(i);
                if (workTrayBean8Position != null) {
                    workTrayBeens.add(workTrayBean8Position);
                }
            }
        }

        return workTrayBeens;
    }


    /**
     * These WorkIssueListView methods call getView() directly and rely on a view being attached.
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
}
