package com.welbelia.fun.appPage.view.inter;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * A host activity whose fragments open app pages through its presenter.
 */
public interface AppPageContainerView {
    AppPageStarterPresenter getAppPageStarterPresenter();
}
