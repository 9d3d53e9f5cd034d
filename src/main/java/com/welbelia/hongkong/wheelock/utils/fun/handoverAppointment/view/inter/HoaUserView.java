/*
 * Supplies the current handover user asynchronously, as an rx Observable.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;

import rx.Observable;

public interface HoaUserView {
    Observable<HoaUserInterface> getHoaUser();
}
