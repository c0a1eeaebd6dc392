/*
 * Resolves feature flags from string resources and triggers missed-call handling when a connection
 * comes back.
 */
package com.oblezo.android.pico;

import com.oblezo.android.infra.AppContext;
import com.oblezo.android.pico.gcm.MissedCall.MissedCallHandler;

/**
 * Reads the feature flags that PrefKeys names.
 */
public final class FeatureFlags {

    public static boolean isEnabled(int flag) {
        // Only the exact string "1" turns a flag on; any other value, such as "0" or " 1", reads
        // as off.
        return "1".equals(AppContext.getContext().getString(flag));
    }

    /**
     * Runs the missed-call handling, when its flag is on, for a connection that came back.
     */
    public static void onConnectionRestored() {
        if (isEnabled(PrefKeys.missedCallHandling)) {
            MissedCallHandler.handle(AppContext.getContext());
        }
    }
}
