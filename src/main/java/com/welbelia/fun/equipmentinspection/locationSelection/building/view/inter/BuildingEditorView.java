/*
 * Editor screen for a building: loading, empty and failed states while the building is fetched,
 * then the addition form or the modification form fed an UploadBuildingArg, and closePage to
 * leave.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.BuildingServerInterface;

public interface BuildingEditorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void closePage();
    void showBuildingAdditionUi();
    void showEmptyBuildingDetailUi();
    void showFailBuildingDetailUi();
    void showLoadingBuildingDetailUi();
    void showBuildingModificationUi(BuildingServerInterface.UploadBuildingArg arg);
}
