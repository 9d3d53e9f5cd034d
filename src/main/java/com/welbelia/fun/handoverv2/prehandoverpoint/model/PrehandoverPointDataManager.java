/*
 * Holds one shared data model instance, created on class load, for the presenters.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.model;

public class PrehandoverPointDataManager {
    public static PrehandoverPointDataModel sPrehandoverPointDataModel = new PrehandoverPointDataModel();
}
