/*
 * Callback contract for the record list screen: the presenter reports one of four list states,
 * namely loaded with data, empty, failed or loading. A separate call tells the screen which record
 * the user picked.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showRegisterRecordListUi(RegisterRecordServerInterface.GetRegisterRecordMultiListArg data);

    void showSelectedRegisterRecordUiAction(RegisterRecordBean data);


    void showEmptyRegisterRecordListUi();

    void showFailRegisterRecordListUi();

    /**
     * The three flags let the screen choose its loading indicator: a pull refresh versus a first
     * load, whether cached rows are already visible, and whether to show a dialog.
     */
    void showLoadingRegisterRecordListUi(boolean isRefresh, boolean hasLocalData, boolean isDialogPattern);

}
