/*
 * Contract for the staff-side screen that hosts record pages in a container. It combines
 * container, page-start, bad-authority and date-time picker behaviour.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.R;

public interface RegisterRecordStaffContainerView extends CaBaseContainerView,
        RegisterRecordStaffPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {
    /**
     * Interface fields are implicitly public static final, so this is one layout id shared by
     * every implementer as the page container.
     */
    @IdRes
    int mContainerResID = R.id.containerFl_registerrecord_activity_main_staff;

    /**
     * Takes the page as a RegisterRecordBaseView, the type that carries the back-press and
     * activity-result hooks.
     */
    void setCurrentFragment(RegisterRecordBaseView fragment);

    RegisterRecordTitleBarView getRegisterRecordToolBarView();
}
