package com.welbelia.fun.malfunction.workTrayIssue.workTray.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the work tray data models as statics: the shared one, and one for each list type (the
 * "Type" of the class list), so the lists of the kinds keep their own caches.
 */
public class WorkTrayDataManager {
    public static WorkTrayDataModel sWorkTrayDataModel = new WorkTrayDataModel();

    private static Map<String, WorkTrayDataModel> sWorkTrayDataModelMap = new HashMap<>();

    public static synchronized WorkTrayDataModel getWorkTrayDataModel(String type) {
        WorkTrayDataModel model = sWorkTrayDataModelMap.get(type);
        if (model == null) {
            model = new WorkTrayDataModel();
            sWorkTrayDataModelMap.put(type, model);
        }
        return model;
    }

    public static synchronized void destroyAllCache() {
        sWorkTrayDataModelMap = new HashMap<>();
        sWorkTrayDataModel.destroyAllCache();
    }
}
