/*
 * Loads the patrol area tasks for one id into a cached list and drives a PatrolAreaTaskListView
 * through loading, list, empty and failure states. The list field is null until the first
 * response, which lets updatePatrolAreaTaskList show the loading UI only on the first load while
 * later refreshes keep the current list on screen. A NoSuchElementException stores an empty list
 * rather than leaving null, so getPatrolAreaTaskListSize returns 0 after an empty result. The view
 * reads items back by position, and selectPatrolAreaTask forwards a chosen item to the view.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.PatrolAreaTaskDataManager;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.PatrolAreaTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolAreaTask.view.inter.PatrolAreaTaskListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolAreaTaskListPresenter extends BasePresenter<PatrolAreaTaskListView> {

    private Subscription mSubscription;
    private String mPatrolAreaTaskId;
    /**
     * Null until a success or an empty result arrives while a view is attached; other failures
     * leave it as it was.
     */
    List<PatrolAreaTaskBean> mPatrolAreaTaskBeanList;
    public PatrolAreaTaskListPresenter(String patrolAreaTaskId) {
        mPatrolAreaTaskId=patrolAreaTaskId;
    }

    public void updatePatrolAreaTaskList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only while nothing has been loaded, e.g. on the first call but
        // not on a refresh after a success.
        if (mPatrolAreaTaskBeanList==null) {
            getView().showLoadingPatrolAreaTaskListUi();
        }

        PatrolAreaTaskServerInterface.GetPatrolAreaTaskListArg arg = new PatrolAreaTaskServerInterface.GetPatrolAreaTaskListArg(mPatrolAreaTaskId);
        mSubscription = PatrolAreaTaskDataManager.sPatrolAreaTaskDataModel.getBuzObjListObservable(arg).Observable().subscribe(new Action1<List<PatrolAreaTaskBean>>() {
            @Override
            public void call(List<PatrolAreaTaskBean> patrolAreaTaskBeanList) {

                if (!isViewAttached()) {
                    return;
                }
                // Replaced wholesale by the new response, so positions refer to the latest list.
                mPatrolAreaTaskBeanList=patrolAreaTaskBeanList;
                getView().showPatrolAreaTaskListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                // True means the common handler already reported the error; the list keeps its old
                // contents and only the failure state is shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                    getView().showFailPatrolAreaTaskListUi();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    mPatrolAreaTaskBeanList=new ArrayList<PatrolAreaTaskBean>();
                    getView().showEmptyPatrolAreaTaskListUi();
                } else {
                    getView().showFailPatrolAreaTaskListUi();
                    // Server error codes show the server's own message instead of the generic
                    // failed-to-get-data text.
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        showInfo(stateMsg);
                        return;
                    }
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending request so its callbacks no longer run after detaching.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

     public List<PatrolAreaTaskBean> getPatrolAreaTaskBeanList() {
        return mPatrolAreaTaskBeanList;
    }

    public PatrolAreaTaskBean getPatrolAreaTaskBean8Position(int position) {
        // Positions are indexes into the latest list; an index outside 0 to size minus 1 makes
        // List.get throw IndexOutOfBoundsException.
        return mPatrolAreaTaskBeanList.get(position);
    }

    public void selectPatrolAreaTask(int position) {
        // Does not check for an attached view, so it is meant for calls made while the view is
        // showing the list.
        PatrolAreaTaskBean patrolAreaTaskBean = getPatrolAreaTaskBean8Position(position);
        PatrolAreaTaskListView view = getView();
        view.showSelectedPatrolAreaTaskUiAction(patrolAreaTaskBean);
    }

    /**
     * Needs a list to have been stored; returns 0 after an empty result.
     */
    public int getPatrolAreaTaskListSize() {
        return mPatrolAreaTaskBeanList.size();
    }
}
