/*
 * Adds nothing to CaBaseTitleBarView and passes its own type as that interface's parameter.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentTaskRecordTitleBarView extends CaBaseTitleBarView<EquipmentTaskRecordTitleBarView> {
}
