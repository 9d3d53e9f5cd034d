/*
 * Formats a unit address from three parts. Both methods return "House " plus the third part when
 * the first part is "House" or "HSE"; otherwise they apply a format string.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.model;

import android.content.Context;

import com.welbelia.fun.prehandover.R;

public class Helper_address {

    public static String getAddressFormatString(Context context, String first, String second, String third) {
        // For example, "HSE", "X", "7" gives "House 7", and the second part is ignored.
        if("House".equals(first) || "HSE".equals(first)){
            return "House " + third;
        }
        return String.format(context.getString(R.string.handover_unitAddr_format),
                first, second, third);
    }

    public static String getAddressClerkFormatString(String first, String second, String third) {
        if("House".equals(first) || "HSE".equals(first)){
            return "House " + third;
        }
        // For example, "A", "12", "B" gives "A-12B".
        return String.format("%1$s-%2$s%3$s",
                first, second, third);
    }
}
