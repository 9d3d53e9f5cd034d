/*
 * Only two calls: success of a remark submit, and closing the page.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface MalfunctionSubmitRemarkOperatorView extends UserBadAuthorityView<UserInterface> {

    void showSubmitRemarkSuccUi();

    void closePage();
}
