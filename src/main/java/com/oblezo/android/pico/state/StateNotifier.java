/*
 * Broadcasts connectivity changes as an Intent carrying ACTION_CONNECTION_CHANGED and a boolean
 * EXTRA_CONNECTED, sent through the application context from AppContext.
 */
package com.oblezo.android.pico.state;

import android.content.Context;
import android.content.Intent;

import com.oblezo.android.infra.AppContext;

/**
 * Tells the app's own components about connectivity.
 */
public final class StateNotifier {

    public static final String ACTION_CONNECTION_CHANGED = "com.elladex.horizon.phone.CONNECTION_CHANGED";
    public static final String EXTRA_CONNECTED = "connected";

    /**
     * Sends, within the app only, a broadcast carrying whether a network is connected.
     */
    public static void notifyConnectionChanged(boolean connected) {
        Context ctx = AppContext.getContext();
        // setPackage is what keeps the broadcast inside the app; without it, any app registered
        // for this action would receive it.
        ctx.sendBroadcast(new Intent(ACTION_CONNECTION_CHANGED)
                .setPackage(ctx.getPackageName())
                .putExtra(EXTRA_CONNECTED, connected));
    }
}
