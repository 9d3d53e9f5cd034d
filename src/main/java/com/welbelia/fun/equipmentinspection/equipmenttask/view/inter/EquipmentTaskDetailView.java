/*
 * States a presenter switches the task detail screen between: loading, empty, failed or shown,
 * plus the inherited authority callback. None of them carries data.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentTaskDetailUi();
    void showEquipmentTaskDetailUi();
    void showFailEquipmentTaskDetailUi();
    void showLoadingEquipmentTaskDetailUi();
}
