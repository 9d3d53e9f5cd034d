package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import androidx.work.Worker;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;

/**
 * Background job that fetches the repair classes (work trays and their issues) of the logged-in
 * clerk while the network is up, so that the creator page has them offline.
 */
public class MalfunctionGetClassCacheWorker extends Worker {

    @Override
    public Result doWork() {
        MalfunctionClerk clerk = MalfunctionModule.getInstance().getUser();
        if (clerk == null) {
            return Result.FAILURE;
        }
        try {
            WorkTrayDataManager.sWorkTrayDataModel
                    .getBuzObjListObservable(new WorkTrayServerInterface.GetWorkTrayListArg(clerk))
                    .setMode(2).Observable().toBlocking().first();
            return Result.SUCCESS;
        } catch (RuntimeException e) {
            return Result.RETRY;
        }
    }
}
