/*
 * Declares the screen callbacks for choosing a defect state: a title, the loading, failure, empty
 * and filled list states, and the action for the chosen state bean.
 */
package com.welbelia.fun.handoverv2.defectState.view.inter;

import com.welbelia.fun.handoverv2.defectState.model.bean.PreDefectStateBean;
import com.welbelia.utils.mvp.BaseView;

public interface PreDefectStateListView extends BaseView {

    void showTitleUi(String title);

    void showLoadingPreDefectStateListUi();

    void showFailPreDefectStateListUi();

    void showEmptyPreDefectStateListUi();

    void showPreDefectStateListUi();

    void showSelectedPreDefectStateUiAction(PreDefectStateBean preDefectStateBean);

}
