/*
 * Reads the active network from the system, takes its interface, first address and first DNS
 * server from NetworkManager's link properties, and stores them in EngineController before raising
 * networkReady. Missing pieces are passed as null, and when no network is connected nothing is
 * changed.
 */
package com.oblezo.android.pico.intentservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;

import com.oblezo.android.engine.EngineController;
import com.oblezo.android.pico.net.NetworkManager;
import com.oblezo.logging.Logger;

/**
 * Hands the engine the connected network and marks it ready.
 */
public class ConnectivityRunnable implements Runnable {

    private final ConnectivityManager cm;

    public ConnectivityRunnable(Context service) {
        cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void run() {
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns without clearing anything, so the previously stored net and networkReady stay as
        // they were.
        if (info == null || !info.isConnected()) {
            Logger.debug("ConnectivityRunnable", "no connected network to hand over");
            return;
        }
        // Interface and addresses are known once NetworkManager has read the network's links.
        LinkProperties links = NetworkManager.getInstance().getConnection(info.getType());
        String iface = null;
        String address = null;
        String dns = null;
        // Without link properties the engine still gets the type, with a null interface, address
        // and DNS server.
        if (links != null) {
            iface = links.getInterfaceName();
            if (!links.getLinkAddresses().isEmpty()) {
                // Only the first address and the first DNS server are kept, in the order
                // LinkProperties lists them.
                address = links.getLinkAddresses().get(0).getAddress().getHostAddress();
            }
            if (!links.getDnsServers().isEmpty()) {
                dns = links.getDnsServers().get(0).getHostAddress();
            }
        }
        EngineController.setNet(info.getType(), iface, address, dns);
        // Raised after setNet, so a thread that sees it true also finds the net stored.
        EngineController.networkReady = true;
    }
}
