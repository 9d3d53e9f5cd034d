/*
 * Callbacks for the staff picker: loading, shown, empty and failed states, and the staff member
 * selected.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.view.inter;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.OtUserBean;
import com.welbelia.utils.mvp.BaseView;

public interface OtUserListView extends BaseView {
    void showOtUserListUi();

    void showLoadingOtUserListUi();

    void showEmptyOtUserListUi();

    void showFailOtUserListUi();

    void showSelectedOtUserUiAction(OtUserBean otUserBean);
}
