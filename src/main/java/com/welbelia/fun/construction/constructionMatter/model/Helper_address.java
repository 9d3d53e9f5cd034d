/*
 * Formats a unit address for display, with a shortened form for houses that drops the floor.
 */
package com.welbelia.fun.construction.constructionMatter.model;

import android.content.Context;

import com.welbelia.fun.construction.R;

public class Helper_address {


    /**
     * House 类型只显示地址，其余按本地化格式拼接
     */
    public static String getAddressFormatString(Context context,String floorClassCode, String floor, String address) {
        String addressStr;
        // "House" and "HSE" are both treated as houses and the floor is ignored: code "HSE" with
        // address "12" gives "House 12".
        if ("House".equals(floorClassCode) || "HSE".equals(floorClassCode)) {
            addressStr = "House " + address;
        } else {
            // The localized resource string receives the code, floor and address as its three
            // arguments, in that order.
            addressStr = String.format(context.getString(R.string.handover_unitAddr_format),
                    floorClassCode, floor, address);
        }
        return addressStr;
    }

    /**
     * House 类型只显示地址，其余按固定格式拼接
     */
    public static String getAddressClerkFormatString(String floorClassCode, String floor, String address) {
        String addressStr;
        if ("House".equals(floorClassCode) || "HSE".equals(floorClassCode)) {
            addressStr = "House " + address;
        } else {
            // Code "T1", floor "5" and address "A" give "T1-5A".
            addressStr = String.format("%1$s-%2$s%3$s",
                    floorClassCode, floor, address);
        }
        return addressStr;
    }
}
