package com.welbelia.fun.handoverv2.prehandoverpoint.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface PrehandoverPointDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingPrehandoverPointDetailUi();

    void showFailPrehandoverPointDetailUi();

    void showEmptyPrehandoverPointDetailUi();

    void showPrehandoverPointDetailUi();
}
