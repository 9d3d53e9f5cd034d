package com.welbelia.fun.patrolTask.patrolArea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Operations on a patrol area.
 */
public interface PatrolAreaOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
}
