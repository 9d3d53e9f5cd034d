package com.welbelia.fun.equipmentcheck.state.model.repairRole;

import com.welbelia.Module.bean.UserInterface;

/** The logged-in user as the equipment check sees it. */
public interface EquipmentCheckRole extends UserInterface {
}
