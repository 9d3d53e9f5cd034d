/*
 * A title bar type for the check state pages that adds no members to CaBaseTitleBarView.
 */
package com.welbelia.fun.equipmentcheck.state.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentCheckStateTitleBarView<V extends EquipmentCheckStateTitleBarView> extends CaBaseTitleBarView<V> {
}
