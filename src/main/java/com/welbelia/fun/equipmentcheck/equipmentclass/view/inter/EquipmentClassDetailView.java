/*
 * Callbacks for the four states of loading one equipment class's detail: loading, shown, failed
 * and empty.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface EquipmentClassDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingEquipmentClassDetailUi();

    void showEquipmentClassDetailUi();

    void showFailEquipmentClassDetailUi();

    void showEmptyEquipmentClassDetailUi();
}
