/*
 * Lazily created singleton that keeps the user's own presence as a string under OWN_PRESENCE.
 * onNetworkAvailable writes AVAILABLE and logs it, whatever presence was stored before, so a
 * presence chosen while offline is overwritten.
 */
package com.oblezo.android.pico.presence;

import com.oblezo.android.pico.settings.SettingKey;
import com.oblezo.android.pico.settings.SettingsStore;
import com.oblezo.logging.Logger;

/**
 * The user's own presence, kept in the settings.
 */
public final class PresenceManager {

    public static final String AVAILABLE = "available";

    private static PresenceManager instance;

    public static synchronized PresenceManager getInstance() {
        if (instance == null) {
            instance = new PresenceManager();
        }
        return instance;
    }

    /**
     * A network is back: the user's own presence becomes available again.
     */
    public void onNetworkAvailable() {
        SettingsStore.putString(SettingKey.OWN_PRESENCE, AVAILABLE);
        Logger.debug("PresenceManager", "own presence: " + AVAILABLE);
    }
}
