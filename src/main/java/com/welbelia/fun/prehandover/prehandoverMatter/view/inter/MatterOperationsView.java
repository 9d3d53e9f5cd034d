/*
 * View side of an MVP pair for submitting a matter edit, with authority-failure handling and
 * separate success and failure callbacks.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.prehandover.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverServerInterface;
import com.welbelia.utils.mvp.BaseView;

/**
 * Description: 初检项目的View
 *
 */
public interface MatterOperationsView extends BaseView ,UserBadAuthorityView<UserInterface>{
    /**
     * On success, receives both the submitted argument and the parsed result.
     */
    void showEditMatterSuccUi(PrehandoverServerInterface.SubmitMatterByStaffArg arg, ResultTypeBean jsonObject);

    void showEditMatterFailUi(PrehandoverServerInterface.SubmitMatterByStaffArg arg);
}
