package com.welbelia.fun.handoverv2.prehandoverpoint.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;

public interface PrehandoverPointMultiListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingPrehandoverPointListUi(boolean isFirstPage, boolean dataSourceEmpty, boolean hasMoreData);

    void showFailPrehandoverPointListUi();

    void showEmptyPrehandoverPointListUi();

    void showPrehandoverPointListUi();

    void showSelectedPrehandoverPointUiAction(PrehandoverPointBean prehandoverPointBean);
}
