/*
 * Holds one equipment project record (id, name, server time, point id) and implements PageBuzObj,
 * so paging code reads the id through getIdStr, the start tag through getStartTag and keeps page
 * and row positions in the two m-prefixed fields.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class EquipmentProjectBean implements PageBuzObj {
    /**
     * Marks an entry created locally rather than loaded; newAdditionInstance puts it in the id.
     */
    public static final String ID_LOCAL_ADDITION = "0";

    private String CurrentServerTime;
    private String EquipmentProjectId;
    private String Name;
    /**
     * Read by the list presenter when a project is selected, then forwarded to the type list
     * presenter.
     */
    private int PointId;
    private int mPagination;
    private int mRowNumber;

    public int getPointId() {
        return PointId;
    }

    public EquipmentProjectBean() {
    }

    public EquipmentProjectBean(String equipmentProjectId, String name) {
        EquipmentProjectId = equipmentProjectId;
        Name = name;
    }

    /**
     * 获取一个新增条目实例
     */
    static public EquipmentProjectBean newAdditionInstance() {
        // Only the id is set, to the addition marker; name and server time stay null.
        return new EquipmentProjectBean(ID_LOCAL_ADDITION, null);
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getEquipmentProjectId() {
        return EquipmentProjectId;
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
     * The start tag is the record's server time, not its id.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return EquipmentProjectId;
    }

}
