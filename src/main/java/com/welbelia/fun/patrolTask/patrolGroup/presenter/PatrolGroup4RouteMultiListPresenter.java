/*
 * Holds the groups of the current estate and passes a chosen group's routes to a route presenter
 * given in the constructor, so the owner decides which route presenter is fed. It makes no request
 * of its own: groups arrive ready-made from the estate presenter, and routes are wrapped in an
 * observable that emits them at once.
 */
package com.welbelia.fun.patrolTask.patrolGroup.presenter;

import com.welbelia.fun.patrolTask.patrolEstate.view.inter.PatrolEstate4GroupMultiListView;
import com.welbelia.fun.patrolTask.patrolGroup.model.bean.PatrolGroupBean;
import com.welbelia.fun.patrolTask.patrolRoute.model.bean.PatrolRouteBean;
import com.welbelia.fun.patrolTask.patrolRoute.presenter.PatrolRouteListPresenter;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The patrol groups of the chosen estate; choosing a group hands its routes to the route list.
 */
public class PatrolGroup4RouteMultiListPresenter extends BasePresenter<PatrolEstate4GroupMultiListView> {
    private final PatrolRouteListPresenter mPatrolRouteListPresenter;
    private List<PatrolGroupBean> mPatrolGroupBeanList = new ArrayList<>();

    public PatrolGroup4RouteMultiListPresenter(PatrolRouteListPresenter patrolRouteListPresenter) {
        mPatrolRouteListPresenter = patrolRouteListPresenter;
    }

    public void updatePatrolGroupList(List<PatrolGroupBean> patrolGroupBeans) {
        if (!isViewAttached()) return;
        // A null list becomes an empty one, so the empty state is shown and later selections are
        // ignored.
        mPatrolGroupBeanList = patrolGroupBeans == null ? new ArrayList<PatrolGroupBean>() : patrolGroupBeans;
        if (mPatrolGroupBeanList.isEmpty()) {
            getView().showEmptyPatrolGroupListUi();
        } else {
            getView().showPatrolGroupListUi();
        }
    }

    public List<PatrolGroupBean> getPatrolGroupBeanList() {
        return mPatrolGroupBeanList;
    }

    public void selectPatrolGroup(int position) {
        // Positions outside 0 to size-1 are ignored.
        if (!isViewAttached() || position < 0 || position >= mPatrolGroupBeanList.size()) return;
        PatrolGroupBean patrolGroupBean = mPatrolGroupBeanList.get(position);
        getView().showSelectedPatrolGroupUiAction(patrolGroupBean);
        List<PatrolRouteBean> routes = patrolGroupBean.getPatrolRoute();
        // Null routes become an empty list before wrapping, so the route presenter receives a list
        // even when the group has no routes.
        mPatrolRouteListPresenter.updatePatrolRouteList(
                Observable.<List<PatrolRouteBean>>just(routes == null ? new ArrayList<PatrolRouteBean>() : routes));
    }
}
