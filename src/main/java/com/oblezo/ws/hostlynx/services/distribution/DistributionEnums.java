/*
 * Holds the enums a distribution configures; the names of the ConnectionPolicy constants are the
 * strings stored under CONNECTION_POLICY.
 */
package com.oblezo.ws.hostlynx.services.distribution;

/**
 * Values that a distribution sets for its installs.
 */
public final class DistributionEnums {

    /**
     * Which networks the app may use: Wi-Fi only, mobile only, or either, as the user chooses.
     */
    public enum ConnectionPolicy {
        WIFI_ONLY,
        MOBILE_ONLY,
        USER_CONTROLLED
    }
}
