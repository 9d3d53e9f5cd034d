package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

public interface PublishEQTaskPageStarterView extends AppPageStarterView {
}
