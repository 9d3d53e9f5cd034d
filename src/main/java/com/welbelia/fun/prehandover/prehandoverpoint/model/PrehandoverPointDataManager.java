/*
 * A public static field holding a shared PrehandoverPointDataModel, made at class load.
 */
package com.welbelia.fun.prehandover.prehandoverpoint.model;

public class PrehandoverPointDataManager {
    public static PrehandoverPointDataModel sPrehandoverPointDataModel = new PrehandoverPointDataModel();
}
