/*
 * Named constants for the flag string ids that FeatureFlags.isEnabled reads.
 */
package com.oblezo.android.pico;

import com.elladex.horizon.phone.R;

/**
 * Resource ids of the feature-flag strings; each reads "1" (on) or "0" (off).
 */
public final class PrefKeys {
    public static final int wifiLossPopup = R.string.wifi_loss_popup;
    /**
     * FeatureFlags.onConnectionRestored checks this flag before showing missed calls.
     */
    public static final int missedCallHandling = R.string.missed_call_handling;
    public static final int connectivityTask = R.string.connectivity_task;
}
