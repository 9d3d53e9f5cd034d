/*
 * Two string role-type codes for worker pass cards, tested by WorkerPassCardrRoleHelper.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.workercardrole;

public interface WorkerPassCardRole {
    String ROLE_TYPE_WorkerPassCard_Role = "-300";
    String ROLE_TYPE_WorkerPassCard_Detial = "-301";
}
