package com.welbelia.utils.resource;

import java.util.Locale;

/**
 * Picks one of several contents by the app's language mode.
 */
public class LanguageHelper {
    private static final int SIMPLIFIED_CHINESE = 0;
    private static final int TRADITIONAL_CHINESE = 1;
    private static final int ENGLISH = 2;
    private static final int OTHER = 3;

    /**
     * Simplified Chinese is zh with country CN or SG (or script Hans); any other zh is traditional
     * Chinese; en is English; any other language (or none) is OTHER.
     */
    private static int getLanguageType(Locale languageMode) {
        if (languageMode == null) {
            return OTHER;
        }
        String language = languageMode.getLanguage();
        if ("zh".equals(language)) {
            String country = languageMode.getCountry();
            if ("Hans".equals(languageMode.getScript()) || "CN".equals(country) || "SG".equals(country)) {
                return SIMPLIFIED_CHINESE;
            }
            return TRADITIONAL_CHINESE;
        }
        return "en".equals(language) ? ENGLISH : OTHER;
    }

    public static <T> T chooseContentAccordingToLanguageMode(Locale languageMode, T zh, T znt, T en, T other) {
        switch (getLanguageType(languageMode)) {
            case SIMPLIFIED_CHINESE:
                return zh;
            case TRADITIONAL_CHINESE:
                return znt;
            case ENGLISH:
                return en;
            default:
                return other;
        }
    }
}
