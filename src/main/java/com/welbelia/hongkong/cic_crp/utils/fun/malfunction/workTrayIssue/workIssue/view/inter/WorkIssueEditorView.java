/*
 * Adds to the detail states an empty form for adding, a form filled from an upload argument for
 * changing, and closing the page.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.view.inter;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.workTrayIssue.workIssue.model.WorkIssueServerInterface;

public interface WorkIssueEditorView extends WorkIssueDetailView {
    void showWorkIssueAdditionUi();

    void showWorkIssueModificationUi(WorkIssueServerInterface.UploadWorkIssueArg arg);

    void closePage();
}
