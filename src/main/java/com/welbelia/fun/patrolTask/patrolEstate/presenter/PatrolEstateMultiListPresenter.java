/*
 * Loads the estates for the logged-in user and keeps the list for the view to read. The view's
 * user observable is chained into the estate request. On success the held list is replaced and the
 * view moves to its filled and setting states. Picking an estate only reports it to the view,
 * because this presenter holds no child presenters.
 */
package com.welbelia.fun.patrolTask.patrolEstate.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolEstate.model.PatrolEstateDataManager;
import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.fun.patrolTask.patrolEstate.view.inter.PatrolEstateMultiListView;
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
 * The estates in which patrol points are set. Choosing one tells the view, which then loads its
 * areas.
 */
public class PatrolEstateMultiListPresenter extends BasePresenter<PatrolEstateMultiListView> {
    /**
     * Kept so that detach can cancel a load that is still running.
     */
    private Subscription mSubscription;
    /**
     * Empty until the first successful load, so selection before then does nothing.
     */
    private List<PatrolEstateBean> mPatrolEstateBeanList = new ArrayList<>();

    public void reLoadFirstPage() {
        if (!isViewAttached()) return;
        // Marks a first-page load with no failure and no retry; both outcomes end the loading
        // state with all flags false.
        getView().showLoadingPatrolEstateListUi(true, false, false);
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
                        // Results that arrive after detach are dropped.
                        if (!isViewAttached()) return;
                        mPatrolEstateBeanList = patrolEstateBeans;
                        getView().showLoadingPatrolEstateListUi(false, false, false);
                        getView().showPatrolEstateListUi();
                        // Runs right after the list is shown, on each successful load.
                        getView().showSettingPatrolEstateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().showLoadingPatrolEstateListUi(false, false, false);
                        // Errors are sorted in this order. Common exceptions show the fail state.
                        // NoSuchElementException or the no-data state code shows the empty state.
                        // Any other error shows the fail state plus a toast.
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
     * Returns the held list itself, not a copy.
     */
    public List<PatrolEstateBean> getPatrolEstateBeanList() {
        return mPatrolEstateBeanList;
    }

    public void selectPatrolEstate(int position) {
        // Positions outside 0 to size-1 are ignored, so nothing happens while the list is empty.
        if (!isViewAttached() || position < 0 || position >= mPatrolEstateBeanList.size()) return;
        getView().showSelectedPatrolEstateUiAction(mPatrolEstateBeanList.get(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a load still in flight so its callbacks do not touch the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
