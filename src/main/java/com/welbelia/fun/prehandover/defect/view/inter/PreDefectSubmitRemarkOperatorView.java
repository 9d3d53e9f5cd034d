/*
 * Callbacks for submitting a remark: a success signal and a request to close the page, plus the
 * inherited prehandover-user and authority-failure callbacks.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;

public interface PreDefectSubmitRemarkOperatorView extends UserBadAuthorityView<UserInterface>, PrehandoverUserView {
    void showSubmitRemarkSuccUi();

    void closePage();
}
