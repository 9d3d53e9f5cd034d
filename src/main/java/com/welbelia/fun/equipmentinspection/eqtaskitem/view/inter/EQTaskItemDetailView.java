/*
 * Detail-screen states a presenter can switch a task item page between: loading, shown, empty or
 * failed, none of them taking any data.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EQTaskItemDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEQTaskItemDetailUi();
    void showEmptyEQTaskItemDetailUi();
    void showFailEQTaskItemDetailUi();
    void showLoadingEQTaskItemDetailUi();
}
