/*
 * Defines what an activity hosting the handover item pages must provide. It supplies a fixed
 * container id for adding fragments, the page navigation, date-time pickers and user callbacks
 * inherited from the parent interfaces, and a title bar. It also keeps a current-page slot, which
 * back presses and activity results are forwarded to.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;

public interface HandoverV2ItemContainerView extends CaBaseContainerView, PrehandoverItemPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1,
        HandoverV2UserView,AppPageContainerView {
    //很重要，便于fragment添加到容器activity
    @IdRes
    int mContainerResID = R.id.containerFl_prehandoveritem_activity_main;
    /**
     * Warning text for a fragment whose hosting activity is not a FragmentActivity implementing
     * this interface; it is only a constant here, and nothing in this interface checks the
     * condition.
     */
    public static String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
            "且实现PrehandoverItemContainerView接口";

    /**
     * 设置当前页面，以便向当前页面点击事件分发
     *
     * @param fragment
     */
    void setCurrentFragment(PrehandoverItemBaseView fragment);

    /**
     * 获取顶部抬头
     *
     * @return
     */
    PrehandoverItemTitleBarView getPrehandoverItemToolBarView();
}
