/*
 * View side of an MVP pair for the remark list. It has empty, loading and failure states, a call
 * to show the list, a callback carrying the chosen remark, and authority-failure handling.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatterRemarkBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Description: 初检留项目的View
 * 
 */
public interface ConstructionMatterRemarkListView extends BaseView,UserBadAuthorityView<UserInterface>{
    void showEmptyConstructionMatterRemarkListUi();
    void showLoadingConstructionMatterRemarkListUi();
    void showFailConstructionMatterRemarkListUi();
    void showConstructionMatterRemarkListUi();
    void showSelectedConstructionMatterRemarkUiAction(ConstructionMatterRemarkBean preDefectFeedback);
}
