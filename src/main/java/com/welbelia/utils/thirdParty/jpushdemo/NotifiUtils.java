/*
 * Holds the device's push registration id in one eagerly created instance; each setRegistrationID
 * call replaces the earlier value.
 */
package com.welbelia.utils.thirdParty.jpushdemo;

/**
 * Keeps the device's push registration id.
 */
public class NotifiUtils {
    private static final NotifiUtils sInstance = new NotifiUtils();
    private String mRegistrationID;

    public static NotifiUtils getInstance() {
        return sInstance;
    }

    public void setRegistrationID(String registrationID) {
        mRegistrationID = registrationID;
    }
}
