/*
 * A follow-up slot bean that adds only a test factory on top of VaSlotBean.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * The follow-up appointment form of the visit appointment VaSlotBean.
 */
public class FoaSlotBean extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean {
    /**
     * Round-trips the VaSlotBean test instance through JSON, because a parent instance cannot be
     * cast to this subclass.
     */
    public static FoaSlotBean newTestInstance() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean.newTestInstance()), FoaSlotBean.class);
    }
}
