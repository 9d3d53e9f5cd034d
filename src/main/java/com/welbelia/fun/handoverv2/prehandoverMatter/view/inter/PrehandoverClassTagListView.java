/*
 * View side of an MVP pair for a class tag list. It has empty, loading and failure states, three
 * display variants, and a callback for the selected tag.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Description: 初检留项目的View
 *
 */
public interface PrehandoverClassTagListView extends BaseView,UserBadAuthorityView<UserInterface>{
    void showEmptyPrehandoverClassTagListUi();
    void showLoadingPrehandoverClassTagListUi();
    void showFailPrehandoverClassTagListUi();
    void showPrehandoverClassTagListUi4LongItem();
    void showPrehandoverClassTagListUi4PreDefectClass();
    void showPrehandoverClassTagListUi4PositionClass();
    /**
     * Receives the chosen tag bean so the view can show it as selected.
     */
    void showSelectedPrehandoverClassTagUiAction(PrehandoverTagBean preDefectTag);
}
