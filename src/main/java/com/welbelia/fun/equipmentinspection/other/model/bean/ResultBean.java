/*
 * Holds the reply of the QR-code equipment task lookup: a result code, a message and a list of
 * equipment task entries, all read through getters.
 */
package com.welbelia.fun.equipmentinspection.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;

import java.util.List;

/**
 * Implementing BaseBuzObjDataManager.ResultType lets this bean be passed wherever that result type
 * is expected.
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * Package-private with no initializer, so it stays null unless something assigns it.
     */
    List<EquipmentTaskBean> EQTaskListEntity;
    private int ResultType;
    private String ResultMessage;
    private int TotalNum;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public List<EquipmentTaskBean> getEQTaskListEntity() {
        return EQTaskListEntity;
    }

}
