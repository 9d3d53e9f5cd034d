/*
 * Callbacks for the unit editor. Each success callback receives the upload argument the presenter
 * built and sent, so the page can show the values the server stored.
 */
package com.welbelia.basic.fun.unitInfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoServerInterface;

public interface UnitInfoEditorView extends UserBadAuthorityView<UserInterface> {
    void showUnitInfoEditorUI(UnitInfoServerInterface.UploadUnitInfoArg uploadUnitInfoArg);

    void showChangeMalfunctionStatusSuccUI(UnitInfoServerInterface.UploadUnitInfoArg uploadUnitInfoArg);

    void showChangeKeyHoldRoleSuccUI(UnitInfoServerInterface.UploadUnitInfoArg uploadUnitInfoArg);

    void showAddRemarkSuccUI(UnitInfoServerInterface.UploadUnitInfoArg uploadUnitInfoArg);
}
