/*
 * Loads the patrol monitor list for a chosen date and the logged-in user, and keeps that list for
 * a view that reads entries by position. The search date starts at the moment of construction.
 * pickSearchDate lets the user choose a date no later than now, then refreshes the date label and
 * the list. Each load cancels the previous one, waits for the view's login action to emit a user,
 * and then requests the list for that user and the current date. An empty result or a no-data
 * state code shows the empty UI. The position and size accessors need a list to have been set
 * first.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolMonitor.model.PatrolMonitorDataManager;
import com.welbelia.fun.patrolTask.patrolMonitor.model.PatrolMonitorServerInterface;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolMonitor.view.inter.PatrolMonitorListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

public class PatrolMonitorListPresenter
        extends BasePresenter<PatrolMonitorListView> {
    private Subscription mSubscription;

    private DateTime mSearchDate;

    {
        // Set in an instance initializer, so every new presenter starts on the current date and
        // time.
        mSearchDate = DateTime.now();
    }

    /**
     * Stays null until a load succeeds or comes back with no elements. Null is also the signal to
     * show the loading UI.
     */
    List<PatrolMonitorBean> mPatrolMonitorBeanList;

    public DateTime getSearchDate() {
        return mSearchDate;
    }

    public void pickSearchDate() {
        // There is no attached-view check here. The picker gets the current date as its start
        // value, null as its lower bound and now as its upper bound.
        PatrolMonitorListView getView = getView();
        getView.showDatePickerUiAction(mSearchDate, null, DateTime.now())
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        // The picked date is stored before the refresh so that the new request
                        // uses it.
                        mSearchDate = dateTime;

                        updateRecordListAllUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void updateRecordListAllUi() {
        // The label uses the pattern yyyy/MM/dd: a four-digit year, then a two-digit month and
        // day.
        getView().showSearchDateUi(mSearchDate.toString("yyyy/MM/dd"));

        updatePatrolMonitorList();
    }

    public void updatePatrolMonitorList() {
        if (!isViewAttached()) return;

        // The loading UI appears only before the first list arrives. Later refreshes keep the old
        // list on screen until the new one replaces it.
        if (mPatrolMonitorBeanList == null) {
            getView().showLoadingPatrolMonitorListUi();
        }

        // The earlier load is cancelled so a slower answer for an older date cannot overwrite the
        // list for the new date.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The list request is built only once the login action emits a user, and it reads
        // mSearchDate at that moment.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PatrolMonitorBean>>>() {
                    @Override
                    public Observable<List<PatrolMonitorBean>> call(UserInterface user) {
                        PatrolMonitorServerInterface.GetPatrolMonitorListArg arg =
                                new PatrolMonitorServerInterface.GetPatrolMonitorListArg(user, mSearchDate);
                        return PatrolMonitorDataManager.sPatrolMonitorDataModel.getBuzObjListObservable(arg)
                                .setMode(2)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<PatrolMonitorBean>>() {
                    @Override
                    public void call(List<PatrolMonitorBean> PatrolMonitorBeanList) {
                        if (!isViewAttached()) return;

                        // The whole list is replaced, and the view then rereads it through the
                        // size and position accessors.
                        mPatrolMonitorBeanList = PatrolMonitorBeanList;

                        getView().showPatrolMonitorListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        boolean dealResult = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        if (dealResult) {
                            getView().showFailPatrolMonitorListUi();

                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            // An empty list is set rather than null, so the size and position
                            // accessors work while the empty UI shows.
                            mPatrolMonitorBeanList = new ArrayList<PatrolMonitorBean>();
                            getView().showEmptyPatrolMonitorListUi();

                            return;
                        }

                        // The failure UI is shown first. For a no-data state code the empty UI
                        // then replaces it, but the stored list keeps its previous value, which
                        // may still be null.
                        getView().showFailPatrolMonitorListUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException)
                                    throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyPatrolMonitorListUi();
                            } else {

                                showInfo(stateMsg);
                            }

                        } else {
                            // Errors that are not server errors show a generic string resource and
                            // print the stack trace.
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null &&
                !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PatrolMonitorBean> getPatrolMonitorBeanList() {
        return mPatrolMonitorBeanList;
    }

    public PatrolMonitorBean getPatrolMonitorBean8Position(int position) {
        // Throws if no list has been set yet or if the position is out of range.
        return mPatrolMonitorBeanList.get(position);
    }

    public void selectPatrolMonitor(int clickPosition) {
        // Looks up the entry by position and hands it to the view's selection action, with no
        // attached-view check.
        final PatrolMonitorBean patrolMonitorBean = getPatrolMonitorBean8Position(clickPosition);
        getView().showSelectedPatrolMonitorUiAction(patrolMonitorBean);
    }

    public int getPatrolMonitorListSize() {
        // Throws NullPointerException if no list has been set yet.
        return mPatrolMonitorBeanList.size();
    }
}
