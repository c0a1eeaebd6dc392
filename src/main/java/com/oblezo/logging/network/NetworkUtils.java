/*
 * Null-tolerant readers of ConnectivityManager's active network. A null manager is treated like
 * having no active network, which gives false and -1.
 */
package com.oblezo.logging.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the device's active network.
 */
public final class NetworkUtils {

    public static boolean isConnected(ConnectivityManager cm) {
        // getActiveNetworkInfo returns null when no network is active, and that also counts as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The active network's ConnectivityManager.TYPE_*, or -1 when there is none.
     */
    public static int getNetworkType(ConnectivityManager cm) {
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
