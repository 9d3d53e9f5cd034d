/*
 * Declares the contract an Activity implements so the fragments it hosts can reach shared
 * container services. It combines the base container, page-starter, user-authority, two
 * date-time-picker and app-page-container contracts. It adds two calls: a fragment registers
 * itself as the one currently shown, and it fetches the title bar manager.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

/**
 * Constants declared in this interface are implicitly public, static and final, so every
 * implementer shares the same values.
 */
public interface EquipmentProjectContainerView extends CaBaseContainerView, EquipmentProjectPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Message text for fragments whose host Activity does not meet the requirement: the Activity
     * must extend FragmentActivity and implement this interface.
     */
    static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
        "且实现EquipmentProjectContainerView接口";

    /**
     * module集成，需要在Activity中为子类Fragment提供占位Container
     */
    static final int mContainerResID = R.id.containerFl_sample_activity_main;

    /**
     * 设置当前显示在Container中的Fragment
     *
     * @param currentFragment 当前显示在Container中的Fragment
     */
    void setCurrentFragment(EquipmentProjectBaseView currentFragment);

    /**
     * 获得标题栏管理器
     *
     * @return 标题栏管理器
     */
    EquipmentProjectTitleBarView getEquipmentProjectToolBarView();


}
