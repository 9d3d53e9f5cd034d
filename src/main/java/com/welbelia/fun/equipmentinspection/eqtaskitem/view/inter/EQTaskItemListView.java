/*
 * List-screen states for task items (loading, shown, empty, failed) carry no data; only the
 * selection callback receives something, the EQTaskItemBean that was picked.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EQTaskItemListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEQTaskItemListUi();
    void showEmptyEQTaskItemListUi();
    void showFailEQTaskItemListUi();
    void showLoadingEQTaskItemListUi();
    void showSelectedEQTaskItemUiAction(EQTaskItemBean arg);
}
