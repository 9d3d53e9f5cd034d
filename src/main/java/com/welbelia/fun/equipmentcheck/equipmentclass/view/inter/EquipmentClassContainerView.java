/*
 * Declares what an activity hosting equipment-class fragments must provide: container, page
 * starting, authority handling, two date/time pickers and app-page behaviour, all in one
 * interface.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

/**
 * 具体的实现类必须是一个activity类，且必须继承自FragmentActivity
 */

public interface EquipmentClassContainerView extends CaBaseContainerView,
        EquipmentClassPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1,
        AppPageContainerView{
    /**
     * Message saying the fragment's host activity must extend FragmentActivity and implement this
     * interface.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY =
            "该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentClassContainerView接口";
    // id of the container that hosts the fragments
    public final static int mContainerResID= R.id.containerFl_equipmentclass_activity_main;

    /**
     * Fragments pass themselves here so the host can track the current page.
     */
    void setCurrentFragment(EquipmentClassBaseView equipmentClassBaseFragment);

    /**
     * Gives fragments the host's title bar.
     */
    EquipmentClassTitleBarView getEquipmentClassToolBarView();
}
