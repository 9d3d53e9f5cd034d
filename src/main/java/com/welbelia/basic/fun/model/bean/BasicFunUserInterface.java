package com.welbelia.basic.fun.model.bean;

import com.welbelia.Module.bean.UserInterface;

/**
 * A user that lives in a unit: its building, floor and unit.
 */
public interface BasicFunUserInterface extends UserInterface {
    String getBuilding();

    String getFloor();

    String getUnit();
}
