/*
 * Uploads one cached patrol point submission as a WorkManager job and removes it from the cache
 * once the server accepts it. doWork looks the record up by user id and storage key in the shared
 * model's submitter cache and ends with SUCCESS when nothing is found. Otherwise it submits the
 * record and blocks on a one-count latch until a callback sets the outcome. Server result type 1
 * deletes the cached record and saves a timestamped result, and every other type gives FAILURE.
 * Timeouts and network errors give RETRY so WorkManager runs the job again, and other errors give
 * FAILURE. Progress text goes to L.e and to an in-app broadcast.
 */
package com.welbelia.fun.patrolTask.patrolTask.model;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterResultBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;

public class PatrolUploadCacheWorker extends Worker {

    public static final String KEY_UserToken = "KEY_UserToken";
    public static final String KEY_UserId = "KEY_UserId";
    public static final String KEY_StorageKey4PatrolTaskAndPoint = "KEY_StorageKey4PatrolTaskAndPoint";

    @Override
    public Result doWork() {
        // The one-element array lets the anonymous callbacks set the outcome; if the latch wait is
        // interrupted before a callback runs, the job returns RETRY.
        final Result[] result = {Result.RETRY};
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        String lUserToken = getInputData().getString(KEY_UserToken, "");
        String lUserId = getInputData().getString(KEY_UserId, "");
        String lStorageKey = getInputData().getString(KEY_StorageKey4PatrolTaskAndPoint, "");

        // The cache is keyed first by user id and then by storage key, so a record saved under
        // another user is not found here.
        PatrolTaskSubmitterBean patrolTaskSubmitterBean = PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskSubmitterMapCache(lUserId).get(lStorageKey);
        // 本批次要提交巡邏打點的資料
        ArrayList<PatrolTaskSubmitterBean> lPatrolTaskSubmitterBeanList = new ArrayList<>();
        // Each batch holds at most this one looked-up record.
        if (patrolTaskSubmitterBean != null) {
            lPatrolTaskSubmitterBeanList.add(patrolTaskSubmitterBean);
        }


        // 日誌記錄------------------------------------------------------------------------------------------
        StringBuilder logMsg = new StringBuilder("");
        int count = lPatrolTaskSubmitterBeanList.size();
        logMsg.append("當前準備提交的緩存數據為：" + count + "條打點\n");
        for (PatrolTaskSubmitterBean patrolTaskSubmitterBeanTmp : lPatrolTaskSubmitterBeanList) {
            logMsg.append("該點Key值為：" + patrolTaskSubmitterBeanTmp.getKey4Storage() + "或" + patrolTaskSubmitterBeanTmp.getKey4Storage2() + "；Value值為" + patrolTaskSubmitterBeanTmp.toString());
            logMsg.append("\n");
        }
        String toastMsg = logMsg.toString();
        // With no cached record there is nothing to send, so the job reports SUCCESS and is not
        // retried; this happens before any debug message is sent, so an empty run leaves no log.
        if (count < 1) {
            return Worker.Result.SUCCESS;
        }
        // ----------------------------------------------------------------------------------------------

        showDebugMessage("=====後台任務SubmitPatrolTaskWork開始提交「測試版提示，正式不存在」");
        showDebugMessage(toastMsg);

        // The token and user id go with the batch; the model's observable performs the submission
        // when subscribe is called below.
        final PatrolTaskServerInterface.SubmitPatrolTaskWorkArg targetArg = new PatrolTaskServerInterface.SubmitPatrolTaskWorkArg(lPatrolTaskSubmitterBeanList, lUserToken, lUserId);
        Observable<ResultBean> loadObservable = PatrolTaskDataManager.sPatrolTaskDataModel.submitPatrolTaskWorkObservable1(targetArg);
        Action1<ResultBean> onSuccessCallBack = new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {

                // Each branch sets the result and counts the latch down exactly once; for example,
                // type 4 builds "(4)" plus the delay string, logs it through afterFail and ends
                // with FAILURE.
                int resultType = resultBean.getResultType();
                String resultTypeStr = "(" + resultType + ")";
                String messageStr;
                switch (resultType) {
                    case 1:
                        // The list holds at most one record. Its cache entry is removed before the
                        // result is saved, and the result is stamped with the device's current
                        // time, not a server time.
                        for (PatrolTaskSubmitterBean patrolTaskSubmitterBeanTmp : lPatrolTaskSubmitterBeanList) {
                            // 成功就把緩存清掉
                            PatrolTaskDataManager.sPatrolTaskDataModel.deletePatrolTaskSubmitterMapCache8StorageKey(patrolTaskSubmitterBeanTmp);
                            // 儲存提交巡邏點傳回的最新的「本次巡邏」result資料狀態
                            // A point kept offline has no user id yet: the result takes the user it was sent for.
                            patrolTaskSubmitterBeanTmp.setUserId(lUserId);
                            PatrolTaskSubmitterResultBean patrolItem = new PatrolTaskSubmitterResultBean(patrolTaskSubmitterBeanTmp, DateTime.now());
                            PatrolTaskDataManager.sPatrolTaskDataModel.savePatrolTaskSubmitterResult(patrolItem);
                        }
                        showDebugMessage("===== 後台任務SubmitPatrolTaskWork提交成功");
                        result[0] = Result.SUCCESS;
                        countDownLatch.countDown();//计数减一
                        break;
                    case 2:
                        // Unlike the other failure types, this message is fixed text rather than a
                        // string resource.
                        messageStr = "任務不存在";
                        afterFail("後台返回 - ", resultTypeStr + messageStr);
                        result[0] = Result.FAILURE;
                        countDownLatch.countDown();//计数减一
                        break;
                    case 3:
                        messageStr = getResourceString(R.string.patrol_submit_patrol_task_work_not_start);
                        afterFail("後台返回 - ", resultTypeStr + messageStr);
                        result[0] = Result.FAILURE;
                        countDownLatch.countDown();//计数减一
                        break;
                    case 4:
                        messageStr = getResourceString(R.string.patrol_submit_patrol_task_work_delay);
                        afterFail("後台返回 - ", resultTypeStr + messageStr);
                        result[0] = Result.FAILURE;
                        countDownLatch.countDown();//计数减一
                        break;
                    case 5:
                        messageStr = getResourceString(R.string.patrol_submit_patrol_task_work_no_permission);
                        afterFail("後台返回 - ", resultTypeStr + messageStr);
                        result[0] = Result.FAILURE;
                        countDownLatch.countDown();//计数减一
                        break;
                    default:
                        // Any type outside 1 to 5, including 0, lands here and is treated as a
                        // final failure.
                        messageStr = getResourceString(R.string.patrol_submit_patrol_task_work_fail);
                        afterFail("後台返回 - ", resultTypeStr + messageStr);
                        result[0] = Result.FAILURE;
                        countDownLatch.countDown();//计数减一
                        break;
                }
            }
        };

        Action1<Throwable> onFailCallBack = new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // 手機斷訊/連上不了網路
                if (throwable instanceof SocketTimeoutException || throwable instanceof ModelSource.NetworkException) {
                    result[0] = Result.RETRY;
                    showDebugMessage("打點數據上傳任務失敗：網絡原因，5分鐘後重啟「測試版提示，正式不存在」");
                } else {
                    result[0] = Result.FAILURE;
                    afterFail("Throwable = ", "" + throwable.getClass().getSimpleName());
                }

                // This check is separate from the retry decision above and only decides whether
                // the server's state message is shown to the user; both branches release the latch
                // once.
                if (throwable instanceof ErrorCodeException) {
                    String messageStr = "";
                    // The state message from the server's RequestStatus is both logged and passed
                    // to showInfo.
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    requestStatus.getStateCode();
                    String errorMsg = requestStatus.getStateMsg();

                    messageStr = errorMsg;

                    showDebugMessage(messageStr);
                    showInfo(messageStr);
                    countDownLatch.countDown();//计数减一
                } else {
                    // 這個不會顯示給使用者
                    throwable.printStackTrace();
                    countDownLatch.countDown();//计数减一
                }
            }
        };

        loadObservable.subscribe(onSuccessCallBack, onFailCallBack);
        try {
            countDownLatch.await();//等待，直到倒数结束
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * 上傳打點數據失敗後，後續處理
     */
    private void afterFail(String title, String text) {
        // Only logs and broadcasts the text; the FAILURE result that stops retries is set by each
        // caller, not here.
        showDebugMessage("打點數據上傳任務失敗：" + title + text + "，結束不重啟「測試版提示，正式不存在」");
    }


    /**
     * Every debug line goes both to L.e under the worker's tag and to the in-app broadcast, using
     * the application context because a worker has no activity.
     */
    private void showDebugMessage(String message) {
        L.e("PatrolUploadCacheWorker", message);
        this.sendLogSender(getApplicationContext(), message);
    }

    /**
     * Sends the text as a broadcast with action "Patrol_Log" and extra "Patrol_Log_Message". Any
     * receiver in this app registered for that action gets every debug message.
     */
    public static void sendLogSender(Context pContext, String pMessage) {
        Intent intent = new Intent("Patrol_Log");
        intent.putExtra("Patrol_Log_Message", pMessage);
        intent.setPackage(pContext.getPackageName());
        pContext.sendBroadcast(intent);
    }


    /**
     * Resolves the resource through the application context, which is the only context a worker
     * holds.
     */
    private String getResourceString(int pResId) {
        Context context = getApplicationContext();
        return context.getString(pResId);
    }

    /**
     * Passes the resource id to Toast.Short with the application context.
     */
    private void showInfo(int pResId) {
        Context context = getApplicationContext();
        Toast.Short(context, pResId);
    }

    /**
     * Passes the text to Toast.Short with the application context; the error callback calls this
     * on the thread that delivers the error.
     */
    private void showInfo(String pMessage) {
        Context context = getApplicationContext();
        Toast.Short(context, pMessage);
    }
}
