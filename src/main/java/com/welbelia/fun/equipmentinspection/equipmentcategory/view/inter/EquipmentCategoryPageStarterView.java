/*
 * Gives category pages their own AppPageStarterView type.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

public interface EquipmentCategoryPageStarterView extends AppPageStarterView {
}
