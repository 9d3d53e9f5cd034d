/*
 * Access to the follow-up user as an Observable, plus saving login info given as a JSON string.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;

import rx.Observable;

public interface FulUserView {
    Observable<FulUserInterface> getFulUser();

    void toSaveUser(String loginInfoJson);
}
