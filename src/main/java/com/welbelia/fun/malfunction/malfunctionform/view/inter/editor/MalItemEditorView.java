/*
 * Three steps of editing one item: draw it, open the picture editor on a local path, and close
 * while handing the edited item back.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Edits one picture item: its picture and its description.
 */
public interface MalItemEditorView extends BaseView {

    void showMalItemEditorUi(MalfunctionBean.MalItemBean malItemBean);

    void showPictureEditUi(String path);

    void closePageAndReturnData(MalfunctionBean.MalItemBean malItemBean);
}
