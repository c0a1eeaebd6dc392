/*
 * Reopens the service session for the active profile and records the outcome in state.
 */
package com.oblezo.android.pico.login;

import com.oblezo.android.pico.genericlogin.LoginState;
import com.oblezo.android.pico.settings.ActiveProfile;
import com.oblezo.logging.Logger;
import com.oblezo.ws.session.ServiceSession;

public final class LoginManager {

    /**
     * Volatile because updateAccount writes it under the lock while others read it without the
     * lock.
     */
    public static volatile LoginState state = LoginState.LOGGED_OUT;

    /**
     * Signs the active profile in anew through the service session, closing any earlier one.
     */
    public static synchronized void updateAccount() {
        ServiceSession session = ServiceSession.getInstance();
        // Closed before opening, so the earlier session is gone even when the new open fails and
        // state becomes LOGGED_OUT.
        session.close();
        String profile = ActiveProfile.current();
        if (session.open(profile)) {
            state = LoginState.LOGGED_IN;
        } else {
            state = LoginState.LOGGED_OUT;
            Logger.warn("LoginManager", "no session for profile " + profile);
        }
    }
}
