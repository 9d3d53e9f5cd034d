package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * Shows a report's picture items and opens the pages that add and edit them.
 */
public interface MalItemListView extends BaseView {

    void updateMalItemListUi();

    void showMalItemAdditionUi(boolean show);

    void showItemEditionUi(int index, MalfunctionBean.MalItemBean malItemBean);

    void showPickMultiPictureUi(int count, AddPictureListener addPictureListener);

    void showPictureEditUi(String imgLocalPath);

    /**
     * Gets the local paths of the pictures picked.
     */
    interface AddPictureListener {
        void onImgPathReturn(ArrayList<String> pathList);
    }
}
