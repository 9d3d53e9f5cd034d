/*
 * A CaBaseTitleBarView typed to itself, adding no members of its own.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentClassTitleBarView extends CaBaseTitleBarView<EquipmentClassTitleBarView> {
}
