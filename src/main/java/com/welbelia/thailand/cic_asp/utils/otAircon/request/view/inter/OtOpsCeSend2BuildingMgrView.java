package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface OtOpsCeSend2BuildingMgrView extends UserBadAuthorityView<UserInterface> {
    /** The request is checked and sent on to the building manager. */
    void showCheckedDetailUiAction();
}
