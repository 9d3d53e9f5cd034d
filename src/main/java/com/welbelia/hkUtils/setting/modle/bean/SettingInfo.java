package com.welbelia.hkUtils.setting.modle.bean;

/**
 * The estate's settings: the property-service phone and the disclaimer.
 */
public class SettingInfo {
    private String PSPhone;
    private String DisclaimerTitle;
    private String DisclaimerContent;

    public String getPSPhone() {
        return PSPhone;
    }

    public String getDisclaimerTitle() {
        return DisclaimerTitle;
    }

    public String getDisclaimerContent() {
        return DisclaimerContent;
    }
}
