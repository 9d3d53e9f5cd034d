/*
 * States of the record list screen (loading, empty, failed, shown), a callback that receives the
 * selected EquipmentTaskRecordBean, and the authority callback inherited from
 * UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.EquipmentTaskRecordBean;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskRecordListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentTaskRecordListUi();
    void showEquipmentTaskRecordListUi();
    void showFailEquipmentTaskRecordListUi();
    void showLoadingEquipmentTaskRecordListUi();
    void showSelectedEquipmentTaskRecordUiAction(EquipmentTaskRecordBean arg);
}
