/*
 * Schedules WorkManager jobs that push locally cached malfunction reports and patrol point records
 * to the server, and that download patrol task lists and malfunction classes. Every method builds
 * one-time requests that need a connected network and passes a token or cache key through each
 * request's input Data. It enqueues the list under a unique name with REPLACE, which cancels
 * unfinished work already registered under that name. The upload methods read pending keys from
 * static data models, queue one request per key and skip the enqueue when there are none. The
 * download methods always queue a fixed set of requests, and the requests in one list run in
 * parallel, not as a chain.
 */
package com.welbelia.fun.uploadCache;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolGetTaskListCacheWorker;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolUploadCacheWorker;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionGetClassCacheWorker;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.UploadMalfunctionCacheWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class UploadCacheDataManager {
    public static final String UNIQUE_WORK_NAME_UploadPatrolPointsCache = "UploadPatrolPointsCache";
    public static final String UNIQUE_WORK_NAME_UploadPatrolCache = "UploadPatrolCache";

    public static final String UNIQUE_WORK_NAME_LocationBuildingCacheWorker = "UNIQUE_WORK_NAME_LocationBuildingCacheWorker";
    public static final String UNIQUE_WORK_NAME_MalfunctionGetCache = "UNIQUE_WORK_NAME_MalfunctionGetCache";
    public static final String UNIQUE_WORK_NAME_MalfunctionGetHouseCacheWorker = "UNIQUE_WORK_NAME_MalfunctionGetHouseCacheWorker";
    public static final String UNIQUE_WORK_NAME_UpdateUserInfo = "UpdateUserInfo";

    /**
     * 报修单缓存上传
     */
    public static void startUploadMalfunctionCacheWorker(String userToken) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        ArrayList<OneTimeWorkRequest> workRequests = new ArrayList<>();
        // One request is made per key of the malfunction upload cache, and the key itself is what
        // goes into "KEY_UserToken".
        for (String token: MalfunctionDataManager.sMalfunctionDataModel.getUploadMalfunctionArgMapCache().keySet()) {
            Data malfunctionInputData = new Data.Builder()
                    .putString("KEY_UserToken", token)
                    .build();
            OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(UploadMalfunctionCacheWorker.class)
                    .setInputData(malfunctionInputData)
                    .setConstraints(constraints)
                    .build();
            workRequests.add(uploadWorkRequest);
        }
        // beginUniqueWork needs at least one request, so with nothing cached no work is queued and
        // earlier work under this name is left alone.
        if (!workRequests.isEmpty()) {
            WorkManager.getInstance()
                    .beginUniqueWork(UNIQUE_WORK_NAME_UploadPatrolCache, ExistingWorkPolicy.REPLACE, workRequests)
                    .enqueue();
        }
    }

    /**
     * 巡更点缓存上传
     */
    public static void startUploadPatrolPointsCacheWorker(UserInterface userInterface) {
        ArrayList<OneTimeWorkRequest> workRequests = new ArrayList<>();
        // Each cache key yields one request that carries that key, so one worker run is tied to
        // one cached entry.
        HashMap<String, PatrolTaskSubmitterBean> patrolTaskSubmitterMapCache = PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskSubmitterMapCache();
        for (String storageKey: patrolTaskSubmitterMapCache.keySet()) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // The token and user id are the same in every request of the batch; only the storage
            // key differs.
            Data patrolInputData = new Data.Builder()
                    .putString("KEY_UserToken", userInterface.getUserToken())
                    .putString("KEY_UserId", userInterface.getUserId())
                    .putString("KEY_StorageKey4PatrolTaskAndPoint", storageKey)
                    .build();
            OneTimeWorkRequest patrolWorkRequest = new OneTimeWorkRequest.Builder(PatrolUploadCacheWorker.class)
                    .setInputData(patrolInputData)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build();
            workRequests.add(patrolWorkRequest);
        }
        if (!workRequests.isEmpty()) {
            WorkManager.getInstance()
                    .beginUniqueWork(UNIQUE_WORK_NAME_UploadPatrolPointsCache, ExistingWorkPolicy.REPLACE, workRequests)
                    .enqueue();
        }
    }

    /**
     * Queues a single class-download request under its own unique name, so it does not replace the
     * batch queued by startMalfunctionGetHouseCacheWorker.
     */
    public static void startMalfunctionGetCacheWorker1(){
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The input is empty, so this worker run receives no token, unlike the class request built
        // in the next method.
        Data malfunctionInputData = new Data.Builder()
                .build();
        ArrayList<OneTimeWorkRequest> workRequests = new ArrayList<>();
        OneTimeWorkRequest malfunctionWorkRequest = new OneTimeWorkRequest.Builder(MalfunctionGetClassCacheWorker.class)
                .setInputData(malfunctionInputData)
                .setConstraints(constraints)
                .build();
        workRequests.add(malfunctionWorkRequest);
        WorkManager.getInstance()
                .beginUniqueWork(UNIQUE_WORK_NAME_MalfunctionGetCache, ExistingWorkPolicy.REPLACE, workRequests)
                .enqueue();
    }

    /**
     * 下载今天和明天的巡更任务列表以及报修分类缓存
     */
    public static void startMalfunctionGetHouseCacheWorker(UserInterface userInterface){
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        ArrayList<OneTimeWorkRequest> workRequests = new ArrayList<>();
        Data patrolInputData = new Data.Builder()
                .putString("KEY_UserToken", userInterface.getUserToken())
                .putString("KEY_StartDate", DateTime.now().withTimeAtStartOfDay().toString())
                .build();
        OneTimeWorkRequest patrolWorkRequest = new OneTimeWorkRequest.Builder(PatrolGetTaskListCacheWorker.class)
                .setInputData(patrolInputData)
                .setConstraints(constraints)
                .build();
        workRequests.add(patrolWorkRequest);

            Data patrolInputData1 = new Data.Builder()
                    .putString("KEY_UserToken", userInterface.getUserToken())
                    .putString("KEY_StartDate",DateTime.now().plusDays(1).withTimeAtStartOfDay().toString())
                    .build();
            OneTimeWorkRequest patrolWorkRequest1 = new OneTimeWorkRequest.Builder(PatrolGetTaskListCacheWorker.class)
                    .setInputData(patrolInputData1)
                    .setConstraints(constraints)
                    .build();
            workRequests.add(patrolWorkRequest1);


        Data malfunctionInputData = new Data.Builder()
                .putString("KEY_UserToken", userInterface.getUserToken())
                .build();
        OneTimeWorkRequest malfunctionWorkRequest = new OneTimeWorkRequest.Builder(MalfunctionGetClassCacheWorker.class)
                .setInputData(malfunctionInputData)
                .setConstraints(constraints)
                .build();
        workRequests.add(malfunctionWorkRequest);

        // This enqueues three parallel requests: today's task list, tomorrow's task list and the
        // malfunction classes.
        WorkManager.getInstance()
                .beginUniqueWork(UNIQUE_WORK_NAME_MalfunctionGetHouseCacheWorker, ExistingWorkPolicy.REPLACE, workRequests)
                .enqueue();
    }
}
