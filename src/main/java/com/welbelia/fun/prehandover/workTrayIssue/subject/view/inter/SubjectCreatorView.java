/*
 * Callbacks of a subject creator screen: opening the editor for an upload arg, then a failed or a
 * successful upload, each given the upload arg it concerns.
 */
package com.welbelia.fun.prehandover.workTrayIssue.subject.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.SubjectServerInterface;
import com.welbelia.fun.prehandover.workTrayIssue.subject.model.bean.ResultBean;

public interface SubjectCreatorView extends UserBadAuthorityView<UserInterface> {
    void showSubjectEditorUI(SubjectServerInterface.UploadSubjectArg uploadSubjectArg);

    void showUploadEditedSubjectFailUi(SubjectServerInterface.UploadSubjectArg uploadSubjectArg);

    /**
     * Success also carries the parsed ResultBean alongside the arg.
     */
    void showUploadEditedSubjectSuccUi(SubjectServerInterface.UploadSubjectArg uploadSubjectArg, ResultBean resultBean);
}
