package com.welbelia.basic.fun.reportRepair.state.view.inter;

import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 维修单状态列表界面View
 */
public interface RepairReqStateListView extends BaseView {

    /**
     * 显示对应的维修单（角色）名称
     */
    void showTitleUi(String roleTypeName);

    /**
     * 开始加载维修单状态列表ui
     */
    void showLoadingRepairReqStateListUi();

    /**
     * 显示维修单状态列表ui
     */
    void showRepairReqStateListUi();

    /**
     * 加载维修单状态失败
     */
    void showFailRepairReqStateListUi();

    /**
     * 空的维修单列表
     */
    void showEmptyRepairReqStateListUi();

    /**
     * 选中了某个维修单状态
     */
    void showSelectedRepairReqStateUiAction(RepairReqStateBean repairReqStateBean);
}
