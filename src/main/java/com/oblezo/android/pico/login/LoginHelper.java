/*
 * Read-only login checks against the stored settings and the open service session.
 */
package com.oblezo.android.pico.login;

import com.oblezo.android.pico.settings.SettingKey;
import com.oblezo.android.pico.settings.SettingsStore;
import com.oblezo.ws.session.ServiceSession;

public final class LoginHelper {

    /**
     * Whether the install signs in the legacy way, without the new service interface.
     */
    public static boolean isLegacyLogin() {
        return SettingsStore.getBoolean(SettingKey.LEGACY_LOGIN);
    }

    /**
     * Whether the open service session belongs to this profile.
     */
    public static boolean isProfileLoggedIn(String profile) {
        // A null profile never counts as logged in; calling equals on the argument also copes with
        // a session whose profile is null.
        return profile != null && profile.equals(ServiceSession.getInstance().getProfile());
    }
}
