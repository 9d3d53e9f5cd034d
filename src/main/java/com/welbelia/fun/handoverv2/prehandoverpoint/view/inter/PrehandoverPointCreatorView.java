package com.welbelia.fun.handoverv2.prehandoverpoint.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.ResultBean;

public interface PrehandoverPointCreatorView extends UserBadAuthorityView<UserInterface> {
    void showPrehandoverPointEditorUI(PrehandoverPointServerInterface.UploadPrehandoverPointArg uploadPrehandoverPointArg);

    void showUploadEditedPrehandoverPointFailUi(PrehandoverPointServerInterface.UploadPrehandoverPointArg uploadPrehandoverPointArg);

    void showUploadEditedPrehandoverPointSuccUi(PrehandoverPointServerInterface.UploadPrehandoverPointArg uploadPrehandoverPointArg, ResultBean resultBean);
}
