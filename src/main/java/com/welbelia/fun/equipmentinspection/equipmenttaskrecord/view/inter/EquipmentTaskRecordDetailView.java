/*
 * States a presenter switches the record detail screen between: loading, empty, failed or shown,
 * none of them carrying data. The authority callback is inherited from UserBadAuthorityView.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyEquipmentTaskRecordDetailUi();
    void showEquipmentTaskRecordDetailUi();
    void showFailEquipmentTaskRecordDetailUi();
    void showLoadingEquipmentTaskRecordDetailUi();
}
