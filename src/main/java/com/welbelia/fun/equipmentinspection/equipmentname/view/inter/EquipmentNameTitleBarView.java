/*
 * Binds CaBaseTitleBarView's type parameter to this interface for equipment-name pages.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentNameTitleBarView extends CaBaseTitleBarView<EquipmentNameTitleBarView> {
}
