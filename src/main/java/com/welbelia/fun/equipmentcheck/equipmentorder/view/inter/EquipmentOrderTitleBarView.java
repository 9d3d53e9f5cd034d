package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import com.welbelia.fun.equipmentcheck.state.view.inter.EquipmentCheckStateTitleBarView;

/** The order pages share their toolbar with the check state pages. */
public interface EquipmentOrderTitleBarView extends EquipmentCheckStateTitleBarView<EquipmentOrderTitleBarView> {
}
