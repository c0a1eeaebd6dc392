/*
 * Runs the app's connectivity start-up end to end under Robolectric and prints the outcome instead
 * of asserting it. Settings are seeded before the broadcast because the receiver and the service
 * read them. The broadcast is delivered by idling the main looper. The service the receiver queued
 * is then built and run by hand, because Robolectric only records started services and does not
 * run them.
 */
package com.oblezo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;

import com.oblezo.android.engine.EngineController;
import com.oblezo.android.pico.intentservice.ConnectivityService;
import com.oblezo.android.pico.settings.SettingKey;
import com.oblezo.android.pico.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The README's start: boots the app from its manifest, stores what sign-up would (-Dpolicy,
 * -Dprofile, -Daccount), connects the network -Dnetwork (wifi, mobile or none), delivers the
 * connectivity broadcast and runs the service that the receiver started, printing the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Sends android.util.Log output, and therefore Logger output, to standard out.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // With no -D property given, the defaults describe a PEERLESS "user" profile under the
        // USER_CONTROLLED policy.
        SettingsStore.putString(SettingKey.CONNECTION_POLICY, System.getProperty("policy", "USER_CONTROLLED"));
        SettingsStore.putString(SettingKey.ACTIVE_PROFILE, System.getProperty("profile", "user"));
        SettingsStore.putString(SettingKey.ACCOUNT_TYPE, System.getProperty("account", "PEERLESS"));
        String network = System.getProperty("network", "wifi");
        // Any value other than "mobile" selects Wi-Fi, including "none", where the type goes
        // unused because no network info is set.
        int type = network.equals("mobile") ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
        // A null active network info models a device with no network at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network.equals("none") ? null
                : ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, true, State.CONNECTED));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are queued on the main looper, and idling it runs the receiver that is
        // expected to start the service.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null if the receiver started nothing, and then the next line fails with a
        // NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("receiver started: " + started.getComponent().getClassName());
        // create, handleIntent and destroy play one service lifetime on the test thread.
        Robolectric.buildIntentService(ConnectivityService.class, started).create().handleIntent().destroy();
        // Mode 0 is MODE_PRIVATE; this reads the same "settings" file that SettingsStore writes.
        System.out.println("settings: " + app.getSharedPreferences("settings", 0).getAll());
        System.out.println("engine database open: " + (EngineController.getDatabase() != null)
                + ", running: " + EngineController.isRunning());
        // Stops the engine so that a running engine is not left behind after the run.
        EngineController.stop();
    }
}
