/*
 * Host contract for the activity that holds web URL pages. It joins page navigation, both date
 * pickers, authority-failure handling and app-page hosting, and adds the title bar, the container
 * layout id and the current-page setter.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.greateagle.ontolo.staff.R;

/**
 * 所在activity必须继承自FragmentActivity, 且实现WebUrlContainerView接口
 */
public interface WebUrlContainerView extends CaBaseContainerView,
        WebUrlPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1,
        AppPageContainerView {
    /**
     * Warning text for when the host activity breaks the requirement in the interface comment.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现WebUrlContainerView接口";
    /**@return WebUrl模塊的標題欄*/
    WebUrlTitleBarView getWebUrlToolBarView();

    /**
     * Shared layout id for the area that holds the pages.
     */
    int mContainerResID = R.id.containerFl_weburl_activity_main;
    /**
     * Takes the page as a WebUrlBaseView, the type that carries the back-press and activity-result
     * callbacks.
     */
    void setCurrentFragment(WebUrlBaseView baseView);
}
