package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;

import java.util.Locale;

/**
 * The activity that hosts the handover v2 defect pages: one container for the pages, the title
 * bar, the user and the page starters.
 */
public interface PreDefectContainerView extends CaBaseContainerView,
        HandoverV2UserView, UserBadAuthorityView<UserInterface>, PreDefectPageStarterView {

    int mContainerResID = R.id.container_fl_main_construction;

    void setCurrentFragment(PreDefectBaseFragment baseFragment);

    PreDefectTitleBarView getPreDefectToolBarView();

    Locale getLanguageMode();
}
