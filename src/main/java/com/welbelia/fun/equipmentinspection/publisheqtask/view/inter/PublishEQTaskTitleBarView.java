/*
 * A title bar with a publish-task button, built on CaBaseTitleBarView. Both methods return the bar
 * so calls can be chained.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface PublishEQTaskTitleBarView extends CaBaseTitleBarView<PublishEQTaskTitleBarView> {
    PublishEQTaskTitleBarView showPublishTask(boolean show);

    PublishEQTaskTitleBarView clickPublishTask(View.OnClickListener listener);
}
