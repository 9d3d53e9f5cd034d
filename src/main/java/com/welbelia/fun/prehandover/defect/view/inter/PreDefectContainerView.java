package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;

/**
 * The activity that hosts the prehandover defect pages: one container for the pages, the title
 * bar, the user, the date picker and the page starters.
 */
public interface PreDefectContainerView extends CaBaseContainerView,
        PrehandoverUserView, UserBadAuthorityView<UserInterface>, PreDefectPageStarterView, DateTimePickerView1 {

    int mContainerResID = R.id.container_fl_main_construction;

    void setCurrentFragment(PreDefectBaseFragment baseFragment);

    PreDefectTitleBarView getPreDefectToolBarView();
}
