/*
 * Detail view extended with add and modify screens; modification receives the upload argument, and
 * the page can close.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;

public interface ConDefectEditorView extends ConDefectDetailView {
    void showConDefectAdditionUi();

    void showConDefectModificationUi(ConDefectServerInterface.UploadConDefectArg arg);

    void closePage();
}
