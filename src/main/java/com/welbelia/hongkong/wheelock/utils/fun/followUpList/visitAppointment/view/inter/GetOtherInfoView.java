/*
 * Shows the loading, content, empty and failure states of extra information, each call carrying
 * its type.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface GetOtherInfoView extends BaseView {
    void showLoadingOtherInfoUi(int type);

    void showOtherInfoUi(int type);

    void showEmptyOtherInfoUi(int type);

    void showFailOtherInfoUi(int type);
}
