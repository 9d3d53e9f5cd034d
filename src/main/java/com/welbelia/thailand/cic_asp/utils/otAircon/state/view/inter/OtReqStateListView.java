/*
 * The screen contract for the OT request state list: a title, the list itself, a picked entry, and
 * its loading, empty and failed states.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter;

import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface OtReqStateListView extends BaseView {
    void showTitleUi(String title);

    void showOtReqStateListUi();

    void showSelectedOtReqStateUiAction(OtReqStateBean otReqStateBean);

    void showLoadingOtReqStateListUi();

    void showEmptyOtReqStateListUi();

    void showFailOtReqStateListUi();
}
