/*
 * Holds one process-wide MaterialClassDataModel in a static field.
 */
package com.welbelia.basic.fun.reportRepair.materialClass.model;

public class MaterialClassDataManager
{
	public static MaterialClassDataModel sMaterialClassDataModel = new MaterialClassDataModel();
}
