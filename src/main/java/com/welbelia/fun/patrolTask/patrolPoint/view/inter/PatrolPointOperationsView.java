/*
 * Callbacks the operation presenter uses: an inherited method supplies the logged-in user stream,
 * and the success callback receives the exact argument that was submitted.
 */
package com.welbelia.fun.patrolTask.patrolPoint.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.utils.mvp.BaseView;

public interface PatrolPointOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void closePage();

    void showSubmitPatrolPointSuccUiAction(PatrolPointServerInterface.SubmitPatrolPointArg submitPatrolPointArg);
}
