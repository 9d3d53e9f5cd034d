/*
 * View callbacks for a task list page. It has loading, empty and failed states, and
 * showEQStaffList hands over the list of PublishEQTaskBean to display. Bad-authority callbacks for
 * UserInterface come from UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.PublishEQTaskBean;
import java.util.List;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface PublishEQTaskListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEQStaffList(List<PublishEQTaskBean> arg);
    void showEmptyPublishEQTaskListUi();
    void showFailPublishEQTaskListUi();
    void showLoadingPublishEQTaskListUi();
}
