/*
 * Reads the active profile name straight from SettingsStore, with no default or check added.
 */
package com.oblezo.android.pico.settings;

/**
 * The profile the user works under.
 */
public final class ActiveProfile {

    /**
     * The stored active profile's name, null when none is stored.
     */
    public static String current() {
        return SettingsStore.getString(SettingKey.ACTIVE_PROFILE);
    }
}
