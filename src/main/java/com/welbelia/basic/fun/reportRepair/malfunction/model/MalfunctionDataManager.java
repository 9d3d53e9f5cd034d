package com.welbelia.basic.fun.reportRepair.malfunction.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;

import java.util.HashMap;

/**
 * The malfunction data model shared by the app, one paged-list model per repair request state,
 * and the report being edited.
 */
public class MalfunctionDataManager {
    public static MalfunctionDataModel sMalfunctionDataModel = new MalfunctionDataModel();

    private static final HashMap<String, MalfunctionDataModel> sStateDataModelMap = new HashMap<>();

    private static MalfunctionServerInterface.UploadMalfunctionArg sUploadArg;

    /** The model whose list cache holds the malfunctions shown for the state. */
    public static synchronized MalfunctionDataModel getMalfunctionDataModel(RepairReqStateBean state) {
        String key = state == null ? null : state.getIdStr();
        MalfunctionDataModel model = sStateDataModelMap.get(key);
        if (model == null) {
            model = new MalfunctionDataModel();
            sStateDataModelMap.put(key, model);
        }
        return model;
    }

    /** The report being edited, created for the user on first use. */
    public static synchronized MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg(UserInterface user) {
        if (sUploadArg == null) {
            sUploadArg = new MalfunctionServerInterface.UploadMalfunctionArg();
            sUploadArg.setUser(user);
        }
        return sUploadArg;
    }

    public static synchronized void clearUploadArg() {
        sUploadArg = null;
    }
}
