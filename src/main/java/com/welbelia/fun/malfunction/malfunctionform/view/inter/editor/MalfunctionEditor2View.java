/*
 * Contact page states: the report to draw, the editor display, failure, empty, loading and
 * closing; unlike the first page it has no item or type lists.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;

/**
 * The report's contact page, shown with the report being edited.
 */
public interface MalfunctionEditor2View extends UserBadAuthorityView<UserInterface> {

    void showMalfunctionDetailUi(MalfunctionBean malfunctionBean);

    void showMalfunctionEditor2Ui();

    void showFailMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void showLoadingMalfunctionDetailUi();

    void closePage();
}
