package com.welbelia.basic.fun.reportRepair.state.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 维修单状态界面自定义ToolBar，自定义右按钮可选
 */
public interface RepairReqStateTitleBarView<V extends RepairReqStateTitleBarView>
        extends CaBaseTitleBarView<V> {

    /**
     * 显示保存按钮
     */
    V showSave(boolean show);

    /**
     * 添加显示保存按钮的点击监听
     */
    V clickSave(View.OnClickListener onClickListener);

}
