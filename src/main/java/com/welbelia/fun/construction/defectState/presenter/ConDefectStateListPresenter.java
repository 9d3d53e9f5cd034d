/*
 * Loads the defect states for one staff role and moves the view between its title, loading, list,
 * empty and failure screens. updateConDefectStateList cancels any running subscription before
 * subscribing to the shared data model's observable and keeps a successful result in
 * mConDefectStateBeanList; detachView cancels the subscription as well. The position and size
 * accessors read that list, which stays null until the first successful load, so calling them
 * earlier throws. Both callbacks return early once the view is detached.
 */
package com.welbelia.fun.construction.defectState.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.defectState.model.ConDefectStateDataManager;
import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.fun.construction.defectState.view.inter.ConDefectStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ConDefectStateListPresenter extends BasePresenter<ConDefectStateListView> {

    /**
     * Null until the first successful load. The loading screen is shown only while it is still
     * null.
     */
    List<ConDefectStateBean> mConDefectStateBeanList;

    private Subscription mSubscription;

    private String mAppStaffRole;
    private boolean mIsFromStaff;

    public ConDefectStateListPresenter(String appStaffRole, boolean isFromStaff) {
        mAppStaffRole = appStaffRole;
        mIsFromStaff = isFromStaff;
    }

    public void updateConDefectStateList() {
        if (!isViewAttached()) return;
        String titleString = getTitleString();
        getView().showTitleUi(titleString);

        // Only the first load shows the loading screen, so a refresh keeps the earlier list on
        // screen.
        if (mConDefectStateBeanList == null) getView().showLoadingConDefectStateListUi();
        // Cancelling the earlier request keeps its late result from overwriting the one about to
        // be fetched.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription = ConDefectStateDataManager.sConDefectStateDataModel.getConDefectStateListObservable(mAppStaffRole)
                .subscribe(new Action1<List<ConDefectStateBean>>() {
                    @Override
                    public void call(List<ConDefectStateBean> conDefectStateBeen) {
                        if (!isViewAttached()) return;
                        mConDefectStateBeanList = conDefectStateBeen;
                        getView().showConDefectStateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // Exceptions the shared helper reports as handled end on the failure
                        // screen, with no further messages.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailConDefectStateListUi();
                            return;
                        }
                        // NoSuchElementException means no data, so the empty screen is shown
                        // instead of the failure screen.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyConDefectStateListUi();
                            return;
                        }
                        // The failure screen comes first. For STATE_CODE_NO_DATA the empty screen
                        // then replaces it, and any other code shows the server's message.
                        getView().showFailConDefectStateListUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyConDefectStateListUi();
                                    break;
                                default:
                                    showInfo(stateMsg);
                            }
                        } else {
                            // Errors without a server status get the generic failed-to-load
                            // message.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String getTitleString() {
        if (mIsFromStaff) return getResourceString(R.string.construction_home_follow_up_list_staff);
        else return getResourceString(R.string.construction_home_follow_up_list);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public List<ConDefectStateBean> getConDefectStateBeanList() {
        return mConDefectStateBeanList;
    }

    public ConDefectStateBean getConDefectStateBean8Position(int pos) {
        // Throws if no list has loaded yet or pos is outside 0 to size minus 1.
        return mConDefectStateBeanList.get(pos);
    }

    public void selectConDefectState(int pos) {
        ConDefectStateBean conDefectStateBean8Position = getConDefectStateBean8Position(pos);
        // Unlike the load callbacks, this calls getView without checking that the view is
        // attached.
        getView().showSelectedConDefectStateUiAction(conDefectStateBean8Position);
    }

    public int getConDefectStateListSize() {
        return mConDefectStateBeanList.size();
    }
}
