/*
 * Interface for a view that updates a defect's status. Its success hook receives an int status
 * code, and it can also open the check submission and close the page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;

public interface DefectUpdateStatusOperatorView extends UserBadAuthorityView<UserInterface>, FulUserView {
    void showUpdateStatusSuccUi(int statusCode);

    void showSubmitCheckUi();

    void closePage();
}
