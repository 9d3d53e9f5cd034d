package com.welbelia.basic.fun.reportRepair.state.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.basic.fun.reportRepair.state.view.base.RepairReqStateBaseFragment;

/**
 * 维修单状态界面容器
 */
public interface RepairReqStateContainerView extends CaBaseContainerView{

    /** 该fragment所在的activity必须继承自FragmentActivity，且实现RepairReqStateContainerView接口 */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RepairReqStateContainerView接口";

    /**
     * 记录当前正在显示的fragment
     */
    void setCurrentFragment(RepairReqStateBaseFragment fragment);

    /** 获取自定义的ToolBarManager */
    RepairReqStateTitleBarView getRepairReqStateToolBarView();
}
