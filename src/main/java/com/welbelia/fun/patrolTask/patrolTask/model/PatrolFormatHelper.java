package com.welbelia.fun.patrolTask.patrolTask.model;

import org.joda.time.DateTime;

/**
 * The date and time texts of the patrol pages.
 */
public class PatrolFormatHelper {

    /** For example 2026/12/18 09:30. */
    public static String getDateTimeText(DateTime dateTime) {
        return dateTime.toString("yyyy/MM/dd HH:mm");
    }

    /** For example 2026/12/18. */
    public static String getShortDateText(DateTime dateTime) {
        return dateTime.toString("yyyy/MM/dd");
    }

    /** For example 12/18 09:30. */
    public static String getShortDateTimeText(DateTime dateTime) {
        return dateTime.toString("MM/dd HH:mm");
    }
}
