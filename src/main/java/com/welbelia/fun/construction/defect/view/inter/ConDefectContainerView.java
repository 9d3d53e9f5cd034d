package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;

/**
 * The activity that hosts the construction defect pages: one container for the pages, the title
 * bar, the user, the page starters and the date pickers.
 */
public interface ConDefectContainerView extends CaBaseContainerView,
        ConstructionUserView, UserBadAuthorityView<UserInterface>, ConDefectPageStarterView,
        DateTimePickerView1 {

    int mContainerResID = R.id.container_fl_main_construction;

    void setCurrentFragment(ConDefectBaseFragment baseFragment);

    ConDefectTitleBarView getConDefectToolBarView();
}
