/*
 * Callbacks for a matter detail screen: empty, failure and loading states, filling the item list
 * from a ConstructionMatter, filling name, class and remark text, and authority-failure handling.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.utils.mvp.BaseView;

public interface ConstructionMatterDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyMatterDetailUI();

    void showFailMatterDetailUi();

    void showLoadingMatterDetailUi();

    void updateMatterItemListUi(ConstructionMatter preHandoverMatter);

    void updateMatterInfoUi(String matterName, String matterClassName, String remark);

    void showLoadingMatterItemListUi();
}
