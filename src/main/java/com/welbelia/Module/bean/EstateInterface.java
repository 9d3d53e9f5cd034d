package com.welbelia.Module.bean;

import java.util.Locale;

/**
 * An estate (housing estate) as the modules see it: its ids, code, style and names.
 */
public interface EstateInterface {
    String getAppEstateId();

    void setAppEstateId(String appEstateId);

    String getEstateCss();

    String getEstateCode();

    void setEstateCode(String estateCode);

    String getEstateName8LanguageMode(Locale languageMode);

    void setEstateName8LanguageMode(Locale languageMode, String estateName);

    long getAppCityId();

    void setAppCityId(long appCityId);

    String getCityName8LanguageMode(Locale languageMode);

    void setCityName8LanguageMode(Locale languageMode, String cityName);
}
