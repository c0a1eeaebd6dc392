// Stand-in for the maker's push server, which keeps the devices' push tokens: it can't be
// reached here, so it accepts a token that the push service (stand-in) issued and refuses others.
package com.oblezo.ws.push;

import java.util.HashSet;
import java.util.Set;

public final class PushServer {

    private static final Set<String> tokens = new HashSet<>();

    /**
     * Returns whether the token was accepted.
     */
    public static synchronized boolean registerToken(String token) {
        if (token == null || !PushService.isIssued(token)) {
            return false;
        }
        tokens.add(token);
        return true;
    }
}
