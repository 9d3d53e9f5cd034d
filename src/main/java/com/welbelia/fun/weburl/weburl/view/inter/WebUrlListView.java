/*
 * View contract for a single web URL list, with loaded, empty, loading and failed states, and a
 * callback that takes the chosen WebUrlBean.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weburl.weburl.model.bean.WebUrlBean;
import com.welbelia.utils.mvp.BaseView;

public interface WebUrlListView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showWebUrlListUi();

    void showEmptyWebUrlListUi();

    void showLoadingWebUrlListUi();

    void showFailWebUrlListUi();

    void  showSelectedWebUrlUiAction(WebUrlBean webUrlBean);
}
