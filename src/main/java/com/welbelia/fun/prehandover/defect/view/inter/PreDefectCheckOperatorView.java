/*
 * Contract for the page that submits a defect check: it reports a successful submit, closes
 * itself, and reaches the shared user and authority handlers.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface PreDefectCheckOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, PrehandoverUserView {
    void showSubmitCheckSuccUi();

    void closePage();
}
