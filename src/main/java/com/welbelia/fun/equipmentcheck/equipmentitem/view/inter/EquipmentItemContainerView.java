/*
 * Contract a host activity of the equipment-item pages must meet: besides the page starting,
 * account prompts and pickers inherited from its parents, it supplies the shared title bar and
 * accepts the page being shown.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderPageStarterView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface EquipmentItemContainerView extends CaBaseContainerView, EquipmentItemPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView, EquipmentOrderPageStarterView {


    /**
     * Exception message the base fragments throw from onAttach when the host does not implement
     * this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentItemContainerView接口";


    int mContainerResID = R.id.containerFl_equipmentitem_activity_main;

    /**
     * May return null; the base fragments check for that before renewing it.
     */
    EquipmentItemTitleBarView getEquipmentItemToolBarView();

    void setCurrentFragment(EquipmentItemBaseView fragment);


}
