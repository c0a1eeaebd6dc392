/*
 * A manifest broadcast receiver that turns each connectivity change into a start request for
 * ConnectivityService.
 */
package com.oblezo.android.pico.intentservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblezo.logging.Logger;

/**
 * Registered in the manifest for connectivity changes; each one starts ConnectivityService.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("ConnectivityReceiver", "connectivity changed, starting ConnectivityService");
        // Each broadcast sends one more start intent; the work happens in the service rather than
        // here on the main thread.
        context.startService(new Intent(context, ConnectivityService.class));
    }
}
