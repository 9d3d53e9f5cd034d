package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model;

import org.joda.time.DateTime;

/**
 * How the OT and repair pages show times.
 */
public class OtFormatHelper {
    /** "yyyy/MM/dd HH:mm", or empty for no time. */
    public static String getDateTimeText(DateTime dateTime) {
        return dateTime == null ? "" : dateTime.toString("yyyy/MM/dd HH:mm");
    }
}
