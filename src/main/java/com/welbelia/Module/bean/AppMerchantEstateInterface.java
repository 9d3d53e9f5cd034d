package com.welbelia.Module.bean;

import android.os.Parcelable;

/**
 * An estate of a merchant (the app's operator); it travels between pages as a Parcelable.
 */
public interface AppMerchantEstateInterface extends EstateInterface, Parcelable {
    String getAppMerchantId();

    void setAppMerchantId(String appMerchantId);

    EstateInterface getEstateInterface();

    void setEstateInterface(EstateInterface estateInterface);
}
