/*
 * Narrows the visit-appointment other-info presenter to the follow-up view and returns the
 * follow-up OtherInfoBean, made from the parent's bean by writing it to JSON with Gson and parsing
 * it back.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.google.gson.Gson;

/**
 * The visit appointments' other-info presenter, handing out the follow-up form of the bean.
 */
public class GetOtherInfoPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.GetOtherInfoPresenter<com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.GetOtherInfoView> {
    @Override
    public OtherInfoBean getOtherInfoBean() {
        Gson gson = new Gson();
        // Fields are matched by JSON name; a field with no counterpart is dropped or left at its
        // default.
        return gson.fromJson(gson.toJson(super.getOtherInfoBean()), OtherInfoBean.class);
    }
}
