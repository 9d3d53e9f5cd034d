/*
 * Static helpers that take a title bar and forward clickSave or showSave to it, returning whatever
 * that bar returns, so both calls can be made statically.
 */
package com.welbelia.basic.fun.reportRepair.state.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 默认的TitleBarView辅助类
 */
public final class RepairReqStateTitleBarView$_CC {

    /**
     * {@link RepairReqStateTitleBarView#clickSave(View.OnClickListener)}
     */
    public static CaBaseTitleBarView $default$clickSave(RepairReqStateTitleBarView titleBarView, View.OnClickListener onClickListener){
        return titleBarView.clickSave(onClickListener);
    }

    /**
     * {@link RepairReqStateTitleBarView#showSave(boolean)}
     */
    public static CaBaseTitleBarView $default$showSave(RepairReqStateTitleBarView titleBarView, boolean show){
        return titleBarView.showSave(show);
    }
}
