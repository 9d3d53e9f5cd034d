package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.text.TextUtils;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemEditorView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Edits one picture item: its description text, and its picture in the picture editor; confirm
 * hands the item back to the page that opened the editor.
 */
public class MalItemEditorPresenter extends BasePresenter<MalItemEditorView> {

    private final MalfunctionBean.MalItemBean mMalItemBean;

    public MalItemEditorPresenter(MalfunctionBean.MalItemBean malItemBean) {
        mMalItemBean = malItemBean;
    }

    public void updateMalItemEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showMalItemEditorUi(mMalItemBean);
    }

    public void changeItemContent(String content) {
        mMalItemBean.setContentStr(content);
    }

    /**
     * Opens the picture editor on the local picture, or on the uploaded one when there is none.
     */
    public void editPicture() {
        String path = mMalItemBean.getLocalImageUrl();
        getView().showPictureEditUi(TextUtils.isEmpty(path) ? mMalItemBean.getImageUrl() : path);
    }

    public void confirmMatter(String content) {
        mMalItemBean.setContentStr(content);
        getView().closePageAndReturnData(mMalItemBean);
    }
}
