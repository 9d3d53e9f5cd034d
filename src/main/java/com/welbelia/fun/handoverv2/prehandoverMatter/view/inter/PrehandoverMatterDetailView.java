/*
 * Callbacks for a matter detail screen: empty, failure and loading states, filling the item list
 * from a MalfunctionClassBean, filling name, class and remark text, and authority-failure handling.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;

public interface PrehandoverMatterDetailView extends UserBadAuthorityView<UserInterface> {
    void showEmptyMatterDetailUI();

    void showFailMatterDetailUi();

    void showLoadingMatterDetailUi();

    void updateMatterItemListUi(MalfunctionClassBean preHandoverMatter);

    void updateMatterInfoUi(String matterName, String matterClassName, String remark);

    void showLoadingMatterItemListUi();
}
