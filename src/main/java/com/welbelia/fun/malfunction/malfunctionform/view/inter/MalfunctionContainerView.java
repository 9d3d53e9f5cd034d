/*
 * Contract for the activity that hosts the malfunction pages, combining container, user-authority,
 * repair-permission and page-starting duties. Fragments place themselves in the named layout
 * container, fetch the toolbar wrapper and register as the current page.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.state.view.inter.RepairRolePermissionView;
import com.welbelia.fun.repairreport.R;

public interface MalfunctionContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, RepairRolePermissionView, MalfunctionPageStarterView {
     /**
      * Message for when a fragment's activity does not extend FragmentActivity and implement this
      * interface.
      */
     String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现MalfunctionContainerView接口";

     /***
      * 在xml中命名的容器ResID
      */
     int mContainerResID = R.id.container_fl_malfunction_activity_main;

     /***
      * 获取容器内当前包装好了ToolBar的Fragment
      */
     MalfunctionTitleBarView getMalfunctionToolBarView();

     /**
      * Called by a page to mark itself as the current fragment in the container.
      */
     void setCurrentFragment(MalfunctionBaseView view);
}
