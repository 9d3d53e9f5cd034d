package com.welbelia.basic.fun.locationSelection.unit.model.bean;

import java.io.Serializable;

/**
 * A unit of a floor. Unit is the code, UnitName the shown name.
 */
public class UnitBean implements Serializable {
    private String Unit;
    private String UnitName;

    public UnitBean(String unit, String unitName) {
        Unit = unit;
        UnitName = unitName;
    }

    public String getUnit() {
        return Unit;
    }

    public String getUnitName() {
        return UnitName;
    }
}
