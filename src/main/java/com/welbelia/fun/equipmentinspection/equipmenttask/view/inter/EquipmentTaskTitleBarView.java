package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface EquipmentTaskTitleBarView extends CaBaseTitleBarView<EquipmentTaskTitleBarView> {
    void showEqInfoTv(boolean arg);
    void showRecordTv(boolean arg);
}
