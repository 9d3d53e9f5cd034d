/*
 * Holds the one static web URL data model the feature shares, and clears its caches.
 */
package com.welbelia.fun.weburl.weburl.model;

public class WebUrlDataManager {
    public static WebUrlDataModel sWebUrlDataModel = new WebUrlDataModel();

    public static void destroyAllCache() {
        sWebUrlDataModel.destroyAllCache();
    }
}
