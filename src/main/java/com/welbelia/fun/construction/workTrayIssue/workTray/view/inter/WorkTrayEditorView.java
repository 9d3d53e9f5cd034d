/*
 * Adds to the detail view callbacks that open an add form, open an edit form filled from an upload
 * argument, and close the page.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.view.inter;

import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayServerInterface;

public interface WorkTrayEditorView extends WorkTrayDetailView {
    void showWorkTrayAdditionUi();
    void showWorkTrayModificationUi(WorkTrayServerInterface.UploadWorkTrayArg argv);
    void closePage();
}
