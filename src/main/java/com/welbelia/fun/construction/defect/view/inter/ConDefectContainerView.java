package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;

/**
 * The activity that hosts the construction defect pages: one container for the pages, the title
 * bar, the user and the page starters.
 */
public interface ConDefectContainerView extends CaBaseContainerView,
        ConstructionUserView, UserBadAuthorityView<UserInterface>, ConDefectPageStarterView {

    int mContainerResID = R.id.container_fl_main_construction;

    void setCurrentFragment(ConDefectBaseFragment baseFragment);

    ConDefectTitleBarView getConDefectToolBarView();
}
