/*
 * View side of an MVP pair for a class tag list. It has empty, loading and failure states, three
 * display variants, and a callback for the selected tag.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Description: 初检留项目的View
 *
 */
public interface ConstructionClassTagListView extends BaseView,UserBadAuthorityView<UserInterface>{
    void showEmptyConstructionClassTagListUi();
    void showLoadingConstructionClassTagListUi();
    void showFailConstructionClassTagListUi();
    void showConstructionClassTagListUi4LongItem();
    void showConstructionClassTagListUi4ConDefectClass();
    void showConstructionClassTagListUi4PositionClass();
    /**
     * Receives the chosen tag bean so the view can show it as selected.
     */
    void showSelectedConstructionClassTagUiAction(ConstructionTagBean preDefectTag);
}
