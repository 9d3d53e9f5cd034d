/*
 * View contract for the subject list: four list states plus a callback for the chosen subject, on
 * top of the user bad-authority view.
 */
package com.welbelia.fun.handover.workTrayIssue.subject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.workTrayIssue.subject.model.bean.SubjectBean;

public interface SubjectListView extends UserBadAuthorityView<UserInterface> {
    void showLoadingSubjectListUi();

    void showFailSubjectListUi();

    void showEmptySubjectListUi();

    void showSubjectListUi();

    void showSelectedSubjectUiAction(SubjectBean subjectBean);
}
