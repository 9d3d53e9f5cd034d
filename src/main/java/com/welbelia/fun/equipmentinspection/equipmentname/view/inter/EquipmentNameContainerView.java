/*
 * Contract for the activity that hosts equipment-name fragments. It combines container,
 * page-starter, bad-authority, date-time picker and app-page views, and fixes the layout id that
 * fragments are placed in. It also exposes the title bar and lets fragments register themselves as
 * current.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

/**
 * 设备名称容器View的必须实现的接口定义
 */

public interface EquipmentNameContainerView extends CaBaseContainerView,
        EquipmentNamePageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1,
        AppPageContainerView {
    int mContainerResID = R.id.containerFl_equipmentname_activity_main;
    /**
     * Message stating that the hosting activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentNameContainerView接口";

    EquipmentNameTitleBarView getEquipmentNameToolBarView();

    /**
     * Lets the displayed fragment register itself with the host as the current one.
     */
    void setCurrentFragment(EquipmentNameBaseView fragment);
}
