package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;

import rx.Observable;

/**
 * A page that hands the pre-handover pages the signed-in user with the pre-handover role, and
 * saves the user that a page chose.
 */
public interface PrehandoverUserView {
    Observable<PrehandoverUserInterface> getPrehandoverUser();

    void toSaveUser(String userJson);
}
