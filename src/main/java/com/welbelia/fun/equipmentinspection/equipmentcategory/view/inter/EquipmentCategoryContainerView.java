/*
 * Declares what an activity hosting equipment-category fragments must offer: the base container,
 * page-starter, authority, both date-time picker and app-page contracts, plus access to the
 * category title bar and a way to record the fragment now shown.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface EquipmentCategoryContainerView extends CaBaseContainerView, EquipmentCategoryPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView,DateTimePickerView1,AppPageContainerView {

    static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentCategoryContainerView接口";

    /**
     * Id of the layout view that holds the fragments; as an interface field it is implicitly
     * public, static and final.
     */
    static final int mContainerResID = R.id.containerFl_sample_activity_main;

    EquipmentCategoryTitleBarView getEquipmentCategoryToolBarView();

    void setCurrentFragment(EquipmentCategoryBaseView viewFragment);
}
