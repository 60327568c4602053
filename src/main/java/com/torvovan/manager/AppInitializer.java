package com.torvovan.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings store behind KitchenSettings and AppPrefs. All values are strings: flags are
 * stored as "1"/"0", numbers as decimal text, lists and objects as Gson JSON.
 * init must run first, from ManagerApp.onCreate.
 */
public class AppInitializer {

    private static final String PREFS_NAME = "kitchen_settings";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is not stored.
     */
    public static String getValue(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Returns defaultValue only when the key is not stored; a stored empty string is returned as
     * it is.
     */
    public static String getValueOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Written with commit, not apply, because ManagerApp.saveAndExit ends the process right after
     * its last writes. A null value removes the key.
     */
    public static void putValue(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static void removeValue(String key) {
        preferences.edit().remove(key).commit();
    }

    public static String getString(String key) {
        return getValue(key);
    }

    public static String getString(String key, String defaultValue) {
        return getValueOrDefault(key, defaultValue);
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return getValueOrDefault(key, defaultValue);
    }

    public static void putString(String key, String value) {
        putValue(key, value);
    }

    public static void saveString(String key, String value) {
        putValue(key, value);
    }
}
