/*
 * Adds to the detail states an add mode, an edit mode seeded with an upload argument, and closing
 * the page.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.view.inter;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;

public interface WorkTrayEditorView extends WorkTrayDetailView {
    void showWorkTrayAdditionUi();

    void showWorkTrayModificationUi(WorkTrayServerInterface.UploadWorkTrayArg arg);

    void closePage();
}
