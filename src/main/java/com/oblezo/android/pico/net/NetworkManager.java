/*
 * Holds a per-type snapshot of the device's connected networks in one lazily created instance.
 * refreshConnections rebuilds the map from ConnectivityManager, getConnection reads one entry and
 * closeConnections empties it. The three instance methods lock that instance, so a reader never
 * sees the map half rebuilt.
 */
package com.oblezo.android.pico.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;

import com.oblezo.android.infra.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the device's connected networks, by ConnectivityManager.TYPE_*, with their link properties.
 */
public final class NetworkManager {

    private static NetworkManager instance;

    private final Map<Integer, LinkProperties> connections = new HashMap<>();

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public synchronized void closeConnections() {
        connections.clear();
    }

    /**
     * Reads the connected networks anew.
     */
    public synchronized void refreshConnections() {
        // Cleared first so that networks which dropped since the last refresh are not kept.
        connections.clear();
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(network);
            LinkProperties properties = cm.getLinkProperties(network);
            // A network that is not yet connected, or whose info or link properties come back
            // null, is skipped.
            if (info != null && info.isConnected() && properties != null) {
                // Keyed by legacy type, so when two connected networks share a type, only the one
                // the loop visits last is kept.
                connections.put(info.getType(), properties);
            }
        }
    }

    /**
     * The link properties of the connected network of this type, null when none is kept.
     */
    public synchronized LinkProperties getConnection(int type) {
        return connections.get(type);
    }
}
