package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface PreDefectSubmitRemarkOperatorView extends UserBadAuthorityView<UserInterface> {
    void showSubmitRemarkSuccUi();
}
