/*
 * Holds one process-wide MalfunctionStateDataModel in a public static field, and clears its caches
 * on request.
 */
package com.welbelia.fun.malfunction.state.model;

public class MalfunctionStateDataManager {
    public static MalfunctionStateDataModel sMalfunctionStateDataModel = new MalfunctionStateDataModel();

    public static void destroyAllCache() {
        sMalfunctionStateDataModel.destroyAllCache();
    }
}
