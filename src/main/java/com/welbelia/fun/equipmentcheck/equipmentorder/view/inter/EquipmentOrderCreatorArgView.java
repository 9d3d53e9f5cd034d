/*
 * Lets the presenter drive the equipment item editor: picking several pictures, editing one
 * picture's note, refreshing or showing the MalItem list, and opening a picture for drawing.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.inter;

import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface EquipmentOrderCreatorArgView extends BaseView {
    /**
     * maxCount limits how many pictures may be picked, and the chosen paths come back through
     * addPictureListener.
     */
    void showPickMultiPictureUi(int maxCount, AddPictureListener addPictureListener);

    void showItemEditionUi(int position, UploadEquipmentItemBean.EIEImageEntityBean item);

    void updateMalItemListUi();

    void showMalItemAdditionUi(boolean isVisible);

    /** Opens the picture at this path for drawing on. */
    void showPictureEditUi(String src);

    interface AddPictureListener {
        void onImgPathReturn(ArrayList<String> pathList);
    }
}
