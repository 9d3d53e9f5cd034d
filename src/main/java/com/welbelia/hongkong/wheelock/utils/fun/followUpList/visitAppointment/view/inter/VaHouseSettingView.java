/*
 * A user view with loading, content, empty and failure states for the house settings;
 * VaRecordDetailView extends it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface VaHouseSettingView extends UserBadAuthorityView<UserInterface> {
    void showLoadingHouseSettingUi();

    void showHouseSettingUi();

    void showEmptyHouseSettingUi();

    void showFailHouseSettingUi();
}
