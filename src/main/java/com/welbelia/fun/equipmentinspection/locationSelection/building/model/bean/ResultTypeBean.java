/*
 * Result code and message of a building request, parsed by Gson in BuildingDataModel. getType is a
 * second getter for the same ResultType field.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    @Override
    public int getResultType() {
        return ResultType;
    }

    @Override
    public String getResultMessage() {
        return ResultMessage;
    }

    /** The result type: 1 done, others failed. */
    public int getType() {
        return ResultType;
    }
}
