/*
 * View of the BSM reject operation, with user authority handling and an action that shows the
 * rejected detail.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface OtOpsBsmRejectView extends UserBadAuthorityView<UserInterface> {
    void showRejectedDetailUiAction();
}
