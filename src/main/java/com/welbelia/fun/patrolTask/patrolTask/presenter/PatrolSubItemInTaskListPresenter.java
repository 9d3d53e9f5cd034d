/*
 * Turns one patrol task into a flat list of rows for a list view: each area becomes a row followed
 * by rows for its points, numbered from 1 in that order. updatePatrolSubItemInTaskList must run
 * first, because it stores the task and builds mPatrolSubItemInTaskBeanList, which every lookup,
 * navigation and click method reads by position. Clicks on rows are forwarded to the view as
 * actions only when the row carries a point task. The navigation helpers search the built list by
 * equals to find a row's number and scroll to it.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolSubItemInTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolSubItemInTaskListView;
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

public class PatrolSubItemInTaskListPresenter extends BasePresenter<PatrolSubItemInTaskListView> {
    /**
     * Null until the first successful build, so the position-based methods below must not be
     * called before the list has been shown.
     */
    List<PatrolSubItemInTaskBean> mPatrolSubItemInTaskBeanList;
    private PatrolTaskBean mPatrolTaskBean;
    private Subscription mSubscription;

    /**
     * The task is stored before the attach check, so later skip actions still see it.
     */
    public void updatePatrolSubItemInTaskList(PatrolTaskBean patrolTaskBean) {
        mPatrolTaskBean = patrolTaskBean;
        if (!isViewAttached()) return;
        PatrolSubItemInTaskListView iView = getView();
        iView.showLoadingPatrolSubItemInTaskListUi();
        // With no scheduler given, just and map run on the calling thread during subscribe, and
        // the result or error reaches the handlers below before this call returns.
        mSubscription = Observable.just(mPatrolTaskBean)
                .map(getSubItemFromTaskFunc()).subscribe(new Action1<List<PatrolSubItemInTaskBean>>() {
                    @Override
                    public void call(List<PatrolSubItemInTaskBean> patrolSubItemInTaskBeanList) {
                        if (!isViewAttached()) return;
                        mPatrolSubItemInTaskBeanList = patrolSubItemInTaskBeanList;
                        PatrolSubItemInTaskListView iView = getView();
                        iView.showPatrolSubItemInTaskListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;

                        // Errors handled by the shared utility still get the fail screen. A
                        // NoSuchElementException shows the empty state without a message. Anything
                        // else shows the fail screen plus the server's state message or a generic
                        // failure text.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            PatrolSubItemInTaskListView iView = getView();
                            iView.showFailPatrolSubItemInTaskListUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            PatrolSubItemInTaskListView iView = getView();
                            iView.showEmptyPatrolSubItemInTaskListUi();
                            return;
                        }

                        PatrolSubItemInTaskListView iView = getView();
                        iView.showFailPatrolSubItemInTaskListUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Func1<PatrolTaskBean, List<PatrolSubItemInTaskBean>> getSubItemFromTaskFunc() {
        return new Func1<PatrolTaskBean, List<PatrolSubItemInTaskBean>>() {
            @Override
            public List<PatrolSubItemInTaskBean> call(PatrolTaskBean patrolTaskBean) {
                List<PatrolSubItemInTaskBean> resultPatrolSubItemInTaskBeanList = new ArrayList<>();
                ArrayList<PatrolAreaTaskBean> patrolAreaTaskBeanArrayList = patrolTaskBean.getPatrolAreaTasks();
                // Reference time for the first checked point; it then moves to each checked
                // point's done time and is not reset between areas.
                DateTime lastDoneTime = patrolTaskBean.getStartTime();
                boolean isAllInOrder = patrolTaskBean.isAllInOrder();
                // Incremented before each row is added, so every row's itemIndex equals its list
                // position plus one; areas A with two points and B with one give A=1, its points 2
                // and 3, B=4 and its point 5.
                int itemIndex = 0;
                for (int i = 0; i < patrolAreaTaskBeanArrayList.size(); i++) {
                    PatrolAreaTaskBean patrolAreaTaskBean = patrolAreaTaskBeanArrayList.get(i);
                    itemIndex++;
                    int areaPosition;
                    // 1 marks the first area, 2 the last and 3 any middle one; with a single area
                    // the first check wins, so it gets 1. Point rows use the same scheme within
                    // their area.
                    if (i == 0) {
                        areaPosition = 1;
                    } else if (i == patrolAreaTaskBeanArrayList.size() - 1) {
                        areaPosition = 2;
                    } else {
                        areaPosition = 3;
                    }
                    PatrolSubItemInTaskBean patrolSubItemInTaskBean = PatrolSubItemInTaskBean.newPatrolAreaInstance(
                            itemIndex,
                            i,
                            patrolAreaTaskBean,
                            areaPosition,
                            patrolTaskBean
                    );
                    resultPatrolSubItemInTaskBeanList.add(patrolSubItemInTaskBean);
                    ArrayList<PatrolPointTaskBean> patrolPointTaskBeanArrayList = patrolAreaTaskBean.getPatrolPointTasks();
                    for (int j = 0; j < patrolPointTaskBeanArrayList.size(); j++) {
                        PatrolPointTaskBean patrolPointTaskBean = patrolPointTaskBeanArrayList.get(j);
                        itemIndex++;
                        int pointPosition;
                        if (j == 0) {
                            pointPosition = 1;
                        } else if (j == patrolPointTaskBeanArrayList.size() - 1) {
                            pointPosition = 2;
                        } else {
                            pointPosition = 3;
                        }
                        DateTime arriveTime;
                        boolean isBeforeAreaArriveTime = false;
                        Boolean nullStatus = PatrolPointTaskBean.chooseObj8Status(patrolPointTaskBean, false, true, true);
                        // The arrival check runs only for tasks flagged all-in-order and for
                        // points where chooseObj8Status with these flags returns true.
                        if (isAllInOrder && nullStatus) {
                            long arriveTimeInt = patrolPointTaskBean.getArriveTime();
                            DateTime doneTime = patrolPointTaskBean.getDoneTime();
                            String doneTimeStr = doneTime.toString();
                            // A non-positive arrive time skips the comparison, but lastDoneTime
                            // still advances to this point's done time.
                            if (arriveTimeInt > 0) {
                                // arrive time counts in minutes from the previous point's done time
                                int arriveTimeInt1 = (int)arriveTimeInt;
                                arriveTime = lastDoneTime.plusMinutes(arriveTimeInt1);
                                String arriveTimeStr = arriveTime.toString();
                                // Flags the point when its allowed arrival moment falls before its
                                // actual done time: start 08:00, arrive time 30 and done 08:45
                                // give a limit of 08:30, so the flag is set; done 08:20 would
                                // leave it false.
                                if (arriveTime.isBefore(doneTime)) {
                                        isBeforeAreaArriveTime = true;
                                }
                            }
                            lastDoneTime = doneTime;
                        }

                        PatrolSubItemInTaskBean pointPatrolSubItemInTaskBean = PatrolSubItemInTaskBean.newPatrolPointInstance(
                                itemIndex,
                                i,
                                j,
                                patrolAreaTaskBean,
                                patrolPointTaskBean,
                                areaPosition,
                                pointPosition,
                                patrolTaskBean,
                                isBeforeAreaArriveTime
                        );
                        resultPatrolSubItemInTaskBeanList.add(pointPatrolSubItemInTaskBean);
                    }
                }
                return resultPatrolSubItemInTaskBeanList;
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Releases the subscription held from the last build once the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PatrolSubItemInTaskBean> getPatrolSubItemInTaskBeanList() {
        return mPatrolSubItemInTaskBeanList;
    }

    /**
     * position is zero-based into the built list; an out-of-range position throws from List.get.
     */
    public PatrolSubItemInTaskBean getPatrolSubItemInTaskBean8Position(int position) {
        PatrolSubItemInTaskBean patrolSubItemInTaskBean = mPatrolSubItemInTaskBeanList.get(position);
        return patrolSubItemInTaskBean;
    }

    /**
     * Like the other row handlers, this calls getView without an attach check, so it assumes the
     * view is attached.
     */
    public void selectPatrolSubItemInTask(int position) {
        PatrolSubItemInTaskBean patrolSubItemInTask = getPatrolSubItemInTaskBean8Position(position);
        PatrolSubItemInTaskListView iView = getView();
        iView.showSelectedPatrolSubItemInTaskUiAction(patrolSubItemInTask);
    }

    public int getPatrolSubItemInTaskListSize() {
        return mPatrolSubItemInTaskBeanList.size();
    }

    /**
     * Returns the 1-based itemIndex of the first row whose point task equals the target, or null
     * when none matches; rows with no point task are passed over.
     */
    public Integer getIndexOfPointTask(PatrolPointTaskBean targetPatrolPointTaskBean) {
        for (PatrolSubItemInTaskBean patrolSubItemInTaskBean : mPatrolSubItemInTaskBeanList) {
            PatrolPointTaskBean patrolPointTaskBean = patrolSubItemInTaskBean.getPatrolPointTask();
            if (patrolPointTaskBean != null && patrolPointTaskBean.equals(targetPatrolPointTaskBean)) {
                int itemIndex = patrolSubItemInTaskBean.getItemIndex();
                return itemIndex;
            }
        }

        return null;
    }

    /**
     * Same search as getIndexOfPointTask, matching on the row's area task instead.
     */
    public Integer getIndexOfAreaTask(PatrolAreaTaskBean targetPatrolAreaTaskBean) {
        for (PatrolSubItemInTaskBean patrolSubItemInTaskBean : mPatrolSubItemInTaskBeanList) {
            PatrolAreaTaskBean patrolAreaTaskBean = patrolSubItemInTaskBean.getPatrolAreaTask();
            if (patrolAreaTaskBean != null && patrolAreaTaskBean.equals(targetPatrolAreaTaskBean)) {
                int itemIndex = patrolSubItemInTaskBean.getItemIndex();
                return itemIndex;
            }
        }

        return null;
    }

    public Integer goToPatrolSubItemList8point(PatrolPointTaskBean targetPatrolPointTaskBean) {
        Integer indexOfPointTask = getIndexOfPointTask(targetPatrolPointTaskBean);
        if (indexOfPointTask != null) {
            // itemIndex minus one is the zero-based list position of the row.
            int position = indexOfPointTask - 1;
            PatrolSubItemInTaskListView iView = getView();
            iView.goToPatrolSubItemList8Index(position);
            return position;
        }
        return null;
    }

    public void goToPatrolSubItemList8area(PatrolAreaTaskBean targetPatrolAreaTaskBean) {
        Integer indexOfAreaTask = getIndexOfAreaTask(targetPatrolAreaTaskBean);
        if (indexOfAreaTask != null) {
            // i ends up as the smaller of 3 and the area's point count, so the target shows the
            // area row plus up to three of its points: an area at itemIndex 4 with 5 points
            // targets 7, position 6, its third point; with no points it targets the area row
            // itself.
            int i = 3;
            int size = targetPatrolAreaTaskBean.getPatrolPointTasks().size();
            if (size <= 3) {
                i = size;
            }
            int postionShow = indexOfAreaTask + i;
            // Clamped to the list size so that, after the final minus one, the position never goes
            // past the last row.
            if (postionShow > getPatrolSubItemInTaskListSize()) {
                postionShow = getPatrolSubItemInTaskListSize();
            }
            PatrolSubItemInTaskListView iView = getView();
            iView.goToPatrolSubItemList8Index(postionShow - 1);
        }
    }

    public void skipPatrolSubItemInTask(int position) {
        PatrolSubItemInTaskBean patrolSubItemInTaskBean8Position = getPatrolSubItemInTaskBean8Position(position);
        PatrolPointTaskBean patrolPointTaskBean = patrolSubItemInTaskBean8Position.getPatrolPointTask();
        if (patrolPointTaskBean != null) {
            PatrolSubItemInTaskListView iView = getView();
            // Passes the whole task stored by updatePatrolSubItemInTaskList along with the point.
            iView.showSkipPointTaskUiAction(patrolPointTaskBean, mPatrolTaskBean);
        }
    }

    public void executePatrolSubItemInTask(int position) {
        PatrolSubItemInTaskBean patrolSubItemInTaskBean8Position = getPatrolSubItemInTaskBean8Position(position);
        PatrolPointTaskBean patrolPointTaskBean = patrolSubItemInTaskBean8Position.getPatrolPointTask();
        if (patrolPointTaskBean != null) {
            PatrolSubItemInTaskListView iView = getView();
            // Sends the row's 1-based itemIndex, not the zero-based position this method was
            // called with.
            iView.showExecutePointTaskUiAction(patrolSubItemInTaskBean8Position.getItemIndex(), patrolPointTaskBean);
        }
    }

    public void clickRemarkWarn(int position) {
        PatrolSubItemInTaskBean patrolSubItemInTaskBean8Position = getPatrolSubItemInTaskBean8Position(position);
        PatrolPointTaskBean patrolPointTaskBean = patrolSubItemInTaskBean8Position.getPatrolPointTask();
        if (patrolPointTaskBean != null) {
            PatrolSubItemInTaskListView iView = getView();
            iView.showRemarkWarnUiAction(patrolPointTaskBean);
        }
    }

    public void refreshMissionContentText4Show(int position, String missionContentText4Show) {
        // There is no null check on the point task, so position must refer to a point row; the
        // text is set on that point in place and the whole list is redrawn.
        mPatrolSubItemInTaskBeanList.get(position).getPatrolPointTask().setMissionContentText4Show(missionContentText4Show);
        PatrolSubItemInTaskListView iView = getView();
        iView.showPatrolSubItemInTaskListUi();
    }
}
