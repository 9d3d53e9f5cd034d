/*
 * Adds submit and confirm buttons to the base title bar; each setter returns the bar so calls
 * chain, and EquipmentItemTitleBarManager implements it.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentItemTitleBarView extends CaBaseTitleBarView<EquipmentItemTitleBarView> {
    EquipmentItemTitleBarView showSubmit(boolean show);

    EquipmentItemTitleBarView clickSubmit(View.OnClickListener listener);

    EquipmentItemTitleBarView showConfirmTv(boolean show);

    EquipmentItemTitleBarView clickConfirm(View.OnClickListener listener);
}
