/*
 * Extends the detail view with editing callbacks: a form filled from an upload argument, a blank
 * addition form, and closing the page.
 */
package com.welbelia.fun.prehandover.workTrayIssue.workTray.view.inter;

import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.WorkTrayServerInterface;

public interface WorkTrayEditorView extends WorkTrayDetailView {

  void showWorkTrayModificationUi(WorkTrayServerInterface.UploadWorkTrayArg uploadWorkTrayArg);

  void showWorkTrayAdditionUi();

  void closePage();
}
