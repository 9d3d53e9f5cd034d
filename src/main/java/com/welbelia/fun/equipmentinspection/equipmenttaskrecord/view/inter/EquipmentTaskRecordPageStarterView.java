package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

public interface EquipmentTaskRecordPageStarterView extends AppPageStarterView {
}
