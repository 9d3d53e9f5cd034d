/*
 * Callback contract for editing a register record, reporting success with the edit argument and
 * the server result, or failure with the argument only.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg arg, RegisterRecordResultBean result);
    void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg arg);
}
