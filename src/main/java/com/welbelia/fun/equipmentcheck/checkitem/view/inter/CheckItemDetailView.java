/*
 * Callbacks for the four states of loading one check item's detail: loading, shown, failed and
 * empty.
 */
package com.welbelia.fun.equipmentcheck.checkitem.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface CheckItemDetailView extends UserBadAuthorityView<UserInterface> {
    void showLoadingCheckItemDetailUi();

    void showCheckItemDetailUi();

    void showFailCheckItemDetailUi();

    void showEmptyCheckItemDetailUi();
}
