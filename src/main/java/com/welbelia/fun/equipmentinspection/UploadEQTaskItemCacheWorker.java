/*
 * Each job takes its cached upload arg by id, adds the user token and id from its input, sends the
 * images and blocks on a latch for the reply. Jobs that end for good, but not those sent back for
 * a retry, add to a shared counter whose batch total decides the broadcast.
 */
package com.welbelia.fun.equipmentinspection;

import android.content.Intent;

import androidx.work.Worker;

import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemDataManager;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemServerInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;

import java.util.concurrent.CountDownLatch;

import rx.functions.Action1;

/**
 * Background job that submits one cached, completed task item (KEY_IdFlag) with its images. The
 * cache entry goes only when the server accepts it (ResultType 1). When the last of the KEY_Count
 * jobs of a batch ends, the "ACTION_UploadFinish" broadcast tells the task list to reload.
 */
public class UploadEQTaskItemCacheWorker extends Worker {

    public static final String KEY_UserToken = "KEY_EQTaskItem_UserToken";
    public static final String KEY_IdFlag = "KEY_IdFlag";
    public static final String KEY_UserId = "KEY_UserId";
    public static final String KEY_Count = "KEY_Count";

    /** Jobs of the current batch that have ended; reset when a batch is started. */
    public static int sInt_FinishCount = 0;

    @Override
    public Result doWork() {
        final Result[] result = {Result.RETRY};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String idFlag = getInputData().getString(KEY_IdFlag, "");
        EQTaskItemServerInterface.UploadEQTaskItemArg arg =
                EQTaskItemDataManager.sEQTaskItemDataModel.getUploadEQTaskItemArgMapCache().get(idFlag);
        // A missing cached arg, for instance one already uploaded and removed, still counts toward
        // the batch so the broadcast is not held back.
        if (arg == null) {
            finish();
            return Result.SUCCESS;
        }
        // Token and id come from this job's input rather than the cache, and are applied before
        // every send.
        arg.setUserToken(getInputData().getString(KEY_UserToken, ""));
        arg.setUserId(getInputData().getString(KEY_UserId, ""));
        EQTaskItemDataManager.sEQTaskItemDataModel.getUploadImgObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Only ResultType 1 removes the cache entry; any other type fails the job
                        // and leaves the entry cached.
                        if (resultBean.getResultType() == 1) {
                            EQTaskItemDataManager.sEQTaskItemDataModel.deleteUploadEQTaskItemMapCache(idFlag);
                            result[0] = Result.SUCCESS;
                        } else {
                            result[0] = Result.FAILURE;
                        }
                        countDownLatch.countDown();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As in the list worker, only a network failure asks WorkManager to run
                        // the job again.
                        result[0] = throwable instanceof ModelSource.NetworkException ? Result.RETRY : Result.FAILURE;
                        countDownLatch.countDown();
                    }
                });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A RETRY job will run again, so counting it now would let the count reach the total
        // early.
        if (result[0] != Result.RETRY) {
            finish();
        }
        return result[0];
    }

    /**
     * Synchronized on the class because jobs of a batch may end on different threads at once. With
     * KEY_Count 3, the third finished job lifts the count to 3 and sends the broadcast. A job
     * without KEY_Count uses 1 and broadcasts at once.
     */
    private void finish() {
        synchronized (UploadEQTaskItemCacheWorker.class) {
            sInt_FinishCount++;
            if (sInt_FinishCount >= getInputData().getInt(KEY_Count, 1)) {
                getApplicationContext().sendBroadcast(new Intent("ACTION_UploadFinish"));
            }
        }
    }
}
