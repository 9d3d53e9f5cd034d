package com.welbelia.fun.equipmentcheck.state.view.inter;

import com.welbelia.fun.equipmentcheck.state.model.repairRole.EquipmentCheckRole;

import rx.Observable;

/** A view that can hand out the logged-in user's equipment check role. */
public interface RepairRoleView {
    Observable<EquipmentCheckRole> getRepairRoleObservable();
}
