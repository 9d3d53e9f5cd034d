package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;

import rx.Observable;

/**
 * A page that hands the handover v2 pages the signed-in user, and saves the user that a page chose.
 */
public interface HandoverV2UserView {
    Observable<HandoverV2UserInterface> getHandoverV2User();

    void toSaveUser(String userJson);
}
