/*
 * The handover-side name for the visit appointment other-info view, adding nothing.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

public interface GetOtherInfoView extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.GetOtherInfoView {
}
