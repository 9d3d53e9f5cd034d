/*
 * Turns a view's repair role into a yes or no permission and hands it to a caller's Action1. It
 * reads the role from the attached RepairRolePermissionView's observable, maps it through a rule
 * function, and delivers false when no role arrives. A failure is not delivered to the caller; it
 * shows a lack-of-permission message instead.
 */
package com.welbelia.fun.malfunction.state.presenter;

import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.fun.malfunction.state.view.inter.RepairRolePermissionView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Tells a page whether the logged-in user's repair role may open the malfunction lists: every
 * staff role (2001 to 2007) may, a tenant or a user without a repair role may not.
 */
public class RepairRolePermissionPresenter extends BasePresenter<RepairRolePermissionView> {

    public void doAfterGetMalfunctionPermission(Action1<Boolean> consume) {
        // The rule hands the role type string, together with one fixed set of eight flags, to
        // MalfunctionRoleHelper.getObj8RoleType and returns its answer.
        doAfterGetPermission(consume, new Func1<String, Boolean>() {
            @Override
            public Boolean call(String roleType) {
                return MalfunctionRoleHelper.getObj8RoleType(roleType, false, true, true, true, true, true, true, true);
            }
        });
    }

    public void doAfterGetCheckMalfunctionPermission(Action1<Boolean> consume) {
        // Delegates to the same rule, so both checks always agree.
        doAfterGetMalfunctionPermission(consume);
    }

    private void doAfterGetPermission(Action1<Boolean> consume, final Func1<String, Boolean> rule) {
        // With no view attached the method returns at once, and consume is never called.
        if (!isViewAttached()) {
            return;
        }
        getView().getRepairRoleObservable()
                .map(new Func1<MalfunctionRole, Boolean>() {
                    @Override
                    public Boolean call(MalfunctionRole role) {
                        // A null role or a null role type gives false without calling the rule.
                        return role != null && role.getMalfunctionRoleType() != null
                                && rule.call(role.getMalfunctionRoleType());
                    }
                })
                .defaultIfEmpty(false)
                .subscribe(consume, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error consume receives nothing, and the user sees only this message.
                        showInfo(R.string.malfunction_lack_permission);
                    }
                });
    }
}
