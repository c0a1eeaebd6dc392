/*
 * Keys of the settings store. SettingsStore uses each constant's name() as its preference key, so
 * renaming a constant leaves any value stored under the old name unreadable.
 */
package com.oblezo.android.pico.settings;

/**
 * Names of the app's stored settings; each is kept under its name.
 */
public enum SettingKey {
    /** Type of the last connected network, -1 when none. */
    CONNECTION_TYPE,
    APP_OPEN,
    CONNECTION_POLICY,
    ACCOUNT_TYPE,
    ACTIVE_PROFILE,
    LEGACY_LOGIN,
    OWN_PRESENCE,
    /** Callers of the calls missed while offline, one a line. */
    MISSED_CALLS,
    DEVICE_REGISTRATION_ID,
    /** The push token the push server accepted. */
    PALTEL_PUSH_TOKEN
}
