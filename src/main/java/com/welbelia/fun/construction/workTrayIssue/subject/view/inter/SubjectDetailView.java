/*
 * View contract for one subject's detail, with one callback for each load state: loading, shown,
 * failed and empty.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface SubjectDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingSubjectDetailUi();

    void showSubjectDetailUi();

    void showFailSubjectDetailUi();

    void showEmptySubjectDetailUi();
}
