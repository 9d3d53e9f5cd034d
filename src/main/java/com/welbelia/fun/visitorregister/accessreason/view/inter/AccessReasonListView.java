/*
 * View contract for the access reason list: loading, loaded, empty and failed states, choosing one
 * reason, and the bad-authority handling the presenter calls on errors.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessReasonListUi();

    void showAccessReasonListUi();

    void showEmptyAccessReasonListUi();

    void showFailAccessReasonListUi();

    void showSelectedAccessReasonUiAction(AccessReasonBean accessReasonBean);
}
