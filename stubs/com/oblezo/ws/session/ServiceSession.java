// Stand-in for the maker's account session (web-service client): no account server can be
// reached here, so opening a session for a named profile issues a fresh session id locally.
package com.oblezo.ws.session;

import java.util.UUID;

public final class ServiceSession {

    private static ServiceSession instance;

    private String profile;
    private String sessionId;

    public static synchronized ServiceSession getInstance() {
        if (instance == null) {
            instance = new ServiceSession();
        }
        return instance;
    }

    /**
     * Whether a session is open.
     */
    public static synchronized boolean isActive() {
        return instance != null && instance.sessionId != null;
    }

    /**
     * Signs the profile in; a null or empty profile opens nothing. Returns whether it opened.
     */
    public synchronized boolean open(String profile) {
        if (profile == null || profile.isEmpty()) {
            return false;
        }
        this.profile = profile;
        sessionId = UUID.randomUUID().toString();
        return true;
    }

    public synchronized void close() {
        profile = null;
        sessionId = null;
    }

    /**
     * The profile the open session belongs to, null when none is open.
     */
    public synchronized String getProfile() {
        return sessionId == null ? null : profile;
    }
}
