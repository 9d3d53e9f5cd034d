/*
 * Extends the detail view with separate addition and modification screens and a way to close the
 * page, so an editor also shows the load states.
 */
package com.welbelia.fun.patrolTask.patrolMonitor.view.inter;

import com.welbelia.fun.patrolTask.patrolMonitor.model.PatrolMonitorServerInterface;

/**
 * The editor of a monitor record.
 */
public interface PatrolMonitorEditorView extends PatrolMonitorDetailView {
    void showPatrolMonitorAdditionUi();

    void showPatrolMonitorModificationUi(PatrolMonitorServerInterface.UploadPatrolMonitorArg uploadPatrolMonitorArg);

    void closePage();
}
