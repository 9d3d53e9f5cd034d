/*
 * Gives equipment-name pages their own AppPageStarterView type.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

public interface EquipmentNamePageStarterView extends AppPageStarterView {
}
