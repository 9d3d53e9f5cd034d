package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

public interface EquipmentTaskPageStarterView extends AppPageStarterView {
}
