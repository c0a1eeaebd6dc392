/*
 * Lazily created singleton that hands a push token to PushServer and stores it in the settings
 * only when the server accepts it. A refused token is only logged and leaves any stored token
 * unchanged, so PALTEL_PUSH_TOKEN always holds the last token that was accepted.
 */
package com.oblezo.android.pico.peerless;

import com.oblezo.android.pico.settings.SettingKey;
import com.oblezo.android.pico.settings.SettingsStore;
import com.oblezo.logging.Logger;
import com.oblezo.ws.push.PushServer;

/**
 * Client of the push server for PEERLESS accounts.
 */
public final class PeerlessClient {

    private static PeerlessClient instance;

    public static synchronized PeerlessClient getInstance() {
        if (instance == null) {
            instance = new PeerlessClient();
        }
        return instance;
    }

    /**
     * Sends the push token to the push server; an accepted token is stored as PALTEL_PUSH_TOKEN.
     */
    public void registerPushToken(String token) {
        if (PushServer.registerToken(token)) {
            SettingsStore.putString(SettingKey.PALTEL_PUSH_TOKEN, token);
        } else {
            Logger.warn("PeerlessClient", "push server refused the token");
        }
    }
}
