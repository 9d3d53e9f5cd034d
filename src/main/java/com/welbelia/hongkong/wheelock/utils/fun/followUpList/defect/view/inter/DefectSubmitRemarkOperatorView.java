/*
 * Interface for a view that submits a remark: the user and authority callbacks of its supertypes
 * plus one success hook.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;

public interface DefectSubmitRemarkOperatorView extends UserBadAuthorityView<UserInterface>, FulUserView {
    void showSubmitRemarkSuccUi();
}
