package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.google.gson.Gson;

/**
 * The visit appointments' house setting presenter, handing out the follow-up form of the rules.
 */
public class FoaHouseSettingPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaHouseSettingPresenter {
    public FuaRecordSettingBean getFuaRecordSettingBean() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(getVaRecordSettingBean()), FuaRecordSettingBean.class);
    }
}
