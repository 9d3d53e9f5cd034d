/*
 * View for a defect sheet's detail, with loading, loaded, failed and empty states, an action for a
 * selected matter and a list positioning step; authority failures reach it through
 * UserBadAuthorityView.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;

public interface ConDefectDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingConDefectDetailUi();

    void showConDefectDetailUi();

    void showFailConDefectDetailUi();

    void showEmptyConDefectDetailUi();

    void showSelectedConDefectUiAction(ConstructionMatter matter);

    void showMatterListUi8Position();
}
