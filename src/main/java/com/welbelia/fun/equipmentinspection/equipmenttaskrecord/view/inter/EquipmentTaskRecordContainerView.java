/*
 * Declares the contract that a host screen for equipment task record pages must meet. It merges
 * several shared view contracts and adds a fixed container id, a way to set the current fragment
 * page and access to the title bar.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface EquipmentTaskRecordContainerView extends CaBaseContainerView,
        EquipmentTaskRecordPageStarterView
,
UserBadAuthorityView<UserInterface>
, DateTimePickerView, DateTimePickerView1,AppPageContainerView
{

    /**
     * User-facing warning text stating that the hosting activity must extend FragmentActivity and
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentTaskRecordContainerView接口";

    int mContainerResID = R.id.containerFl_equipmenttaskrecord_activity_main;

    void setCurrentFragment(EquipmentTaskRecordBaseView equipmenttaskrecordBaseView);

    EquipmentTaskRecordTitleBarView getEquipmentTaskRecordToolBarView();
}
