package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface PublishEQTaskTitleBarView extends CaBaseTitleBarView<PublishEQTaskTitleBarView> {
    void showPublishTask(boolean arg);
}
