/*
 * Loads the route list for the estate-and-group view from an observable it is handed, and keeps
 * both the list and the chosen route. Each callback first checks that the view is still attached,
 * and selectPatrolRoute checks bounds before it chooses. detachView cancels the latest
 * subscription.
 */
package com.welbelia.fun.patrolTask.patrolRoute.presenter;

import com.welbelia.fun.patrolTask.patrolEstate.view.inter.PatrolEstate4GroupMultiListView;
import com.welbelia.fun.patrolTask.patrolRoute.model.bean.PatrolRouteBean;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The routes of the chosen group, and the route chosen for the new task (none until one is
 * chosen, and none again after a new list comes).
 */
public class PatrolRouteListPresenter extends BasePresenter<PatrolEstate4GroupMultiListView> {
    private Subscription mSubscription;
    private List<PatrolRouteBean> mPatrolRouteBeanList = new ArrayList<>();
    private PatrolRouteBean mSelectedPatrolRouteBean;

    public void updatePatrolRouteList(Observable<? extends List<PatrolRouteBean>> patrolRouteListObservable) {
        if (!isViewAttached()) return;
        getView().showLoadingPatrolRouteListUi();
        // Only the latest subscription is kept for detachView to cancel.
        mSubscription = patrolRouteListObservable.subscribe(new Action1<List<PatrolRouteBean>>() {
            @Override
            public void call(List<PatrolRouteBean> patrolRouteBeans) {
                if (!isViewAttached()) return;
                mPatrolRouteBeanList = patrolRouteBeans;
                mSelectedPatrolRouteBean = null;
                // On an empty list both calls run: the empty state first, then the list state.
                if (patrolRouteBeans.isEmpty()) {
                    getView().showEmptyPatrolRouteListUi();
                }
                getView().showPatrolRouteListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().showFailPatrolRouteListUi();
            }
        });
    }

    public List<PatrolRouteBean> getPatrolRouteBeanList() {
        return mPatrolRouteBeanList;
    }

    public void selectPatrolRoute(int position) {
        // A detached view or an out-of-range position, such as 3 in a list of 3, leaves the
        // current choice unchanged.
        if (!isViewAttached() || position < 0 || position >= mPatrolRouteBeanList.size()) return;
        mSelectedPatrolRouteBean = mPatrolRouteBeanList.get(position);
        getView().showSelectedPatrolRouteUiAction(mSelectedPatrolRouteBean);
    }

    public PatrolRouteBean getSelectedPatrolRouteBean() {
        return mSelectedPatrolRouteBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // This runs after the base detaches; a result that still arrives finds no view and returns
        // early.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
