package com.welbelia.fun.malfunction.state.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A view whose repair role decides which malfunction pages it may open.
 */
public interface RepairRolePermissionView extends BaseView, RepairRoleView {
}
