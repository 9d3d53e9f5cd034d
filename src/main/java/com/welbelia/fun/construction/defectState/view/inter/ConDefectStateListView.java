/*
 * Lists the screens the defect-state list presenter switches between (loading, failure, empty and
 * loaded list), plus the title text and the action for a chosen state.
 */
package com.welbelia.fun.construction.defectState.view.inter;

import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface ConDefectStateListView extends BaseView {
    void showLoadingConDefectStateListUi();

    void showFailConDefectStateListUi();

    void showEmptyConDefectStateListUi();

    void showConDefectStateListUi();

    void showSelectedConDefectStateUiAction(ConDefectStateBean conDefectStateBean);

    void showTitleUi(String title);
}
