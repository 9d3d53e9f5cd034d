/*
 * Callback contract for deleting a register record: the presenter calls either the success method,
 * with the delete argument and the server result, or the failure method, with the argument alone.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordDeleteView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDeleteRegisterRecordSuccUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg, RegisterRecordResultBean result);
    void showDeleteRegisterRecordFailUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg);

}
