package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;

/**
 * The page that creates a repair report.
 */
public interface MalfunctionCreatorView extends UserBadAuthorityView<UserInterface> {
    /** Shows the report being edited; null when nothing was entered yet. */
    void showMalfunctionEditorUI(MalfunctionServerInterface.UploadMalfunctionArg args);

    void showUploadEditedMalfunctionFailUi(MalfunctionServerInterface.UploadMalfunctionArg args);

    void showUploadEditedMalfunctionSuccUi(MalfunctionServerInterface.UploadMalfunctionArg args, ResultTypeBean resultTypeBean);

    /** The report could not be sent and is kept on the device for a later upload. */
    void showCacheSuccUi();
}
