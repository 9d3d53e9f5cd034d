package com.welbelia.fun.malfunction.state.view.inter;

import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;

import rx.Observable;

/**
 * A view that can hand out the logged-in user's repair role.
 */
public interface RepairRoleView {
    Observable<MalfunctionRole> getRepairRoleObservable();
}
