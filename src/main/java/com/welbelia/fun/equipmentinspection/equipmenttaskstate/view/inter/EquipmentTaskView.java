/*
 * Has the same role Observable as EquipmentTaskPermissionView, but it is a separate type, so an
 * implementation of one does not satisfy the other.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.repairRole.EquipmentTaskRole;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public interface EquipmentTaskView extends BaseView, UserBadAuthorityView<UserInterface> {
    Observable<EquipmentTaskRole> getRepairRoleObservable();
}
