package com.welbelia.basic.fun.myproperty.model.bean;

import android.content.Context;

import com.welbelia.utils.helper.Helper_Address;

/**
 * A property (unit) of the logged-in user: its name and its building, floor and unit codes.
 */
public class MyPropertyBean {
    private String Name;
    private String Building;
    private String Floor;
    private String Unit;

    public String getName() {
        return Name;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public String getAddressInfoString(Context context) {
        return Helper_Address.getAddressFormatString(context, Building, Floor, Unit);
    }
}
