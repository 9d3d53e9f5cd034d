/*
 * Gives project pages their own AppPageStarterView type.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

public interface EquipmentProjectPageStarterView extends AppPageStarterView {
}
