/*
 * Holds one process-wide WorkerPassRecordDataModel in a static field and forwards cache clearing
 * to it.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.model;

public class WorkerPassRecordDataManager {

    public static WorkerPassRecordDataModel
            sWorkerPassRecordDataModel
            = new WorkerPassRecordDataModel();

    public static void destroyAllCache() {
        sWorkerPassRecordDataModel.destroyAllCache();
    }
}
