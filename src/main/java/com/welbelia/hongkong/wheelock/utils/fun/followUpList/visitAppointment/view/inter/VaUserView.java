/*
 * Supplies the user as an Observable of FulUserInterface for the visit appointment screens.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;

import rx.Observable;

public interface VaUserView {
    Observable<FulUserInterface> getVaUser();
}
