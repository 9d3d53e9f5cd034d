/*
 * Is the paged version of the order list view. Its loading callback carries three flags for the
 * list footer; the other callbacks are shown, failed, empty and the picked order.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;

public interface EquipmentOrderMultiListView extends UserBadAuthorityView<UserInterface> {
    /**
     * The flags tell a first load from a next page load, and say whether a load is running and
     * whether the last page has been reached.
     */
    void showLoadingEquipmentOrderListUi(boolean isFirstTimeLoad, boolean isLoading, boolean isReachEnd);

    void showEquipmentOrderListUi();

    void showFailEquipmentOrderListUi();

    void showEmptyEquipmentOrderListUi();

    void showSelectedEquipmentOrderUiAction(EquipmentOrderBean equipmentOrderBean);
}
