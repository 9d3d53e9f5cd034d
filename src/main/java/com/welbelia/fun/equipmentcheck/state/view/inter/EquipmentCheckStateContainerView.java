/*
 * Contract a host activity implements for the equipment check state screens. It combines the
 * bad-authority, repair-role and base container views with setting the current page fragment and
 * exposing the title bar view.
 */
package com.welbelia.fun.equipmentcheck.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderBaseView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface EquipmentCheckStateContainerView extends UserBadAuthorityView<UserInterface>, RepairRoleView, CaBaseContainerView {
    /**
     * The message states that the host activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentCheckStateContainerView接口";
    /**
     * Implicitly static and final; it is the same id that EquipmentCheckStateFragmentBuilder
     * returns.
     */
    int mContainerResID = R.id.containerFl_equipmentroder_activity_main;

    void setCurrentFragment(EquipmentOrderBaseView mEquipmentOrderBaseView);
    EquipmentCheckStateTitleBarView getEquipmentCheckStateToolBarView();
}
