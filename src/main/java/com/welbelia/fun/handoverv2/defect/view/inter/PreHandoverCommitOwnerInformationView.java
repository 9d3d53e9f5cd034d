/*
 * Declares what the owner information form offers on top of the inherited user and authority
 * calls. go2FoaResultRecordUi is what PreHandoverCommitOwnerInformationPresenter calls after a
 * successful submit.
 */
package com.welbelia.fun.handoverv2.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;

/**
 * The owner information form of a handover v2 defect.
 */
public interface PreHandoverCommitOwnerInformationView extends UserBadAuthorityView<UserInterface>, HandoverV2UserView {
    void setFoaDateTimeUi(String datetime);

    void updateSpeUI1();

    void go2FoaResultRecordUi();

    void showEmptyUI();
}
