/*
 * Runs as a WorkManager job that asks the shared patrol data model for the patrol task list of one
 * date and reports whether that load finished. doWork reads the user token and date string from
 * its input data, and Joda parses the date string into one DateTime that serves as both start and
 * end of the request. It then subscribes to the model's observable and blocks on a one-count latch
 * until the success or error callback records the outcome. An emitted list means SUCCESS whatever
 * it contains, and an error means FAILURE.
 */
package com.welbelia.fun.patrolTask.patrolTask.model;

import androidx.work.Worker;

import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;

public class PatrolGetTaskListCacheWorker extends Worker {

    public final static String KEY_UserToken = "KEY_UserToken";
    public final static String KEY_StartDate = "KEY_StartDate";

    @Override
    public Result doWork() {
        // A one-element array lets the anonymous callbacks write the outcome, because they can
        // only capture final locals; it stays RETRY if the wait is interrupted before a callback
        // runs.
        final Result[] result = {Result.RETRY};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        String lUserToken = getInputData().getString(KEY_UserToken, "");
        if (lUserToken == null) {
            return Result.FAILURE;
        }
        String lStartDateStr = getInputData().getString(KEY_StartDate, "");
        DateTime lStartDate = new DateTime(lStartDateStr);
        DateTime lEndDate = lStartDate;
        PatrolTaskServerInterface.GetPatrolTaskListArg targetArg = new PatrolTaskServerInterface.GetPatrolTaskListArg(lStartDate, lEndDate,  lUserToken);
        Observable<List<PatrolTaskBean>> loadObservable = PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskObjListObservable1(targetArg);
        Action1<List<PatrolTaskBean>> onSuccessCallBack = new Action1<List<PatrolTaskBean>>() {
            @Override
            public void call(List<PatrolTaskBean> patrolTaskBeans) {
                result[0] = Result.SUCCESS;
                countDownLatch.countDown();
            }
        };
        Action1<Throwable> onFailCallBack = new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                result[0] = Result.FAILURE;
                countDownLatch.countDown();
            }
        };
        // Only the two callbacks count the latch down, so the observable must emit an item or an
        // error for doWork to return.
        loadObservable.subscribe(onSuccessCallBack, onFailCallBack);

        try {
            countDownLatch.await();//等待，直到倒数结束
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }
}
