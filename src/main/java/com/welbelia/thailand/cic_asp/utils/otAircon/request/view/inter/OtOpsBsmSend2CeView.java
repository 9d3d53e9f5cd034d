package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;

public interface OtOpsBsmSend2CeView extends UserBadAuthorityView<UserInterface>, DateTimePickerView {
    /** The actual service time picked so far, its hours, and whether it can be sent. */
    void showArgumentUiAction(String startTime, String endTime, String totalServiceHour, boolean isSubmitAvailable);

    /** The action is sent to the chief engineer. */
    void showDetailUiAction();
}
