/*
 * Binds CaBaseTitleBarView's type parameter to this interface itself, for task-item pages.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EQTaskItemTitleBarView extends CaBaseTitleBarView<EQTaskItemTitleBarView> {
}
