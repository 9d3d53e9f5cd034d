/*
 * Detail page callbacks for each state of a load (loading, shown, failed and empty), next to the
 * authority callbacks from UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface EquipmentItemDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingEquipmentItemDetailUi();

    void showEquipmentItemDetailUi();

    void showFailEquipmentItemDetailUi();

    void showEmptyEquipmentItemDetailUi();
}
