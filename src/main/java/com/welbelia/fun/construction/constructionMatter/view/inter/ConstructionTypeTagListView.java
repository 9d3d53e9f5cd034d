/*
 * View side of the type tag presenter: it shows loading, content, empty or failure state, plus
 * authority-failure handling.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.utils.mvp.BaseView;

public interface ConstructionTypeTagListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingConstructionTypeTagListUi();

    void showConstructionTypeTagListUi();

    void showEmptyConstructionTypeTagListUi();

    void showFailConstructionTypeTagListUi();

    /**
     * Receives the bean at the chosen position of the presenter's cached list.
     */
    void showSelectedConstructionTypeTagUiAction(ConstructionTagBean constructionTagBean);
}
