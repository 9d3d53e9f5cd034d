package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import androidx.work.Worker;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;

import java.util.ArrayList;

/**
 * Background job that sends the repair reports kept on the device for one user token
 * (KEY_UserToken). Each one sent is dropped from the cache; one that fails for want of network
 * makes the job run again later, one the server refuses stays kept.
 */
public class UploadMalfunctionCacheWorker extends Worker {
    public static final String KEY_UserToken = "KEY_UserToken";

    @Override
    public Result doWork() {
        String userToken = getInputData().getString(KEY_UserToken, "");
        ArrayList<MalfunctionServerInterface.UploadMalfunctionArg> args =
                MalfunctionDataManager.sMalfunctionDataModel.getUploadMalfunctionArgMapCache().get(userToken);
        if (args == null || args.isEmpty()) {
            return Result.SUCCESS;
        }
        Result result = Result.SUCCESS;
        for (MalfunctionServerInterface.UploadMalfunctionArg arg : args) {
            try {
                ResultTypeBean resultTypeBean = MalfunctionDataManager.sMalfunctionDataModel
                        .uploadMalfunctionObservable(arg).toBlocking().first();
                if (resultTypeBean.getResultType() == 1) {
                    MalfunctionDataManager.sMalfunctionDataModel.deleteUploadMalfunctionArgCache(arg);
                } else {
                    if (result != Result.RETRY) result = Result.FAILURE;
                }
            } catch (RuntimeException e) {
                result = Result.RETRY;
            }
        }
        return result;
    }
}
