package com.welbelia.basic.fun.unitInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;

public interface UnitInfoMultiListView extends UserBadAuthorityView<UserInterface> {
    /** Loading starts (isFirstPage: nothing shown yet; isLoading) or ends (isReachEnd: no more pages). */
    void showLoadingUnitInfoListUi(boolean isFirstPage, boolean isLoading, boolean isReachEnd);

    void showUnitInfoListUi();

    void showEmptyUnitInfoListUi();

    void showFailUnitInfoListUi();

    void showSelectedUnitInfoUiAction(UnitInfoBean unitInfoBean);
}
