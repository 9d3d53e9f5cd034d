package com.welbelia.basic.fun.locationSelection.model;

import java.io.Serializable;

/**
 * A place given by its building, floor and unit codes; pages pass it on in their arguments.
 */
public interface LocationObjInter extends Serializable {
    String getBuilding();

    String getFloor();

    String getUnit();
}
