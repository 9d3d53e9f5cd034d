/*
 * View contract that joins base view, authority callbacks and big toasts with one callback for
 * successful patrol task work submission.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p>Function : 巡检流程测试Activity的View层接口</p>
 */
public interface PatrolTaskOperationsView extends BaseView,UserBadAuthorityView<UserInterface>,BigToastView{


    void showSubmitPatrolTaskWorkSucc();
}
