package com.leo.platformlib.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.leo.platformlib.LeoAdPlatform;

/**
 * The platform's values in the app's default SharedPreferences.
 */
public class SPHelper {

    private static SharedPreferences prefs() {
        // Needs LeoAdPlatform.start to have run. Before that, getContext() is null.
        return PreferenceManager.getDefaultSharedPreferences(LeoAdPlatform.getContext());
    }

    public static void save(String key, String value) {
        // apply writes in the background. A read right after still sees the new value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public static void save(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
