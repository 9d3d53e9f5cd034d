/*
 * Like the plain class list view, but the loading callback also says whether this is the first
 * load, whether a load is running, and whether the last page was reached.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.EquipmentClassBean;

public interface EquipmentClassMultiListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingEquipmentClassListUi(boolean isFirstTimeLoad, boolean isLoading, boolean isReachEnd);

    void showEquipmentClassListUi();

    void showFailEquipmentClassListUi();

    void showEmptyEquipmentClassListUi();

    void showSelectedEquipmentClassUiAction(EquipmentClassBean equipmentClassBean);
}
