/*
 * Keeps the id returned by PushService for this app's package name, which init sets and
 * getRegistrationId reads.
 */
package com.oblezo.android.pico.gcm;

import com.oblezo.android.infra.AppContext;
import com.oblezo.logging.Logger;
import com.oblezo.ws.push.PushService;

/**
 * Registers the app with the push service.
 */
public final class GcmRegistrar {

    /**
     * Volatile, so a thread calling getRegistrationId sees the id that init stored on another
     * thread.
     */
    private static volatile String registrationId;

    /**
     * Registers anew; the id the push service answers replaces any earlier one.
     */
    public static void init() {
        registrationId = PushService.register(AppContext.getContext().getPackageName());
        Logger.debug("GcmRegistrar", "registered: " + registrationId);
    }

    /**
     * The registration id, null until the app has registered.
     */
    public static String getRegistrationId() {
        return registrationId;
    }
}
