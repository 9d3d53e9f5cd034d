/*
 * Builds display strings for unit addresses from block, optional floor, and door parts. When
 * addrType is 1, a block of "House" or "HSE" renders as "House <door>". Other type-1 blocks use a
 * block-floor-door pattern. Other types fall back to getAddressString, or to a block/door slash
 * form when no floor is given. getAddressString reads the module singleton: the non-owner side
 * gets a plain dash pattern, and the owner side swaps block prefixes for text chosen by language
 * mode.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.model;

import android.content.Context;

import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.utils.resource.LanguageHelper;

import java.util.Locale;

public class Helper_address {



    public static String getAddressFormatString(Context context,int addrType, String blkAddr, String addrFloor, String addrDoor) {
        String addr;
        if(addrType == 1){
            if("House".equals(blkAddr) || "HSE".equals(blkAddr)){
                addr = "House "+ addrDoor;
            }else {
                // The layout comes from a string resource, so it can differ by locale, unlike the
                // fixed pattern in the clerk variant.
                addr = String.format(context.getString(R.string.handover_unitAddr_format), blkAddr, addrFloor, addrDoor);
            }
        }else {
            addr = getAddressString(blkAddr, addrFloor, addrDoor);
        }
        return addr;
    }
    public static String getAddressClerkFormatString(int addrType, String blkAddr, String addrFloor, String addrDoor) {
        String addr;
        if(addrType == 1){
            if("House".equals(blkAddr) || "HSE".equals(blkAddr)){
                addr = "House "+ addrDoor;
            }else {
                // For example, block "T1", floor "12", door "A" gives "T1-12A"; no Context is
                // needed.
                addr = String.format("%1$s-%2$s%3$s", blkAddr, addrFloor, addrDoor);
            }
        }else {
            addr = getAddressString(blkAddr, addrFloor, addrDoor);
        }
        return addr;
    }

    public static String getAddressString(String blkAddr, String addrFloor, String addrDoor) {
        String addr;
        // Requires HandoverV2Module to be initialised, since its singleton decides the side and
        // the language.
        if(!HandoverV2Module.getInstance().isOwnerSide()){
            addr = String.format("%1$s-%2$s%3$s", blkAddr, addrFloor, addrDoor);
        }else {
            // Owner side: replace the tower and block prefixes with localised names
            Locale languageMode = HandoverV2Module.getInstance().getLanguageMode();

            // Only the first "T" and then the first "B" in blkAddr are replaced, each with one of
            // four texts picked by language mode. The result fills the estate resource pattern
            // with floor and door.
            String addr_estate= String.format(HandoverV2Module.getInstance().getContext().getString(R.string.utils_estate_unitAddress_format),
                    blkAddr.replaceFirst("T",
                            LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                                    "\u5929\u6d77\u6c47" + "第", "\u5929\u6d77\u532f" + "第",
                                    "Ocean Waves Tower ", "Ocean Waves Tower ")).replaceFirst("B",
                            LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                                    "\u661f\u5bf0\u6c47" , "\u661f\u5bf0\u532f" , "Star Waves Block ", "Star Waves Block ")),
                    addrFloor, addrDoor);
            // Removes the first "Tower" anywhere in the formatted string, which can include the
            // text just inserted for "T".
            addr = addr_estate.replaceFirst("Tower", "");
        }
        return addr;
    }

    public static String getAddressFormatString(Context context,int addrType, String blkAddr, String addrDoor) {
        String addr;
        if(addrType == 1){
            if("House".equals(blkAddr) || "HSE".equals(blkAddr)){
                addr = "House "+ addrDoor;
            }else {
                addr = String.format(context.getString(R.string.handover_unitAddr_format1), blkAddr, addrDoor);

            }
        }else {
            // Without a floor, non-type-1 addresses use a slash, for example block "5" and door
            // "B" giving "5/B".
            addr = String.format("%1$s/%2$s", blkAddr, addrDoor);
        }
        return addr;
    }

    public static String getAddressClerkFormatString(int addrType, String blkAddr, String addrDoor) {
        String addr;
        if(addrType == 1){
            if("House".equals(blkAddr) || "HSE".equals(blkAddr)){
                addr = "House "+ addrDoor;
            }else {
                // Fixed dash pattern for the clerk view, for example "3-A".
                addr = String.format("%1$s-%2$s", blkAddr, addrDoor);
            }
        }else {
            addr = String.format("%1$s/%2$s", blkAddr, addrDoor);
        }
        return addr;
    }
}
