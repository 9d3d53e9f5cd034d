/*
 * View contract for editing an existing patrol task: it shows the modification form for an upload
 * argument and closes the page.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.utils.mvp.BaseView;

/**
 * The editor of a patrol task.
 */
public interface PatrolTaskEditorView extends BaseView {
    void showPatrolTaskModificationUi(PatrolTaskServerInterface.UploadPatrolTaskArg uploadPatrolTaskArg);

    void closePage();
}
