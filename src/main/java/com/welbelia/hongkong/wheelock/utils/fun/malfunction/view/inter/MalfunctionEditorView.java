package com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;

/**
 * The repair report being written: it shows the submission, and closes once it is sent.
 */
public interface MalfunctionEditorView extends UserBadAuthorityView<UserInterface> {
    void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg arg);

    void closePage();
}
