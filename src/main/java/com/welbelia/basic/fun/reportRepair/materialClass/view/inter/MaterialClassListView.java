/*
 * Callbacks driven by the material class presenter: one each for the loading, list, empty and
 * failed states, plus showing the selected entry. Through UserBadAuthorityView the same view also
 * receives authority errors.
 */
package com.welbelia.basic.fun.reportRepair.materialClass.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Explanation：材料类型列表的View层
 */
public interface MaterialClassListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingMaterialClassListUi();
    void showMaterialClassListUi();
    void showEmptyMaterialClassListUi();
    void showFailMaterialClassListUi();


    void showSelectedMaterialClassUiAction(MaterialClassBean bean);
}
