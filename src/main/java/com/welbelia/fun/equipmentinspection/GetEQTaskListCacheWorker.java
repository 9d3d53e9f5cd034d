/*
 * Runs on the worker's thread. It reads the logged-in user, builds a multi-page query for that
 * day, subscribes to page 1 and blocks on a latch until either callback has stored the job result.
 */
package com.welbelia.fun.equipmentinspection;

import androidx.work.Worker;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.utils.mvp.model.ModelSource;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * Background job that loads the first page of the logged-in user's equipment task list for one
 * day (KEY_DateTime) into the task data model's page cache, then waits until the load reports back.
 */
public class GetEQTaskListCacheWorker extends Worker {

    public static final String KEY_DateTime = "KEY_DateTime";

    @Override
    public Result doWork() {
        // A one-slot array lets the anonymous callbacks set the result; RETRY stands if the wait
        // is interrupted before any callback runs.
        final Result[] result = {Result.RETRY};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        UserInterface user;
        try {
            // With no readable login there is nothing to load, so the job fails without retry.
            user = AppConfiguration.getInstance().getUserLoginBean();
        } catch (Exception e) {
            return Result.FAILURE;
        }
        EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg arg = new EquipmentTaskServerInterface.GetEquipmentTaskMultiListArg();
        arg.setUser(user);
        // An absent key falls back to the current time, so the default query is for today; the
        // string is parsed as an ISO date-time.
        arg.setStartDate(new DateTime(getInputData().getString(KEY_DateTime, DateTime.now().toString())));
        // Page 1 fills the model's cache; the returned list itself is not kept here.
        EquipmentTaskDataManager.sEquipmentTaskDataModel.getBuzObjMultiListObservable(1, arg).Observable()
                .subscribe(new Action1<List<EquipmentTaskBean>>() {
                    @Override
                    public void call(List<EquipmentTaskBean> equipmentTaskBeans) {
                        result[0] = Result.SUCCESS;
                        countDownLatch.countDown();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a network failure is worth another run.
                        result[0] = throwable instanceof ModelSource.NetworkException ? Result.RETRY : Result.FAILURE;
                        countDownLatch.countDown();
                    }
                });
        try {
            // Blocks until a callback counts down, so doWork does not return the initial value
            // while the request is still running.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }
}
