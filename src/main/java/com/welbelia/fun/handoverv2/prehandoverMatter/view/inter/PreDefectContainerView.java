/*
 * Contract for the activity that hosts prehandover fragments. It supplies the title bar, tracks
 * the current fragment, reports a locale, and handles the user and authority-failure calls that
 * PrehandoverBaseFragment forwards to it.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectPageStarterView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;

import java.util.Locale;

public interface PreDefectContainerView extends CaBaseContainerView,
        HandoverV2UserView, UserBadAuthorityView<UserInterface>,PreDefectPageStarterView {

    /*MAIN CONST*/
    int mContainerResID = R.id.container_fl_main_construction;//根localactivity 的容器id

    /*WARM CONST*/
    public final static String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现PrehandoverContainerView接口";

    /**
     * Called by PrehandoverBaseFragment.onViewCreated each time a page's view is created.
     */
    void setCurrentFragment(PrehandoverBaseFragment baseFragment);
    //using for ui
    PrehandoverTitleBarView getPrehandoverToolBarView();
    Locale getLanguageMode();
}
