/*
 * View contract for the web URL detail screen, with four display states (loaded, empty, loading,
 * failed) plus inherited authority-failure handling.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface WebUrlDetailView extends BaseView,UserBadAuthorityView<UserInterface> {

    void showWebUrlDetailUi();

    void showEmptyWebUrlDetailUi();

    void showLoadingWebUrlDetailUi();

    void showFailWebUrlDetailUi();
}
