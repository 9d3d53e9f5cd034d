/*
 * Sets out what a check-item fragment's host activity must provide. It merges page starting, user
 * authority handling, both date/time picker views and app page container behaviour, and adds
 * access to the shared toolbar and to the current fragment.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

public interface CheckItemContainerView extends
        CaBaseContainerView,
        CheckItemPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1,
        AppPageContainerView {
    /**
     * Message thrown by the base fragments' onAttach when the host does not implement this
     * interface; interface fields are implicitly public static final.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现CheckItemContainerView接口";
    /**
     * Matches the id BaseCheckItemFragmentBuilder returns for placing fragments.
     */
    int mContainerResID = R.id.containerFl_checkitem_activity_main;

    /**
     * May return null; the base fragments then skip the toolbar reset.
     */
    CheckItemTitleBarView getCheckItemToolBarView();
    /**
     * Each base fragment passes itself here from onViewCreated.
     */
    void setCurrentFragment(CheckItemBaseView child);

}
