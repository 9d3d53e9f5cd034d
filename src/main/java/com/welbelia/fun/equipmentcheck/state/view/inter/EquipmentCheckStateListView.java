/*
 * Callbacks for the check state list: its four load states, a tapped state and the page title,
 * plus the login and permission callbacks of UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentcheck.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.equipmentcheck.state.model.bean.EquipmentCheckStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentCheckStateListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingEquipmentCheckStateListUi();

    void showEmptyEquipmentCheckStateListUi();

    void showEquipmentCheckStateListUi();

    void showFailEquipmentCheckStateListUi();

    void showSelectedEquipmentCheckStateUiAction(EquipmentCheckStateBean equipmentCheckStateBean);

    void showTitleUi(String titleName);
}
