/*
 * A contract that an activity must meet to host this flow's fragments. It combines the base
 * container, page-start, authority and both date/time picker interfaces, and adds access to a
 * shared title bar and tracking of the fragment currently shown.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

/**
 * PublishEQTask Container
 */

public interface PublishEQTaskContainerView extends CaBaseContainerView,
        PublishEQTaskPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView,DateTimePickerView1, AppPageContainerView {
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现PublishEQTaskContainerView接口";
    public static final int mContainerResID = R.id.containerFl_publisheqtask_activity_main;

    PublishEQTaskTitleBarView getPublishEQTaskToolBarView();

    /**
     * The base fragments call this from onViewCreated and pass themselves.
     */
    void setCurrentFragment(PublishEQTaskBaseView fragment);

}
