/*
 * Editors inherit the detail states and add separate addition and modification screens; the
 * modification screen receives the upload argument to edit.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.inter;

import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;

/**
 * The editor of a patrol point.
 */
public interface PatrolPointEditorView extends PatrolPointDetailView {
    void showPatrolPointAdditionUi();

    void showPatrolPointModificationUi(PatrolPointServerInterface.UploadPatrolPointArg patrolPointArg);

    void closePage();
}
