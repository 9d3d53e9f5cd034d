/*
 * Gives the follow-up appointment user as an RxJava Observable that callers subscribe to.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;

import rx.Observable;

public interface FoaUserView {
    Observable<FulUserInterface> getFoaUser();
}
