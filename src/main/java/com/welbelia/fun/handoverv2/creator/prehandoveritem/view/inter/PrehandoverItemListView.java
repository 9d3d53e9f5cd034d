/*
 * Callbacks for the item list screen. The presenter switches among loading, loaded, failed and
 * empty states, highlights a selected item, and can report a user without authority.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Unlike the multi-list view, the loading state here takes no flags.
 */
public interface PrehandoverItemListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示界面UI
     */
    void showPrehandoverItemListUi();

    /**
     * 显示loading界面
     */
    void showLoadingPrehandoverItemListUi();

    /**
     * 请求失败的网络界面
     */
    void showFailPrehandoverItemListUi();

    /**
     * 空白界面展示
     */
    void showEmptyPrehandoverItemListUi();

    /**
     * 显示选中项view的动画效果
     *
     * @param prehandoverItemBean
     */
    void showSelectedPrehandoverItemUiAction(PrehandoverItemBean prehandoverItemBean);
}
