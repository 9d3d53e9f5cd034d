/*
 * Defines the contract for the activity that hosts the equipment task item fragments: it supplies
 * a title bar, takes the current fragment, and also acts as page starter, date-time picker and
 * bad-authority view, so fragments can reach all of these through one reference.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface EQTaskItemContainerView extends CaBaseContainerView, EQTaskItemPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {
    /**
     * Warning text stating that a fragment's activity must extend FragmentActivity and implement
     * this interface.
     */
    public final static String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EQTaskItemContainerView接口";

    /**
     * Resource id of the layout container into which the fragments are placed.
     */
    public final static int mContainerResID = R.id.containerFl_eqtaskitem_activity_main;

    public EQTaskItemTitleBarView getEQTaskItemToolBarView();

    public void setCurrentFragment(EQTaskItemBaseView fragment);

}
