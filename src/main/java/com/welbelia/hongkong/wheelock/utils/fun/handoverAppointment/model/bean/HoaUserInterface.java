/*
 * Extends the shared user type with writable identity fields, names kept per locale, login and
 * payment passwords, and the parking and handover-booking data this module reads.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.welbelia.Module.bean.UserInterface;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The logged-in user of the handover appointments, with the profile that the user keeps.
 */
public interface HoaUserInterface extends UserInterface {
    int getUserType();

    void setUserType(int userType);

    void setUserId(String userId);

    void setUserToken(String userToken);

    /**
     * Takes the locale first and the name second, the same order as the nick name setter.
     */
    void setUserName8LanguageMode(Locale languageMode, String userName);

    String getNickName8LanguageMode(Locale languageMode);

    void setNickName8LanguageMode(Locale languageMode, String nickName);

    void setMobilePhone(String mobilePhone);

    String getAvator();

    void setAvator(String avator);

    String getLastLoginTime();

    void setLastLoginTime(String lastLoginTime);

    String getPassword();

    void setPassword(String password);

    String getPayPassword();

    void setPayPassword(String password);

    String getEmail2();

    /**
     * Each element is a HoaParkingPlaceBean, a Serializable type that declares no fields.
     */
    ArrayList<HoaParkingPlaceBean> getParkingPlaceList();

    /**
     * An int, not a boolean, so callers compare it to a value rather than test it.
     */
    int getCanHandoverHouseBook();
}
