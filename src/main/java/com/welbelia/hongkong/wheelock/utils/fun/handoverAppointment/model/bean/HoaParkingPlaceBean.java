package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import java.io.Serializable;

/**
 * A parking place of the user's handover appointment.
 */
public class HoaParkingPlaceBean implements Serializable {
}
