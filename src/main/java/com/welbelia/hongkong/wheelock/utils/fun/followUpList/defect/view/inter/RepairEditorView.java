/*
 * Extends the repair detail view with hooks for adding a repair, for modifying one from an
 * UploadRepairArg, and for closing the page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;

public interface RepairEditorView extends RepairDetailView {
    void showRepairAdditionUi();

    void showRepairModificationUi(DefectServerInterface.UploadRepairArg arg);

    void closePage();
}
