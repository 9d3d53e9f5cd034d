/*
 * Contract for the activity that hosts construction fragments. It supplies the title bar, tracks
 * the current fragment, reports a locale, and handles the user and authority-failure calls that
 * ConstructionBaseFragment forwards to it.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.defect.view.inter.ConDefectPageStarterView;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;

import java.util.Locale;

public interface ConDefectContainerView extends CaBaseContainerView,
        ConstructionUserView, UserBadAuthorityView<UserInterface>,ConDefectPageStarterView {

    /*MAIN CONST*/
    int mContainerResID = R.id.container_fl_main_construction;//根localactivity 的容器id

    /*WARM CONST*/
    public final static String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现ConstructionContainerView接口";

    /**
     * Called by ConstructionBaseFragment.onViewCreated each time a page's view is created.
     */
    void setCurrentFragment(ConstructionBaseFragment baseFragment);
    //using for ui
    ConstructionTitleBarView getConstructionToolBarView();
    Locale getLanguageMode();
}
