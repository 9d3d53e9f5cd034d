package com.welbelia.utils.helper;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * Turns the server's ISO date-time text (e.g. "2024-05-01T09:30:00") into display text. A plain
 * time of day ("09:30:00") is also read; null or empty gives "", and text that is neither is
 * returned unchanged.
 */
public class Helper_Date {
    private static String transform(String dateStr, String datePattern, String timePattern) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            return new DateTime(dateStr).toString(datePattern);
        } catch (IllegalArgumentException e) {
            if (timePattern == null) {
                return dateStr;
            }
            try {
                return new LocalTime(dateStr).toString(timePattern);
            } catch (IllegalArgumentException e1) {
                return dateStr;
            }
        }
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String Date_Transform_ToDateTime(String dateStr) {
        return transform(dateStr, "yyyy-MM-dd HH:mm", "HH:mm");
    }

    /** "yyyy/MM/dd HH:mm" */
    public static String Date_Transform_ToSlashDateTime(String dateStr) {
        return transform(dateStr, "yyyy/MM/dd HH:mm", "HH:mm");
    }

    /** "yyyy/MM/dd" */
    public static String Date_Transform_SlashDate(String dateStr) {
        return transform(dateStr, "yyyy/MM/dd", null);
    }

    /** "HH:mm" */
    public static String Date_Transform_ToTime(String dateStr) {
        return transform(dateStr, "HH:mm", "HH:mm");
    }
}
