/*
 * Keeps values in one private preferences file. put chooses the typed setter from the value's
 * runtime type and saves with apply. get chooses the typed getter from the default value's type,
 * so a value must be read with a default of the type it was stored as.
 */
package com.welbelia.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Stores and reads values by key in the app's shared preferences; the default value's type
 * decides how a value is read.
 */
public class Helper_SpV2 {
    private static final String FILE_NAME = "share_data_v2";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value removes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type, such as a String or Double, is stored as its toString text and can
            // only be read back as a String.
            editor.putString(key, value.toString());
        }
        // apply changes the in-memory values at once and writes to disk in the background, with no
        // success result to check.
        editor.apply();
    }

    /**
     * A default whose type differs from the stored value's, such as a Long default for a stored
     * Integer, makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Set) {
            return sp.getStringSet(key, (Set<String>) defaultObject);
        }
        // A null or String default, or any type not matched above, reads a string, so a Double
        // stored by put comes back as text such as "1.5".
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
