/*
 * Contract for a screen that edits a matter as staff: the caller passes back the same submit
 * argument on success and on failure, with a result bean only on success, and the screen can also
 * report missing user authority.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.BaseView;

public interface MatterOperationsView extends BaseView,UserBadAuthorityView<UserInterface> {
    void showEditMatterSuccUi(ConstructionServerInterface.SubmitMatterByStaffArg submitMatterByStaffArg, ResultTypeBean bean);
    void showEditMatterFailUi(ConstructionServerInterface.SubmitMatterByStaffArg submitMatterByStaffArg);
}
