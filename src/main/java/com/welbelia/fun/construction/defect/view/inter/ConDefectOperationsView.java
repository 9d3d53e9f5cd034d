/*
 * Adds no methods: only the base view calls and user authority failure handling.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface ConDefectOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
}
