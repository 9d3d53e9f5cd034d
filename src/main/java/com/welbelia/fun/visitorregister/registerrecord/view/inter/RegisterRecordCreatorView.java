/*
 * Callback contract for the record creation screen: the presenter fills the editor with an upload
 * argument, reports the upload outcome with that same argument, and pushes an estimated done time.
 * Date and time picking comes from the inherited picker view.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

public interface RegisterRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface> ,DateTimePickerView1{
    /**
     * The editor is filled from the same argument type that is later uploaded, so a loaded draft
     * and a submission share one shape.
     */
    void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg data);
    void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, RegisterRecordResultBean data);
    void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg);
    /**
     * The time arrives as a Joda DateTime and is only displayed here.
     */
    void showEstimatedDoneTimeUi(DateTime data);
}
