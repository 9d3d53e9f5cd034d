package com.welbelia.fun.patrolTask.patrolRange.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Operations on a patrol range.
 */
public interface PatrolRangeOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
}
