/*
 * Contract for the host activity of the register-record module: it merges page navigation, title
 * bar access, date and time pickers, calendar events and bad-authority handling into one type.
 * Fragments can then reach all of these through their activity. The activity swaps fragments into
 * a single container and tracks which one is current.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.CalendarEventView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.visitorregister.R;

public interface RegisterRecordContainerView extends CaBaseContainerView,
        RegisterRecordPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1,
        AppPageContainerView,
        CalendarEventView {

    /**
     * The warning says the fragment's activity must extend FragmentActivity and implement this
     * interface, because fragments cast their host to this type.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口";

    /**
     * As an interface field this is implicitly static and final, so every implementation puts
     * fragments into the same layout container.
     */
    int mContainerResID = R.id.containerFl_registerrecord_activity_main;

    /**
     * Lets the activity record which fragment is showing, so it can route back presses and title
     * bar changes to that fragment.
     */
    void setCurrentFragment(RegisterRecordBaseView fragment);

    /**
     * Fragments fetch the shared title bar here instead of owning one.
     */
    RegisterRecordTitleBarView getRegisterRecordToolBarView();

}
