/*
 * Keeps the login form's remembered user name and password, and a flag for whether each is
 * remembered, in one private preferences file. Each method opens the file by name and reads or
 * writes one key, and writes use apply, so they reach disk in the background.
 */
package com.welbelia.basic.pub.model.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login page's remembered user name and password, and whether each is remembered.
 */
public class MPSharePreference {
    private static final String NAME = "MPSharePreference";
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_USERNAME_STATE = "UsernameState";
    private static final String KEY_PASSWORD_STATE = "PasswordState";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * An empty string when nothing was saved; getPassword behaves the same.
     */
    public static String getUsername(Context context) {
        return sp(context).getString(KEY_USERNAME, "");
    }

    public static void saveUsername(Context context, String username) {
        sp(context).edit().putString(KEY_USERNAME, username).apply();
    }

    public static String getPassword(Context context) {
        return sp(context).getString(KEY_PASSWORD, "");
    }

    public static void savePassword(Context context, String password) {
        sp(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    /**
     * False when never saved, so nothing counts as remembered until a state is saved;
     * getPasswordState behaves the same.
     */
    public static boolean getUsernameState(Context context) {
        return sp(context).getBoolean(KEY_USERNAME_STATE, false);
    }

    public static void saveUsernameState(Context context, boolean remember) {
        sp(context).edit().putBoolean(KEY_USERNAME_STATE, remember).apply();
    }

    public static boolean getPasswordState(Context context) {
        return sp(context).getBoolean(KEY_PASSWORD_STATE, false);
    }

    public static void savePasswordState(Context context, boolean remember) {
        sp(context).edit().putBoolean(KEY_PASSWORD_STATE, remember).apply();
    }
}
