/*
 * Builds display strings for a property unit from building, floor and unit codes. The two public
 * format methods turn the building codes "House" and "HSE" into "House <unit>" and otherwise defer
 * to getAddressString, which picks a compact or a localized layout depending on which side the
 * shared FuaModule instance reports.
 */
package com.welbelia.hongkong.wheelock.utils.fun.pub;

import android.content.Context;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.utils.resource.LanguageHelper;

import java.util.Locale;

public class Helper_address {
    /**
     * context is never read, and for House/HSE buildings floor is dropped as well.
     */
    public static String getAddressFormatString(Context context, String building, String floor, String unit) {
        if ("House".equals(building) || "HSE".equals(building)) {//处理house 名字没有house名字
            return  "House " + unit;
        }
        return getAddressString(building, floor, unit);
    }

    public static String getAddressClerkFormatString(String building, String floor, String unit) {
        if("House".equals(building) || "HSE".equals(building)){
            return "House "+unit;
        }
        return getAddressString(building, floor, unit);
    }

    public static String getAddressString(String building, String floor, String unit){
        // Outside the owner side the result is compact, e.g. building "T1", floor "12", unit "A"
        // gives "T1-12A".
        if (!FuaModule.getInstance().isOwnerSide()) {
            return String.format("%1$s-%2$s%3$s", building, floor, unit);
        }
        Locale appLocale = FuaModule.getInstance().getLanguageMode();
        // Only the first "T" and then the first "B" anywhere in building are swapped for localized
        // prefixes, so building must be non-null on this path.
        String tower =building.replaceFirst("T", LanguageHelper.chooseContentAccordingToLanguageMode(appLocale,
                "天海汇第",
                "天海匯第",
                "Ocean Waves Tower ",
                "Ocean Waves Tower "
        ));
        String block = tower.replaceFirst("B", LanguageHelper.chooseContentAccordingToLanguageMode(appLocale,
                "星寰汇",
                "星寰匯",
                "Star Waves Block ",
                "Star Waves Block "
        ));
        // Only the first "Tower" in the formatted text is removed, whether it comes from the
        // inserted prefix or from the format resource.
        return String.format(FuaModule.getInstance().getContext().getString(R.string.utils_estate_unitAddress_format), block, floor, unit
        ).replaceFirst("Tower", "");   // 只去掉第一个 Tower
    }
}
