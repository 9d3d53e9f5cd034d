/*
 * View callbacks for the four states of a task detail page (empty, failed, loading and shown),
 * with BaseView and the bad-authority callbacks for UserInterface inherited.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface PublishEQTaskDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyPublishEQTaskDetailUi();
    void showFailPublishEQTaskDetailUi();
    void showLoadingPublishEQTaskDetailUi();
    void showPublishEQTaskDetailUi();
}
