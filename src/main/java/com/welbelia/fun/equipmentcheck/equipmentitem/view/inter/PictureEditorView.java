/*
 * Page side of PictureEditorPresenter: it shows the editor and is closed once the picture has been
 * saved.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface PictureEditorView extends BaseView {
    void showPictureEditorUi();

    void closePage();
}
