package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface DefectUpdateStatusOperatorView extends UserBadAuthorityView<UserInterface> {
    void showUpdateStatusSuccUi(int statusCode);

    void showSubmitCheckUi();

    void closePage();
}
