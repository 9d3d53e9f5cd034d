/*
 * Callbacks for the unit editing page: the detail states, an add form, and a modify form that
 * receives the UploadUnitArg to fill it with. It also closes the page and reacts to a user without
 * authority.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitServerInterface;

public interface UnitEditorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void closePage();
    void showEmptyUnitDetailUi();
    void showFailUnitDetailUi();
    void showLoadingUnitDetailUi();
    void showUnitAdditionUi();
    void showUnitModificationUi(UnitServerInterface.UploadUnitArg arg);
}
