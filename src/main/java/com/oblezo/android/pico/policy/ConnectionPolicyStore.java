/*
 * Returns the raw stored string and does not check that it names a ConnectionPolicy constant, so a
 * caller that converts it must handle null and unknown text.
 */
package com.oblezo.android.pico.policy;

import com.oblezo.android.pico.settings.SettingKey;
import com.oblezo.android.pico.settings.SettingsStore;

/**
 * The connection policy the distribution set for this install.
 */
public final class ConnectionPolicyStore {

    /**
     * The stored ConnectionPolicy name, null when none is stored.
     */
    public static String getConnectionPolicy() {
        return SettingsStore.getString(SettingKey.CONNECTION_POLICY);
    }
}
