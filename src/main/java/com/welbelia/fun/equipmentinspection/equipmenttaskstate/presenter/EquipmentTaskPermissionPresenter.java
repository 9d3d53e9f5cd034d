/*
 * Answers permission questions by mapping the role emitted by the view's getRepairRoleObservable
 * to a Boolean. Each request method builds that Observable, and each doAfter method subscribes to
 * it. The result goes to the caller's action, and any error shows a fixed no-permission message
 * through showInfo.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.presenter;

import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.repairRole.EquipmentTaskRole;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.repairRole.EquipmentTaskRoleHelper;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter.EquipmentTaskPermissionView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.functions.Action1;

public class EquipmentTaskPermissionPresenter extends BasePresenter<EquipmentTaskPermissionView> {

    public void doAfterGetPostEquipmentCheckPermission(Action1<Boolean> consume){
        requestPostEquipmentCheckPermission()
                .subscribe(consume,
                        e->showInfo("閣下暫無權限進行此操作，請聯繫系統管理員。"));
    }

    public Observable<Boolean> requestPostEquipmentCheckPermission() {
        // A null role object throws inside map before ifPostPermission runs, ending in the error
        // message.
        return getView()
                .getRepairRoleObservable()
                .map(equipmentTaskRole -> ifPostPermission(equipmentTaskRole.getEquipmentCheckRoleType()));
    }

    public Observable<Boolean> requestEquipmentCheckEquipmentCheckPermission() {
        return getView()
                .getRepairRoleObservable()
                .map(equipmentCheckState -> ifEquipmentCheckPermission(equipmentCheckState));
    }

    public static Boolean ifPostPermission(String roleType){
        if (roleType == null){
            return false;
        }
        // Both role branches return true, so any non-null code, known or not, grants post
        // permission.
        return EquipmentTaskRoleHelper.getObj8RoleType(roleType,true,true);
    }

    public static Boolean ifEquipmentCheckPermission(EquipmentTaskRole equipmentTaskRole){
        // A null role yields false, while a role with a null type code reaches the string switch
        // and throws, which ends in the doAfter error message.
        if (equipmentTaskRole == null){
            return false;
        }
        return EquipmentTaskRoleHelper.getObj8RoleType(equipmentTaskRole.getEquipmentCheckRoleType(),true,true);
    }

    public void doAfterGetCheckEquipmentCheckPermission(Action1<Boolean> consume){
        requestCheckEquipmentCheckPermission()
                .subscribe(consume,
                        e->showInfo("閣下暫無權限進行此操作，請聯繫系統管理員。"));
    }

    public void doAfterGetEquipmentCheckPermission(Action1<Boolean> consume){
        requestEquipmentCheckEquipmentCheckPermission()
                .subscribe(consume,
                        e->showInfo("閣下暫無權限進行此操作，請聯繫系統管理員。"));
    }

    public Observable<Boolean> requestCheckEquipmentCheckPermission() {
        return getView()
                .getRepairRoleObservable()
                .map(equipmentTaskRole -> ifCheckPermission(equipmentTaskRole));
    }

    public static Boolean ifCheckPermission(EquipmentTaskRole equipmentTaskRole){
        // Both branches return false, so this denies every role; a null role or null type code
        // throws instead and reaches the error handler.
        return EquipmentTaskRoleHelper.getObj8RoleType(equipmentTaskRole.getEquipmentCheckRoleType(),false,false);
    }
}
