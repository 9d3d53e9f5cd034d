/*
 * Extends the shared title bar contract with three optional actions: equipment info, record and
 * scan. Each has a show toggle and a click setter, and both return the bar for chaining.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentTaskTitleBarView extends CaBaseTitleBarView<EquipmentTaskTitleBarView> {
    EquipmentTaskTitleBarView showEqInfoTv(boolean show);

    EquipmentTaskTitleBarView clickEqInfoTv(View.OnClickListener listener);

    EquipmentTaskTitleBarView showRecordTv(boolean show);

    EquipmentTaskTitleBarView clickRecordTv(View.OnClickListener listener);

    EquipmentTaskTitleBarView showScan(boolean show);

    EquipmentTaskTitleBarView clickScan(View.OnClickListener listener);
}
