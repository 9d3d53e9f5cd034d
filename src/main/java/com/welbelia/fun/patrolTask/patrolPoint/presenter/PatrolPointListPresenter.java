/*
 * Presents an already loaded list of patrol points and tracks which one is selected.
 * updatePatrolPointList stores the given list, finds the position whose id matches the requested
 * id and tells the view to show the list at that position. selectPatrolPoint then looks up a bean
 * by position, keeps it and passes it to the view. The accessors read the stored list, which stays
 * null until a list has been delivered.
 */
package com.welbelia.fun.patrolTask.patrolPoint.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointListView;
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

public class PatrolPointListPresenter extends BasePresenter<PatrolPointListView> {
    /**
     * Null until updatePatrolPointList delivers a list; holds the caller's list object itself.
     */
    List<PatrolPointBean> mPatrolPointBeanList;
    private Subscription mSubscription;
    private PatrolPointBean mSelectedPatrolPointBean8Position;

    public void updatePatrolPointList(ArrayList<PatrolPointBean> patrolPointBeanList, String patrolPointId) {
        if (!isViewAttached())
            return;
        // Observable.just emits the given list at once, so the success callback runs during
        // subscribe and no server request is made.
        mSubscription = Observable.just(patrolPointBeanList).subscribe(new Action1<List<PatrolPointBean>>() {
            @Override
            public void call(List<PatrolPointBean> patrolPointBeanList) {
                if (!isViewAttached())
                    return;
                mPatrolPointBeanList = patrolPointBeanList;
                // Falls back to position 0 when no id matches, e.g. ids a, b, c with requested b
                // give 1, and with z give 0.
                int selectedPosition = 0;
                for (int i = 0; i < mPatrolPointBeanList.size(); i++) {
                    PatrolPointBean patrolPointBean = mPatrolPointBeanList.get(i);
                    if (patrolPointBean.getPatrolPointId().equals(patrolPointId)) {
                        selectedPosition = i;
                        break;
                    }
                }
                getView().showPatrolPointListUi(selectedPosition);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached())
                    return;
                // Errors map to failure UI, except NoSuchElementException, which shows empty UI.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailPatrolPointListUi();
                    return;
                }
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyPatrolPointListUi();
                    return;
                }
                getView().showFailPatrolPointListUi();

                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    String errMessage = requestStatus.getStateMsg();
                    showInfo(errMessage);
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PatrolPointBean> getPatrolPointBeanList() {
        // An unset list yields a fresh empty list that is not stored, so callers never receive
        // null.
        return mPatrolPointBeanList == null ? new ArrayList<PatrolPointBean>() : mPatrolPointBeanList;
    }

    public PatrolPointBean getPatrolPointBean8Position(int position) {
        // Returns null only for an unset or empty list; otherwise the position is used directly as
        // an index.
        if (mPatrolPointBeanList == null || mPatrolPointBeanList.size() == 0) return null;
        return mPatrolPointBeanList.get(position);
    }

    public void selectPatrolPoint(int position) {
        // The kept bean is null when the list is unset or empty, and it is still passed to the
        // view.
        mSelectedPatrolPointBean8Position = getPatrolPointBean8Position(position);
        getView().showSelectedPatrolPointUiAction(mSelectedPatrolPointBean8Position);
    }

    public PatrolPointBean getSelectedPatrolPointBean8Position() {
        return mSelectedPatrolPointBean8Position;
    }

    public int getPatrolPointListSize() {
        // Reads the stored list directly, so it assumes updatePatrolPointList has already
        // delivered one.
        return mPatrolPointBeanList.size();

    }
}
