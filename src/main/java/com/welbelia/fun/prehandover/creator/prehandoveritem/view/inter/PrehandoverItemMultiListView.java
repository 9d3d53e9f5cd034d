/*
 * Callbacks for the multi-list screen, matching the single list view with loading, loaded, failed
 * and empty states, a selection highlight and an authority callback.
 */
package com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The loading call takes three separate booleans, needConTranslate, needEquipmentTranslate and
 * needFunctionRoomTranslate, so the presenter decides each one and the view only applies them.
 */
public interface PrehandoverItemMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示界面UI
     */
    void showPrehandoverItemListUi();

    /**
     * 显示loading界面
     * @param needConTranslate
     * @param needEquipmentTranslate
     * @param needFunctionRoomTranslate
     */
    void showLoadingPrehandoverItemListUi(boolean needConTranslate, boolean needEquipmentTranslate, boolean needFunctionRoomTranslate);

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
