/*
 * Binds CaBaseTitleBarView's type parameter to this interface for project pages.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentProjectTitleBarView extends CaBaseTitleBarView<EquipmentProjectTitleBarView> {
}
