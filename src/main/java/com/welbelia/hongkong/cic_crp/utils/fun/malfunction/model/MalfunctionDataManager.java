package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;

/**
 * The one repair report data model of the older flow, and the submission being edited.
 */
public class MalfunctionDataManager {
    public static MalfunctionDataModel sMalfunctionDataModel = new MalfunctionDataModel();

    private static MalfunctionServerInterface.UploadMalfunctionArg sUploadArg;

    /** The submission being edited, created for the clerk on first use. */
    public static synchronized MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg(MalfunctionClerk clerk) {
        if (sUploadArg == null) {
            sUploadArg = new MalfunctionServerInterface.UploadMalfunctionArg();
            sUploadArg.setUser(clerk);
        }
        return sUploadArg;
    }

    public static synchronized void clearUploadArg() {
        sUploadArg = null;
    }
}
