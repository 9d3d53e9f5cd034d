/*
 * Joins the user-info update view and the bad-authority user view into one interface for
 * SettingPresenter.
 */
package com.welbelia.hkUtils.setting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

public interface SettingBaseView extends UpdateUserInfoView, UserBadAuthorityView<UserInterface> {
}
