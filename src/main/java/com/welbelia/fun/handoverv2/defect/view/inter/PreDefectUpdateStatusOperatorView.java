package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;

import java.util.List;

public interface PreDefectUpdateStatusOperatorView extends UserBadAuthorityView<UserInterface>, HandoverV2UserView {
    /**
     * @param state the DoType of the update that the server accepted
     */
    void showUpdateStatusSuccUi(int state);

    void getStaffInfoListSuccUi(List<UserInterface> staffs);
}
