/*
 * Holds the app's settings in one instance made through Builder and reached by getInstance. The
 * constructor reads every stored value once, setters change only the fields, and commitSave writes
 * them all back in one edit, except the first-login flag, which is read and written straight in
 * the preferences. Login state is the staff JSON string, parsed again by each getter. The language
 * lives in the base class's mLanguageMode and reaches resources only through initLanguage or the
 * context helpers.
 */
package com.welbelia.basic.pub.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.utils.resource.LanguageHelper;

import java.util.Locale;

/**
 * The app's own settings, kept in SharedPreferences: the logged-in staff, the language and the
 * flags of the pages shown once. Setters change the values in memory; commitSave() writes them.
 */
public class AppConfiguration extends BaseAppConfiguration {
    /**
     * Keys in the preferences file; renaming one leaves values saved under the old key unread by
     * this class.
     */
    private static final String PREF_NAME = "AppConfiguration";
    private static final String KEY_STAFF_BEAN = "StaffBean";
    private static final String KEY_LANGUAGE = "Language";
    private static final String KEY_SHOW_GUIDANCE_PAGE = "ShowGuidancePage";
    private static final String KEY_FIRST_WARNING = "FirstWarning";
    private static final String KEY_ESTATE_SHOWED_TAG = "EstateShowedTag";
    private static final String KEY_FIRST_LOGIN = "FirstLogin";
    private static final String KEY_OPEN_JPUSH = "OpenJpushNotification";

    private final SharedPreferences mPreferences;
    private String mStaffBeanStr;
    private boolean mShowGuidancePage;
    private boolean mFirstWarning;
    private String mEstateShowedTag;
    private boolean mOpenJpushNotification;

    /**
     * Private, so instances come from Builder; values never saved default to true for the guidance
     * page, first warning and push flags, and to null for the staff string and estate tag.
     */
    private AppConfiguration(Context context) {
        super(context);
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mStaffBeanStr = mPreferences.getString(KEY_STAFF_BEAN, null);
        String language = mPreferences.getString(KEY_LANGUAGE, null);
        if (language != null) {
            // A saved tag replaces the base class's language; commitSave writes it with
            // toLanguageTag, so the two calls round-trip, and with no saved tag the base value
            // stays.
            mLanguageMode = Locale.forLanguageTag(language);
        }
        mShowGuidancePage = mPreferences.getBoolean(KEY_SHOW_GUIDANCE_PAGE, true);
        mFirstWarning = mPreferences.getBoolean(KEY_FIRST_WARNING, true);
        mEstateShowedTag = mPreferences.getString(KEY_ESTATE_SHOWED_TAG, null);
        mOpenJpushNotification = mPreferences.getBoolean(KEY_OPEN_JPUSH, true);
    }

    public static class Builder {
        public AppConfiguration create(Context context) {
            return new AppConfiguration(context);
        }
    }

    public static AppConfiguration getInstance() {
        // The cast holds only while the base class's instance was built by this Builder; any other
        // instance makes it throw ClassCastException.
        return (AppConfiguration) BaseAppConfiguration.getInstance();
    }

    /** Applies the chosen language to the app's resources. */
    public static void initLanguage() {
        Locale locale = getInstance().getLanguageMode();
        // Sets the process default locale as well as the application resources, so
        // Locale.getDefault() also gives the app language afterwards.
        Locale.setDefault(locale);
        Resources resources = getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The context with its resources in the given language. */
    public static Context updateResources(Context context, Locale locale) {
        // Copies the configuration so the given context keeps its own; only the new context
        // returned uses the locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** The context with its resources in the app's language. */
    public static Context createNewLanguageConfigurationContext(Context context) {
        return updateResources(context, getInstance().getLanguageMode());
    }

    /** One of three values by the app's language: simplified Chinese, traditional Chinese, else. */
    public static <T> T chooseObj8LanguageMode(T zh, T znt, T en) {
        // en goes in twice, as the English choice and as the last choice.
        return LanguageHelper.chooseContentAccordingToLanguageMode(getInstance().getLanguageMode(), zh, znt, en, en);
    }

    public AppConfiguration commitSave() {
        // All six cached values go in one edit, and apply updates the stored values at once and
        // writes to disk in the background.
        mPreferences.edit()
                .putString(KEY_STAFF_BEAN, mStaffBeanStr)
                .putString(KEY_LANGUAGE, mLanguageMode.toLanguageTag())
                .putBoolean(KEY_SHOW_GUIDANCE_PAGE, mShowGuidancePage)
                .putBoolean(KEY_FIRST_WARNING, mFirstWarning)
                .putString(KEY_ESTATE_SHOWED_TAG, mEstateShowedTag)
                .putBoolean(KEY_OPEN_JPUSH, mOpenJpushNotification)
                .apply();
        return this;
    }

    public StaffBean getStaffBean() throws UserNotLoginException {
        // Parses a new bean on each call, so changes to a returned bean are lost unless passed
        // back through setStaffBean and then commitSave; a null string, or one Gson reads as null,
        // means no one is logged in.
        StaffBean staffBean = mStaffBeanStr == null ? null : new Gson().fromJson(mStaffBeanStr, StaffBean.class);
        if (staffBean == null) {
            throw new UserNotLoginException("no user logged in");
        }
        return staffBean;
    }

    /** Null logs out. */
    public AppConfiguration setStaffBean(StaffBean staffBean) {
        mStaffBeanStr = staffBean == null ? null : new Gson().toJson(staffBean);
        return this;
    }

    /** The staff as the server's JSON. */
    public AppConfiguration setStaffBeanStr(String staffBeanStr) {
        // Kept as given and only parsed when a getter reads it.
        mStaffBeanStr = staffBeanStr;
        return this;
    }

    /** The logged-in user is the staff. */
    public StaffBean getUserLoginBean() throws UserNotLoginException {
        return getStaffBean();
    }

    public AppConfiguration setUserLoginBean(StaffBean staffBean) {
        return setStaffBean(staffBean);
    }

    public AppConfiguration setUserLoginBeanStr(String userLoginBeanStr) {
        return setStaffBeanStr(userLoginBeanStr);
    }

    public boolean ifIsLogin() {
        try {
            getStaffBean();
            return true;
        } catch (UserNotLoginException e) {
            return false;
        }
    }

    public AppConfiguration setLanguageMode(Locale languageMode) {
        // Memory only: commitSave saves it, and initLanguage or the context helpers apply it.
        mLanguageMode = languageMode;
        return this;
    }

    /** The language id the server takes: 3 simplified Chinese, 2 traditional Chinese, 1 English. */
    public int getLanguageType() {
        // For example, with the traditional Chinese mode the middle value, 2, is returned.
        return chooseObj8LanguageMode(3, 2, 1);
    }

    public EstateBean getCurrentSelectedEstate() {
        // ServerUtil builds a new EstateBean on each call, so the cast holds.
        return (EstateBean) ServerUtil.getDefaultSelectedEstate();
    }

    public boolean isShowGuidancePage() {
        return mShowGuidancePage;
    }

    public AppConfiguration setShowGuidancePage(boolean showGuidancePage) {
        mShowGuidancePage = showGuidancePage;
        return this;
    }

    public boolean isFirstWarning() {
        return mFirstWarning;
    }

    public AppConfiguration setFirstWarning(boolean firstWarning) {
        mFirstWarning = firstWarning;
        return this;
    }

    /** Marks the disclaimer as shown for the current estate. */
    public AppConfiguration setEstateShowedTag() {
        mEstateShowedTag = getCurrentSelectedEstate().getAppEstateId();
        return this;
    }

    /** True while the disclaimer has not been shown for the current estate. */
    public boolean isShowCurrentEstateDisclaimOrNot() {
        // A tag never set is null and equals no id, so the disclaimer shows; once
        // setEstateShowedTag runs, the same estate gives false.
        return !getCurrentSelectedEstate().getAppEstateId().equals(mEstateShowedTag);
    }

    public boolean isFirstLogin() {
        // Read from the preferences on each call and written at once by saveNoFirstLogin, apart
        // from the cached fields and commitSave; true until saved.
        return mPreferences.getBoolean(KEY_FIRST_LOGIN, true);
    }

    public void saveNoFirstLogin() {
        mPreferences.edit().putBoolean(KEY_FIRST_LOGIN, false).apply();
    }

    public boolean isOpenJpushNotification() {
        return mOpenJpushNotification;
    }

    public AppConfiguration setOpenJpushNotification(boolean openJpushNotification) {
        mOpenJpushNotification = openJpushNotification;
        return this;
    }
}
