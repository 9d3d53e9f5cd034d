/*
 * Interface for a view that submits a defect check. It has the user and authority callbacks of its
 * two supertypes, a success hook and closePage.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface DefectCheckOperatorView extends UserBadAuthorityView<UserInterface>, com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView {
    void showSubmitCheckSuccUi();

    void closePage();
}
