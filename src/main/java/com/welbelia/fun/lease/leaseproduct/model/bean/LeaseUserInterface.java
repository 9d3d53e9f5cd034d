package com.welbelia.fun.lease.leaseproduct.model.bean;

import com.welbelia.Module.bean.UserInterface;

/**
 * A resident who books for his own flat.
 */
public interface LeaseUserInterface extends UserInterface {
    String getBuilding();

    String getFloor();

    String getUnit();
}
