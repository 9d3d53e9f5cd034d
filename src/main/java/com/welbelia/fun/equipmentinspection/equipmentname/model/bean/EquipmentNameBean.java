/*
 * Holds one equipment name as Gson fills it from server JSON by exact field name, plus the page
 * number and row number that the PageBuzObj setters record; for paging, the start tag is the
 * server time and the id is EquipmentNameId.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class EquipmentNameBean implements PageBuzObj {

    public int getPointId() {
        return PointId;
    }

    /**
     * Has no setter; only Gson or the default zero fills it.
     */
    private int PointId;

    public static final String ID_LOCAL_ADDITION = "0";

    private String CurrentServerTime;

    private String EquipmentNameId;
    private String Name;


    private int mPagination;
    private int mRowNumber;

    public EquipmentNameBean() {
    }

    /**
     * Leaves PointId, CurrentServerTime and the page fields at null or zero.
     */
    public EquipmentNameBean(String equipmentNameId, String name) {
        EquipmentNameId = equipmentNameId;
        Name = name;
    }

    /**
     * 针对本地新增后的对象
     */
    public static EquipmentNameBean newAdditionInstance() {
        return new EquipmentNameBean();
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }



    public String getEquipmentNameId() {
        return EquipmentNameId;
    }


    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * Null when the response carried no CurrentServerTime.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return EquipmentNameId;
    }
}
