/*
 * Static accessors over one private SharedPreferences file named "settings". The file is looked up
 * again through AppContext on every call, so each call needs AppContext to supply a context.
 */
package com.oblezo.android.pico.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblezo.android.infra.AppContext;

/**
 * The app's settings, kept in its SharedPreferences. An unset int reads -1, an unset string null
 * and an unset boolean false; storing a null string removes it.
 */
public final class SettingsStore {

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getInt(SettingKey key) {
        // -1 also stands for "unset", so a stored -1 cannot be told apart from a missing key;
        // CONNECTION_TYPE relies on this for "no network".
        return prefs().getInt(key.name(), -1);
    }

    public static void putInt(SettingKey key, int value) {
        // apply() writes to disk in the background, but the new value is visible at once to the
        // next get from the same SharedPreferences.
        prefs().edit().putInt(key.name(), value).apply();
    }

    public static String getString(SettingKey key) {
        return prefs().getString(key.name(), null);
    }

    public static void putString(SettingKey key, String value) {
        prefs().edit().putString(key.name(), value).apply();
    }

    public static boolean getBoolean(SettingKey key) {
        return prefs().getBoolean(key.name(), false);
    }

    public static void putBoolean(SettingKey key, boolean value) {
        prefs().edit().putBoolean(key.name(), value).apply();
    }
}
