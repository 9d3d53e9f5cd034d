/*
 * Callbacks of FoaRecordDetailPresenter: loading, shown, empty and failed states for the record
 * detail and for its cancellation. showFoaCancelBookUi receives the id of the cancelled record.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaHouseSettingView;

public interface FoaRecordDetailView extends UserBadAuthorityView<UserInterface>, VaHouseSettingView, GetOtherInfoView {
    void showLoadingFoaRecordDetailUi();

    void showFoaRecordDetailUi(FoaRecord record);

    void showEmptyFoaRecordDetailUi();

    void showFailFoaRecordDetailUi();

    void showLoadingFoaCancelBookUi();

    void showFoaCancelBookUi(String foaEventId);

    void showEmptyFoaCancelBookUi();

    void showFailFoaCancelBookUi();
}
