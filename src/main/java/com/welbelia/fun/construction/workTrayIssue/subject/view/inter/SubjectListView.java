/*
 * View contract for the subject list: the four load states, plus a callback that hands over the
 * SubjectBean the user picked.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.SubjectBean;
import com.welbelia.utils.mvp.BaseView;

public interface SubjectListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingSubjectListUi();

    void showSubjectListUi();

    void showFailSubjectListUi();

    void showEmptySubjectListUi();

    void showSelectedSubjectUiAction(SubjectBean subjectBean);
}
