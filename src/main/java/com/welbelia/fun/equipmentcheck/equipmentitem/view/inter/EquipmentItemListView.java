/*
 * Callbacks the item list page gets as a load moves through loading, shown, failed or empty, plus
 * one that hands over a selected item bean, besides the authority callbacks it inherits.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;

public interface EquipmentItemListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingEquipmentItemListUi();

    void showEquipmentItemListUi();

    void showFailEquipmentItemListUi();

    void showEmptyEquipmentItemListUi();

    void showSelectedEquipmentItemUiAction(EquipmentItemBean equipmentItemBean);
}
