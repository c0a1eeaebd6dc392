// Stand-in for the platform push service (GCM) that the app registers with: it can't be reached
// here, so each registration gets a fresh random id that this class remembers as issued.
package com.oblezo.ws.push;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class PushService {

    private static final Set<String> issued = new HashSet<>();

    /**
     * Registers the app and answers its new registration id.
     */
    public static synchronized String register(String packageName) {
        String id = packageName + ":" + UUID.randomUUID();
        issued.add(id);
        return id;
    }

    public static synchronized boolean isIssued(String id) {
        return issued.contains(id);
    }
}
