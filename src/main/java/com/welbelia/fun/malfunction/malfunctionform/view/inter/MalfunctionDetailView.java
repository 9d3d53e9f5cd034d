/*
 * Contract for a report detail screen: loading, failure and empty each get a call, and the loaded
 * state receives the report to draw.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;

public interface MalfunctionDetailView extends UserBadAuthorityView<UserInterface> {

    void showLoadingMalfunctionDetailUi();

    void showMalfunctionDetailUi(MalfunctionBean malfunctionBean);

    void showFailMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();
}
