/*
 * Callbacks for a matter detail screen: empty, failure and loading states, filling the item list
 * from a PrehandoverMatter, filling name, class and remark text, and authority-failure handling.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;

public interface PrehandoverMatterDetailView extends UserBadAuthorityView<UserInterface> {
    void showEmptyMatterDetailUI();

    void showFailMatterDetailUi();

    void showLoadingMatterDetailUi();

    void updateMatterItemListUi(PrehandoverMatter preHandoverMatter);

    void updateMatterInfoUi(String matterName, String matterClassName, String remark);

    void showLoadingMatterItemListUi();
}
