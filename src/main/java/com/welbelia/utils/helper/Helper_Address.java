/*
 * Formats an address from building, floor and unit; both methods give the same text.
 */
package com.welbelia.utils.helper;

import android.content.Context;

public class Helper_Address {
    /** A house shows as "House <unit>"; other buildings as "building-floorunit", e.g. "T1-12A". */
    public static String getAddressFormatString(Context context, String building, String floor, String unit) {
        return getAddressClerkFormatString(building, floor, unit);
    }

    public static String getAddressClerkFormatString(String building, String floor, String unit) {
        // Only the exact values "House" and "HSE" count as a house; e.g. building "HSE" with unit
        // "8" gives "House 8", and the floor is dropped.
        if ("House".equals(building) || "HSE".equals(building)) {
            return "House " + unit;
        }
        return String.format("%1$s-%2$s%3$s", building, floor, unit);
    }
}
