/*
 * Callbacks a presenter drives for the malfunction type picker: the four list states of loading,
 * shown, empty and failed, the user's choice of a type, the refreshed class list of that type, and
 * the choice of a class; it also takes the user bad-authority callback.
 */
package com.welbelia.basic.fun.reportRepair.malfuctionClass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Explanation：故障类型列表的View层 (types, and the classes of the selected type)
 */
public interface MalfunctionTypeListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionTypeListUi();
    void showMalfunctionTypeListUi();
    void showEmptyMalfunctionTypeListUi();
    void showFailMalfunctionTypeListUi();

    void showSelectedMalfunctionTypeUiAction(MalfunctionTypeBean bean);

    /** The classes of the selected type changed. */
    void showMalfunctionClassListUi();

    void showSelectedMalfunctionClassUiAction(MalfunctionClassBean bean);
}
