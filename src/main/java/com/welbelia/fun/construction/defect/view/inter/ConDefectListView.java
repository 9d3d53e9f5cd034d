/*
 * Single-list view of defect sheets with loading, shown, failed and empty states and an action for
 * the selected sheet; authority failures come through UserBadAuthorityView.
 */
package com.welbelia.fun.construction.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;

public interface ConDefectListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingConDefectListUi();

    void showConDefectListUi();

    void showFailConDefectListUi();

    void showEmptyConDefectListUi();

    void showSelectedConDefectUiAction(ConDefectBean conDefectBean);
}
