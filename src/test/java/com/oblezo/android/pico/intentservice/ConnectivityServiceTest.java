/*
 * Drives ConnectivityService the way the system would. change sets the active network, sends
 * CONNECTIVITY_ACTION, idles the main looper so the receiver runs, and runs on the test thread the
 * service the receiver started. reset returns login, session and engine to a logged-out, stopped
 * state, and each test seeds settings through store and the SettingsStore imports. Assertions read
 * settings, the last app broadcast, posted notifications and engine state. awaitNetworkReady polls
 * because part of the work ends on another thread.
 */
package com.oblezo.android.pico.intentservice;

import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static com.oblezo.android.pico.genericlogin.LoginState.*;
import static com.oblezo.android.pico.settings.SettingKey.*;
import static com.oblezo.android.pico.settings.SettingsStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;

import com.oblezo.android.engine.EngineController;
import com.oblezo.android.pico.login.LoginHelper;
import com.oblezo.android.pico.login.LoginManager;
import com.oblezo.android.pico.presence.PresenceManager;
import com.oblezo.android.pico.state.StateNotifier;
import com.oblezo.ws.session.ServiceSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

    @Before
    public void reset() {
        // These statics can outlive a test in the same Robolectric sandbox, unlike the application
        // and its preferences, so they are reset by hand.
        LoginManager.state = LOGGED_OUT;
        ServiceSession.getInstance().close();
        EngineController.stop();
        EngineController.setNet(null, null, null, null);
        EngineController.networkReady = false;
    }

    @Test
    public void connectionLost() {
        putInt(CONNECTION_TYPE, TYPE_WIFI);
        EngineController.setNet(TYPE_WIFI, "wlan0", "10.0.0.2", null);
        // -1 removes the active network.
        change(-1);
        // CONNECTION_TYPE goes back to -1 and the engine's network details are cleared.
        assertEquals(-1, getInt(CONNECTION_TYPE));
        assertNull(EngineController.getNet());
        assertEquals(false, connectedFlagSent());
        // A lost network is expected to leave the engine's database open and the engine running.
        assertTrue(EngineController.getDatabase() != null && EngineController.isRunning());
    }

    @Test
    public void backOnWifiPeerlessSignsInAndRegistersPushOnce() throws Exception {
        // A PEERLESS account on Wi-Fi under USER_CONTROLLED is expected to sign in, set presence,
        // announce connected, show missed calls and register a push token.
        store("USER_CONTROLLED", "alice", "PEERLESS");
        // Callers stored one per line are expected to be shown joined by ", ".
        putString(MISSED_CALLS, "+100\n+200");
        change(TYPE_WIFI);
        assertEquals(TYPE_WIFI, getInt(CONNECTION_TYPE));
        assertTrue(LoginManager.state == LOGGED_IN && LoginHelper.isProfileLoggedIn("alice"));
        assertEquals(PresenceManager.AVAILABLE, getString(OWN_PRESENCE));
        assertEquals(true, connectedFlagSent());
        assertMissedCallsShown("+100, +200");
        String rid = getString(DEVICE_REGISTRATION_ID);
        assertNotNull(rid);
        // The token is stored only once PushServer accepts it, so equality shows that the
        // registration id was sent and accepted.
        assertEquals(rid, getString(PALTEL_PUSH_TOKEN));
        awaitNetworkReady();
        // Element 0 is the network type, the first argument of setNet.
        assertEquals(TYPE_WIFI, EngineController.getNet()[0]);

        // Signed out meanwhile: the stored token stops a second registration.
        LoginManager.state = LOGGED_OUT;
        // Cleared so that the wait below has to see the second run's own work.
        EngineController.networkReady = false;
        change(TYPE_WIFI);
        // The registration id stays the same on the second connection.
        assertEquals(rid, getString(DEVICE_REGISTRATION_ID));
        awaitNetworkReady();
    }

    @Test
    public void backWhileLoggedIn() {
        // Already logged in on an allowed network, the service is expected to clear APP_OPEN and
        // show missed calls but neither open a session nor mark the network ready.
        store("WIFI_ONLY", "alice", null);
        LoginManager.state = LOGGED_IN;
        putBoolean(APP_OPEN, true);
        putString(MISSED_CALLS, "+300");
        change(TYPE_WIFI);
        assertFalse(getBoolean(APP_OPEN));
        assertMissedCallsShown("+300");
        assertEquals(TYPE_WIFI, getInt(CONNECTION_TYPE));
        assertFalse(ServiceSession.isActive() || EngineController.networkReady);
    }

    @Test
    public void legacyLoginWithLoggedOutProfile() throws Exception {
        // A null policy refuses every network, as isConnectionAllowedRules shows, yet with
        // LEGACY_LOGIN the profile is still expected to log in while the engine stays stopped.
        store(null, "bob", null);
        putBoolean(LEGACY_LOGIN, true);
        change(TYPE_MOBILE);
        assertEquals(TYPE_MOBILE, getInt(CONNECTION_TYPE));
        assertFalse(EngineController.getDatabase() != null || EngineController.isRunning());
        assertTrue(LoginHelper.isProfileLoggedIn("bob"));
        awaitNetworkReady();
    }

    @Test
    public void refusedNetworkStopsEngineOnly() {
        // MOBILE_ONLY refuses Wi-Fi: the type is still recorded, but the engine stops, no session
        // or login follows and no registration id is made.
        store("MOBILE_ONLY", "carol", "PEERLESS");
        change(TYPE_WIFI);
        assertEquals(TYPE_WIFI, getInt(CONNECTION_TYPE));
        assertFalse(EngineController.getDatabase() != null || EngineController.isRunning());
        assertFalse(ServiceSession.isActive() || LoginManager.state == LOGGED_IN);
        assertNull(getString(DEVICE_REGISTRATION_ID));
    }

    @Test
    public void isConnectionAllowedRules() {
        // Each row holds the network type (-1 for none), the stored policy and the expected
        // result. No network, no policy, or a type other than Wi-Fi and mobile is refused;
        // otherwise the policy decides.
        Object[][] cases = {
            {-1, "USER_CONTROLLED", false}, {TYPE_WIFI, null, false}, {TYPE_ETHERNET, "USER_CONTROLLED", false},
            {TYPE_MOBILE, "WIFI_ONLY", false}, {TYPE_MOBILE, "USER_CONTROLLED", true}, {TYPE_MOBILE, "MOBILE_ONLY", true},
            {TYPE_WIFI, "WIFI_ONLY", true}, {TYPE_WIFI, "USER_CONTROLLED", true}, {TYPE_WIFI, "MOBILE_ONLY", false},
        };
        for (Object[] c : cases) {
            setNetwork((Integer) c[0]);
            putString(CONNECTION_POLICY, (String) c[1]);
            // The message names the row, so a failure shows which case broke.
            assertEquals(c[0] + " " + c[1], c[2], ConnectivityService.isConnectionAllowed(cm));
        }
    }

    private void store(String policy, String profile, String accountType) {
        putString(CONNECTION_POLICY, policy);
        putString(ACTIVE_PROFILE, profile);
        putString(ACCOUNT_TYPE, accountType);
    }

    private void setNetwork(int type) {
        // Builds a connected info of the given type; a negative type means no active network.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, State.CONNECTED));
    }

    /** Sets the active network (-1: none), broadcasts it and runs the service started. */
    private void change(int type) {
        setNetwork(type);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent the receiver queued, so each change consumes exactly one started
        // service.
        Robolectric.buildIntentService(ConnectivityService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent().destroy();
    }

    /**
     * Returns EXTRA_CONNECTED from the app's most recent broadcast after checking that it is a
     * connection change. The result is an Object, so callers compare it with true or false, and a
     * missing extra shows up as null.
     */
    private Object connectedFlagSent() {
        var sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(StateNotifier.ACTION_CONNECTION_CHANGED, last.getAction());
        return last.getExtras().get(StateNotifier.EXTRA_CONNECTED);
    }

    private void assertMissedCallsShown(String callers) {
        var shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification is expected, whose text lists the callers; MISSED_CALLS is
        // expected to be cleared once they are shown.
        assertEquals(1, shown.size());
        assertEquals(callers, shadowOf(shown.get(0)).getContentText());
        assertNull(getString(MISSED_CALLS));
    }

    private static void awaitNetworkReady() throws InterruptedException {
        // Up to 500 waits of 10 ms each, about 5 seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !EngineController.networkReady; i++) {
            Thread.sleep(10); // ConnectivityRunnable runs on its own thread
        }
        assertTrue(EngineController.networkReady);
    }
}
