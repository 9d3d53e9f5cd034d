package com.welbelia.utils.calendar.model;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

public class Helper_Calendar {
    /**
     * Removes a calendar event given by its content URI or its event id. An empty value, an event
     * that is gone, or a calendar the app may not write to leaves the calendar as it is.
     */
    public static boolean deleteEvent(Context context, String event) {
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        Uri uri = event.startsWith("content://") ? Uri.parse(event)
                : TextUtils.isDigitsOnly(event) ? ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(event))
                : null;
        if (uri == null) {
            return false;
        }
        try {
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w("Helper_Calendar", e);
            return false;
        }
    }
}
