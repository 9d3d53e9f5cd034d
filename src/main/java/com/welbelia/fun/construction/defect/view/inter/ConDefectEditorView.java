package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;

public interface ConDefectEditorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showConDefectAdditionUi();

    void showLoadingConDefectDetailUi();

    void showFailConDefectDetailUi();

    void showEmptyConDefectDetailUi();

    void showConDefectModificationUi(ConDefectServerInterface.UploadConDefectArg arg);

    void showSelectedConDefectUiAction(ConstructionMatter matter);

    void closePage();
}
