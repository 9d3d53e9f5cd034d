/*
 * View contract for one subject's detail screen: one method for each of the loading, failed, empty
 * and shown states, on top of the user bad-authority view.
 */
package com.welbelia.fun.handover.workTrayIssue.subject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface SubjectDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingSubjectDetailUi();

    void showFailSubjectDetailUi();

    void showEmptySubjectDetailUi();

    void showSubjectDetailUi();
}
