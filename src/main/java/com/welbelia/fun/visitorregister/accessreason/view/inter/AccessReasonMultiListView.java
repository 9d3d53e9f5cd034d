/*
 * View contract for a multi-list of access reasons. Its one method shows loading with refresh,
 * local-data and dialog flags.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingAccessReasonListUi(boolean isRefresh, boolean hasLocalData, boolean isDialogPattern);
}
