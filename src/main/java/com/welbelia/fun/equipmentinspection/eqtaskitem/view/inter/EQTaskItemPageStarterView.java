/*
 * Gives task-item pages their own AppPageStarterView type.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

public interface EQTaskItemPageStarterView extends AppPageStarterView {
}
