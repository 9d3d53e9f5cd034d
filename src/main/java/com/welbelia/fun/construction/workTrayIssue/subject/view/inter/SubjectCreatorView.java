/*
 * View contract for creating a subject. The editor is shown with an UploadSubjectArg, and each
 * upload outcome is reported back with that same arg; the success call also passes the parsed
 * ResultBean.
 */
package com.welbelia.fun.construction.workTrayIssue.subject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.construction.workTrayIssue.subject.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface SubjectCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showSubjectEditorUI(SubjectServerInterface.UploadSubjectArg arg);

    void showUploadEditedSubjectFailUi(SubjectServerInterface.UploadSubjectArg arg);

    void showUploadEditedSubjectSuccUi(SubjectServerInterface.UploadSubjectArg arg, ResultBean resultBean);
}
