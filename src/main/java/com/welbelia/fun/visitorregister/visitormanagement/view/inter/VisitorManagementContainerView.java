/*
 * Contract for the activity hosting visitor management pages. Beyond the login, authority and
 * date-time picker duties of its parent interfaces, it exposes the container layout id, tracks the
 * current page and hands out the shared title bar.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.R;

public interface VisitorManagementContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView1 {
    @IdRes
    int mContainerResID = R.id.containerFl_visitormanagement_activity_main;

    void setCurrentFragment(VisitorManagementBaseView fragment);

    VisitorManagementTitleBarView getVisitorManagementToolBarView();
}
