/*
 * Contract that a task host activity fulfils for its fragments. It bundles page starting,
 * user-authority dialogs, both date/time-picker flavours and app-page behaviour. It also adds
 * current-fragment tracking and access to a shared title bar.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface EquipmentTaskContainerView extends CaBaseContainerView,
                                                    EquipmentTaskPageStarterView,
                                                    UserBadAuthorityView<UserInterface>,
                                                    DateTimePickerView,
                                                    DateTimePickerView1,
                                                    AppPageContainerView {

    /**
     * Fragments use this as the exception message when they are attached to a host that does not
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EquipmentTaskContainerView接口";

    @IdRes
    int mContainerResID = R.id.containerFl_equipmenttask_activity_main; // 界面id

    /**
     * 设置当前所在fragment
     * @param mCurrentFragment 当前所在fragment
     */
    void setCurrentFragment(EquipmentTaskBaseView mCurrentFragment);
    /**
     * May return null. Fragments check for null before renewing the title bar.
     */
    EquipmentTaskTitleBarView getEquipmentTaskToolBarView();

}
