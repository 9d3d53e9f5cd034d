/*
 * Callbacks for the floor editing page: the detail states, an add form or a modify form, and
 * closing. Through UserBadAuthorityView it also reacts to a user without authority. Only the
 * modify form takes an argument, the upload argument that fills it.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface FloorEditorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void closePage();
    void showEmptyFloorDetailUi();
    void showFailFloorDetailUi();
    void showFloorAdditionUi();
    void showFloorModificationUi(FloorServerInterface.UploadFloorArg arg);
    void showLoadingFloorDetailUi();
}
