/*
 * View contract for a paged web URL list, with the same states as the single list.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weburl.weburl.model.bean.WebUrlBean;
import com.welbelia.utils.mvp.BaseView;

public interface WebUrlMultiListView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showWebUrlListUi();

    void showEmptyWebUrlListUi();

    /**
     * The three flags separate first-page, refresh and load-more cases, so one method covers each
     * loading indicator.
     */
    void showLoadingWebUrlListUi(boolean isFirstPage, boolean isRefresh, boolean isLoadMore);

    void showFailWebUrlListUi();

    void  showSelectedWebUrlUiAction(WebUrlBean webUrlBean);
}
