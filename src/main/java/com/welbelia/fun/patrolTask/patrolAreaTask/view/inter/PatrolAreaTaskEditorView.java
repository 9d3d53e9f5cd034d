/*
 * Adds to the detail states a choice between an empty addition form and a modification form filled
 * from an upload argument, plus closing the page.
 */
package com.welbelia.fun.patrolTask.patrolAreaTask.view.inter;

import com.welbelia.fun.patrolTask.patrolAreaTask.model.PatrolAreaTaskServerInterface;

/**
 * The editor of an area task.
 */
public interface PatrolAreaTaskEditorView extends PatrolAreaTaskDetailView {
    void showPatrolAreaTaskAdditionUi();

    void showPatrolAreaTaskModificationUi(PatrolAreaTaskServerInterface.UploadPatrolAreaTaskArg uploadPatrolAreaTaskArg);

    void closePage();
}
