/*
 * Host-screen contract for equipment-order fragments, combining the base container, page starter,
 * authority, date-time picker and app page view contracts with access to the title bar, a shared
 * container view id, and a way to switch the current fragment.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface EquipmentOrderContainerView extends CaBaseContainerView, EquipmentOrderPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Message text stating that a fragment's host activity must extend FragmentActivity and
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
            "且实现EquipmentOrderContainerView接口";

    EquipmentOrderTitleBarView getEquipmentOrderToolBarView();

    /**
     * Interface fields are implicitly public static final, so every implementer shares this single
     * view id from the generated R class.
     */
    int mContainerResID = R.id.containerFl_equipmentroder_activity_main;

    /**
     * 设置当前的fragment
     */
    void setCurrentFragment(EquipmentOrderBaseView targetFragment);

}
