package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;

/**
 * Shows a report kept on this device; it can be uploaded or deleted from there.
 */
public interface MalfunctionLocalDetailView extends UserBadAuthorityView<UserInterface> {

    void showMalfunctionDetailUi(MalfunctionBean malfunctionBean);

    void closePageAndReturnData();

    void showLoadingMalfunctionDetailUi();

    void showFailMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();
}
