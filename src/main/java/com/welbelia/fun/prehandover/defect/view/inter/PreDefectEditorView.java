/*
 * Editor page contract: it extends the detail page's callbacks with an addition view, a
 * modification view and page closing.
 */
package com.welbelia.fun.prehandover.defect.view.inter;

import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;

public interface PreDefectEditorView extends PreDefectDetailView {
    void showPreDefectAdditionUi();

    void showPreDefectModificationUi(PreDefectServerInterface.UploadPreDefectArg arg);

    void closePage();
}
