/*
 * Owns the estate list and two child presenters. The group presenter receives the route presenter
 * in its constructor, so choosing a group feeds the same route presenter this class exposes.
 * Attaching and detaching pass the same view to both children. Estates load by first asking the
 * view for the logged-in user and then requesting that user's estate list. The result replaces the
 * held list, which the view reads through getPatrolEstateBeanList.
 */
package com.welbelia.fun.patrolTask.patrolEstate.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolEstate.model.PatrolEstateDataManager;
import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.fun.patrolTask.patrolEstate.view.inter.PatrolEstate4GroupMultiListView;
import com.welbelia.fun.patrolTask.patrolGroup.presenter.PatrolGroup4RouteMultiListPresenter;
import com.welbelia.fun.patrolTask.patrolRoute.presenter.PatrolRouteListPresenter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

/**
 * The estate, group and route choice of a new patrol task: choosing an estate lists its groups,
 * choosing a group lists its routes. All three lists report to the same view.
 */
public class PatrolEstate4GroupMultiListPresenter extends BasePresenter<PatrolEstate4GroupMultiListView> {
    /**
     * Only the latest load is kept, and it is cancelled on detach.
     */
    private Subscription mSubscription;
    /**
     * Starts as an empty list, so selection and the getter work before the first load.
     */
    private List<PatrolEstateBean> mPatrolEstateBeanList = new ArrayList<>();
    private final PatrolRouteListPresenter mPatrolRouteListPresenter = new PatrolRouteListPresenter();
    private final PatrolGroup4RouteMultiListPresenter mPatrolGroup4RouteMultiListPresenter =
            new PatrolGroup4RouteMultiListPresenter(mPatrolRouteListPresenter);

    @Override
    public void attachView(PatrolEstate4GroupMultiListView view) {
        super.attachView(view);
        // The children share this view and must be attached too, or their isViewAttached checks
        // make them do nothing.
        mPatrolGroup4RouteMultiListPresenter.attachView(view);
        mPatrolRouteListPresenter.attachView(view);
    }

    public void updatePatrolEstateList() {
        if (!isViewAttached()) return;
        // Marks a first-page load with no failure and no retry. The same call with all flags false
        // ends the loading state on both success and error.
        getView().showLoadingPatrolEstateListUi(true, false, false);
        // The view's user observable is chained into the estate request, so no request is sent
        // until a user is emitted.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PatrolEstateBean>>>() {
                    @Override
                    public Observable<List<PatrolEstateBean>> call(UserInterface user) {
                        return PatrolEstateDataManager.sPatrolEstateDataModel.getPatrolEstateListObservable(user);
                    }
                })
                .subscribe(new Action1<List<PatrolEstateBean>>() {
                    @Override
                    public void call(List<PatrolEstateBean> patrolEstateBeans) {
                        // The view may have left while the request ran, so results that arrive
                        // after detach are dropped.
                        if (!isViewAttached()) return;
                        // The list is replaced, not merged, and the group and route lists are not
                        // reset here.
                        mPatrolEstateBeanList = patrolEstateBeans;
                        getView().showLoadingPatrolEstateListUi(false, false, false);
                        getView().showPatrolEstateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().showLoadingPatrolEstateListUi(false, false, false);
                        // Errors are sorted in this order. Common ones handled by
                        // ModelSourceExceptionUtils show the fail state. NoSuchElementException or
                        // the no-data state code shows the empty state. Anything else shows the
                        // fail state plus a failed-to-get-data toast.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailPatrolEstateListUi();
                        } else if (e instanceof NoSuchElementException
                                || (e instanceof ErrorCodeException && ((ErrorCodeException) e).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                            getView().showEmptyPatrolEstateListUi();
                        } else {
                            getView().showFailPatrolEstateListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    /**
     * Returns the held list itself, so the view reads the same object the presenter indexes.
     */
    public List<PatrolEstateBean> getPatrolEstateBeanList() {
        return mPatrolEstateBeanList;
    }

    public void selectPatrolEstate(int position) {
        // Positions out of range, such as -1 or the list size, are ignored, so nothing is chosen
        // while the list is empty.
        if (!isViewAttached() || position < 0 || position >= mPatrolEstateBeanList.size()) return;
        PatrolEstateBean patrolEstateBean = mPatrolEstateBeanList.get(position);
        getView().showSelectedPatrolEstateUiAction(patrolEstateBean);
        // Hands on the chosen estate's groups; the group presenter turns a null group list into an
        // empty one.
        mPatrolGroup4RouteMultiListPresenter.updatePatrolGroupList(patrolEstateBean.getPatrolGroup());
    }

    public PatrolGroup4RouteMultiListPresenter getPatrolGroup4RouteMultiListPresenter() {
        return mPatrolGroup4RouteMultiListPresenter;
    }

    public PatrolRouteListPresenter getPatrolRouteListPresenter() {
        return mPatrolRouteListPresenter;
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Detaches the children as well, then cancels a running estate load so its callbacks do
        // not reach the view.
        super.detachView(retainInstance);
        mPatrolGroup4RouteMultiListPresenter.detachView(retainInstance);
        mPatrolRouteListPresenter.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
