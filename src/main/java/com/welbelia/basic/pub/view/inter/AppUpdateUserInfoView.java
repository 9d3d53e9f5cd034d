/*
 * View contract for loading a user's detail, with loading, failure, empty and result states on top
 * of the bad-authority user callbacks.
 */
package com.welbelia.basic.pub.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pub.model.bean.StaffBean;

public interface AppUpdateUserInfoView extends UserBadAuthorityView<UserInterface> {

    void showLoadingUserInfoDetailUi();

    void showFailUserInfoDetailUi();

    void showEmptyUserInfoDetailUi();

    void showUserInfoDetailUi(StaffBean staffBean);
}
