/*
 * Queues background jobs with the Android WorkManager library for equipment inspection. It creates
 * one upload job for each cached task item that is complete but not yet uploaded, and one download
 * job for each of the next seven days. Each method builds one-time requests that wait for a
 * connected network and collects them in a list. The list is enqueued under a fixed unique name
 * with REPLACE, so a new call cancels unfinished work under that name, and the requests in one
 * list run side by side rather than in sequence.
 */
package com.welbelia.fun.uploadCache;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbelia.fun.equipmentinspection.GetEQTaskListCacheWorker;
import com.welbelia.fun.equipmentinspection.UploadEQTaskItemCacheWorker;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemDataManager;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemServerInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

public class EquipmentTaskUploadCacheDataManager {
    /**
     * Passing this unique name to beginUniqueWork ties each upload batch together, so REPLACE
     * drops the previous batch when a new one is queued.
     */
    public static final String UNIQUE_WORK_NAME_UploadEquipmentTaskCache = "UploadEquipmentTaskCache";
    public static final String UNIQUE_WORK_NAME_EQTaskListCache = "UNIQUE_WORK_NAME_EQTaskListCache";

    /**
     * 设备任务详情缓存上传
     */
    public static boolean startUploadEQTaskItemCacheWorker(String userToken, String userId) {
        boolean workerWillStart = false;
        // This static field on the worker class is shared, so it is set back to 0 before a new
        // batch is queued.
        UploadEQTaskItemCacheWorker.sInt_FinishCount = 0;
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        ArrayList<OneTimeWorkRequest> workRequests = new ArrayList<>();
        // Each key becomes one request, and the map's size goes into every request; with 3 cached
        // items, each of the three requests carries KEY_Count 3.
        HashMap<String, EQTaskItemServerInterface.UploadEQTaskItemArg> uploadEQTaskItemArgMapCache4CompleteNotUploaded = EQTaskItemDataManager.sEQTaskItemDataModel.getUploadEQTaskItemArgMapCache4CompleteNotUploaded();
        for (String taskItemId : uploadEQTaskItemArgMapCache4CompleteNotUploaded.keySet()) {
            Data patrolInputData = new Data.Builder()
                    .putString("KEY_EQTaskItem_UserToken", userToken)
                    .putString("KEY_IdFlag", taskItemId)
                    .putString("KEY_UserId", userId)
                    .putInt("KEY_Count", uploadEQTaskItemArgMapCache4CompleteNotUploaded.size())
                    .build();
            OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(UploadEQTaskItemCacheWorker.class)
                    .setInputData(patrolInputData)
                    .setConstraints(constraints)
                    .build();
            workRequests.add(uploadWorkRequest);
        }

        // beginUniqueWork needs at least one request, so an empty cache queues nothing.
        if (!workRequests.isEmpty()) {
            WorkManager.getInstance()
                    .beginUniqueWork(UNIQUE_WORK_NAME_UploadEquipmentTaskCache, ExistingWorkPolicy.REPLACE, workRequests)
                    .enqueue();
        }
        // workRequests为空的话，不会触发
        if (uploadEQTaskItemArgMapCache4CompleteNotUploaded.size() > 0) {
            workerWillStart = true;
        }
        // True exactly when the map had entries, which is also exactly when requests were
        // enqueued.
        return workerWillStart;
    }


    public static void startEQTaskListCacheWorker() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        DateTime today = DateTime.now();
        ArrayList<OneTimeWorkRequest> workRequests = new ArrayList<>();
        // 七天分别进行下载
        for (int i = 0; i < 7; i++) {
            // i runs from 0 to 6, so the days run from today through six days ahead. toString
            // gives ISO 8601 text that keeps the current time of day and zone offset; only the
            // date moves.
            DateTime dateTime = today.plusDays(i);
            String startDateTimeStr = dateTime.toString();
            Data patrolInputData = new Data.Builder()
                    .putString("KEY_DateTime", startDateTimeStr)
                    .build();
            OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(GetEQTaskListCacheWorker.class)
                    .setInputData(patrolInputData)
                    .setConstraints(constraints)
                    .build();
            workRequests.add(uploadWorkRequest);
        }
        // The list always holds seven requests here, so no emptiness check is needed.
        WorkManager.getInstance()
                .beginUniqueWork(UNIQUE_WORK_NAME_EQTaskListCache, ExistingWorkPolicy.REPLACE, workRequests)
                .enqueue();
    }


}
