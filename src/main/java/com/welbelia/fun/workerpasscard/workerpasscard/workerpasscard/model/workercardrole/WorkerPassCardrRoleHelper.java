/*
 * Static checks that a role-type string equals one of the WorkerPassCardRole codes; calling equals
 * on the constant makes a null argument return false.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.workercardrole;

public class WorkerPassCardrRoleHelper {

    public static boolean isRoleQrCode(String roleType) {
        return WorkerPassCardRole.ROLE_TYPE_WorkerPassCard_Role.equals(roleType);
    }

    public static boolean isRoleWorkerPassCardDetial(String roleType){
        return WorkerPassCardRole.ROLE_TYPE_WorkerPassCard_Detial.equals(roleType);
    }
}
