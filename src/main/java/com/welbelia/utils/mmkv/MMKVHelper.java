package com.welbelia.utils.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.basic.pub.model.bean.EstateBean;

import java.util.Locale;

/**
 * Key-value settings shared by the modules, each store (mmap id) a file of values kept as JSON.
 * Kept in SharedPreferences rather than Tencent's MMKV: MMKV's storage is native code (JNI) that
 * can't load on the JVM host this app runs on here (Robolectric), and the callers need nothing
 * that SharedPreferences lacks.
 */
public class MMKVHelper {
    public static final String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS";
    private static final String KEY_IS_OWNER_SIDE = "KeyIsOwnerSide";
    private static final String KEY_USER_BEAN = "KeyUserBean";
    private static final String KEY_IS_RELEASE = "KeyIsRelease";
    private static final String KEY_CURRENT_LANGUAGE = "KeyCurrentLanguage";
    public static final String KEY_APP_MERCHANT_ESTATE = "KeyAppMerchantEstate";
    private static final Gson GSON = new Gson();

    private static SharedPreferences store(String mmapId) {
        return BaseAppConfiguration.getContext().getSharedPreferences(mmapId, Context.MODE_PRIVATE);
    }

    public static void setObj8Key(String mmapId, String key, Object value) {
        store(mmapId).edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The value under the key, or the default (JSON text) when none is stored. */
    public static <T> T getObj8Key(String mmapId, String key, Class<T> clazz, String defaultJson) {
        return GSON.fromJson(store(mmapId).getString(key, defaultJson), clazz);
    }

    /** Null when nothing is stored under the key. */
    public static <T> T getObj8Key4GlobalSettings(String key, Class<T> clazz) {
        return getObj8Key(MMAPID_GLOBAL_SETTINGS, key, clazz, null);
    }

    public static void initObjs4IsOwnerSide(boolean isOwnerSide) {
        setObj8Key(MMAPID_GLOBAL_SETTINGS, KEY_IS_OWNER_SIDE, isOwnerSide);
    }

    public static boolean getIsOwnerSide() {
        return getObj8Key(MMAPID_GLOBAL_SETTINGS, KEY_IS_OWNER_SIDE, Boolean.class, "false");
    }

    /** The logged-in user, as the JSON of its bean. */
    public static void initObjs4UserBean(String userBeanJson) {
        store(MMAPID_GLOBAL_SETTINGS).edit().putString(KEY_USER_BEAN, userBeanJson).apply();
    }

    public static <T> T getUserBean(Class<T> clazz) {
        return getObj8Key4GlobalSettings(KEY_USER_BEAN, clazz);
    }

    public static boolean getIsRelease() {
        return getObj8Key(MMAPID_GLOBAL_SETTINGS, KEY_IS_RELEASE, Boolean.class, "false");
    }

    /** The stored language, else the app's. */
    public static Locale getCurrentLanguage() {
        Locale locale = getObj8Key4GlobalSettings(KEY_CURRENT_LANGUAGE, Locale.class);
        return locale != null ? locale : BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /** Null when no estate is stored. */
    public static AppMerchantEstateInterface getAppMerchantEstate() {
        return getObj8Key4GlobalSettings(KEY_APP_MERCHANT_ESTATE, EstateBean.class);
    }
}
