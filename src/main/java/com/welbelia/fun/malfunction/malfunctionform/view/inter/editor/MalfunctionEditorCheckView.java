package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;

/**
 * The check editor: a checker's record of a report, sent with UploadCheckInfo.
 */
public interface MalfunctionEditorCheckView extends MalItemListView, UserBadAuthorityView<UserInterface> {

    void showMalfunctionDetailUi(MalfunctionBean malfunctionBean);

    void showMalfunctionEditor1Ui();

    void showEditor2Page(String malfunctionId);

    void returnSuccAndClosePage();
}
