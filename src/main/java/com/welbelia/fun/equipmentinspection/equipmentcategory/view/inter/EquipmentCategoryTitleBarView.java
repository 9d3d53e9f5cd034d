/*
 * Ties CaBaseTitleBarView's type parameter back to this interface, for category pages.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentCategoryTitleBarView extends CaBaseTitleBarView<EquipmentCategoryTitleBarView> {
}
