package com.welbelia.basic.fun.position.model;

import java.io.Serializable;

/**
 * A position (place within a unit) that pages pass on in their arguments and show by name.
 */
public interface PositionObjInter extends Serializable {
    String getPositionName();
}
