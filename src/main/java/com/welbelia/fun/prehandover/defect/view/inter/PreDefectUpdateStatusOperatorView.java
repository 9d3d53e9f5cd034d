package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;

public interface PreDefectUpdateStatusOperatorView extends UserBadAuthorityView<UserInterface>, PrehandoverUserView {
    /**
     * @param state the DoType of the update that the server accepted
     */
    void showUpdateStatusSuccUi(int state);

    void closePage();

    void showSubmitCheckUi();
}
