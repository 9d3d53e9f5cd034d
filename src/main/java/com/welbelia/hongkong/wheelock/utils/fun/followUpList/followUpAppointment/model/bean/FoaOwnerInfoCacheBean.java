package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * The follow-up appointment form of the visit appointment VaOwnerInfoCacheBean.
 */
public class FoaOwnerInfoCacheBean extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaOwnerInfoCacheBean {
}
