/*
 * Contract for an activity that hosts equipment task state fragments. It adds to the container,
 * task and authority views a way to record the fragment currently shown and to hand out the shared
 * title bar manager.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordTitleBarManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordBaseView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface EquipmentTaskStateContainerView extends CaBaseContainerView, EquipmentTaskView,UserBadAuthorityView<UserInterface>{

    /**
     * Message saying the host activity must extend FragmentActivity and implement the container
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentCheckStateContainerView接口";

    /**
     * Implicitly static and final, and the same id that the state fragment builder returns from
     * getContainerResID.
     */
    int mContainerResID = R.id.containerFl_equipmenttaskrecord_activity_main;
    /**
     * Called by the base fragment's onAttach, passing the fragment itself.
     */
    void setCurrentFragment(EquipmentTaskRecordBaseView view);
    EquipmentTaskRecordTitleBarManager getEquipmentCheckStateToolBarView();

}
