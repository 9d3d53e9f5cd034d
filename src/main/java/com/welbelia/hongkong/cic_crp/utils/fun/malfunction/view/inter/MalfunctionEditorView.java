/*
 * Callbacks for the report editor page: fill the form from an upload argument and show that the
 * application was committed, alongside the UserBadAuthorityView callbacks.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;

public interface MalfunctionEditorView extends UserBadAuthorityView<UserInterface> {
    void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg arg);

    void showCommitApplicationSuccUi();
}
