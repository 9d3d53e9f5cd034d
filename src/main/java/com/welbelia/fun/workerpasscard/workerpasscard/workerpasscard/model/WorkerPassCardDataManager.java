/*
 * Holds one process-wide WorkerPassCardDataModel and forwards cache clearing to it.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model;

public class WorkerPassCardDataManager {

    public static WorkerPassCardDataModel sWorkerPassCardDataModel = new WorkerPassCardDataModel();

    public static void destroyAllCache() {
        sWorkerPassCardDataModel.destroyAllCache();
    }

}
