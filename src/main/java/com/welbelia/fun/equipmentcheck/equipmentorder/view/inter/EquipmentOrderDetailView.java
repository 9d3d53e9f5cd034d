/*
 * Reports the order detail page's four states to the view: loading, shown, failed and empty, along
 * with the inherited bad authority callbacks.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface EquipmentOrderDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingEquipmentOrderDetailUi();

    void showEquipmentOrderDetailUi();

    void showFailEquipmentOrderDetailUi();

    void showEmptyEquipmentOrderDetailUi();
}
