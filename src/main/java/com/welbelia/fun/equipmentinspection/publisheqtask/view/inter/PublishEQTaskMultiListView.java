/*
 * View callbacks for a task list page with loading, empty, failed and shown states, where the
 * loading callback takes three boolean flags. showSelectedPublishEQTaskUiAction receives the one
 * PublishEQTaskBean that was chosen.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.PublishEQTaskBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface PublishEQTaskMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyPublishEQTaskListUi();
    void showFailPublishEQTaskListUi();
    void showLoadingPublishEQTaskListUi(boolean arg1, boolean arg2, boolean arg3);
    void showPublishEQTaskListUi();
    void showSelectedPublishEQTaskUiAction(PublishEQTaskBean arg);
}
