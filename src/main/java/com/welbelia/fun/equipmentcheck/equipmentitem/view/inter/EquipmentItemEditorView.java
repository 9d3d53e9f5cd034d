/*
 * Callbacks of the page that edits one picture entry of an item: show the entry, open the picture
 * editor on a local file, or close and hand the entry back.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.inter;

import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentItemEditorView extends BaseView {
    void showEquipmentItemEditorUi(UploadEquipmentItemBean.EIEImageEntityBean malItemBean);

    void closePageAndReturnData(UploadEquipmentItemBean.EIEImageEntityBean malItemBean);

    void showPictureEditUi(String localImagePath);
}
