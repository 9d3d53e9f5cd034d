/*
 * Page that shows the type tags. The presenter moves it between loading, list, empty and fail
 * states and hands it the selected tag. The list call passes no data.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.utils.mvp.BaseView;

public interface PrehandoverTypeTagListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingPrehandoverTypeTagListUi();

    void showPrehandoverTypeTagListUi();

    void showEmptyPrehandoverTypeTagListUi();

    void showFailPrehandoverTypeTagListUi();

    void showSelectedPrehandoverTypeTagUiAction(PrehandoverTagBean prehandoverTagBean);
}
