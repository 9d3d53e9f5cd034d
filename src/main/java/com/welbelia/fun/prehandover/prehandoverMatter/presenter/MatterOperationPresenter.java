/*
 * Binds the presenter base class to MatterOperationsView without adding any behaviour of its own.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.MatterOperationsView;
import com.welbelia.utils.mvp.BasePresenter;

public class MatterOperationPresenter extends BasePresenter<MatterOperationsView> {
}
