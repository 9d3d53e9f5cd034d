/*
 * Interface for a view that has every completion-submit callback of
 * DefectCompleteSubmitOperatorView, plus one callback for a failed submit.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface DefectChangeSubmitKeyOpsStaffView extends DefectCompleteSubmitOperatorView {
    void showCompleteSubmitFailUi();
}
