/*
 * Reacts to a network change as wakeful work. doWakefulWork reads the ConnectivityManager, resets
 * the engine's status and connections and announces the new state, then branches. When
 * disconnected, it clears the engine's network. When connected, it applies login-mode and stored
 * connection-policy checks, which can stop the engine, then records the network type and either
 * restores features for a logged-in user or refreshes the account and starts optional follow-up
 * tasks. The saved CONNECTION_TYPE setting is state shared between runs: showWifiLossDialog reads
 * it to see whether the last known network was Wi-Fi.
 */
package com.oblezo.android.pico.intentservice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.oblezo.android.engine.EngineController;
import com.oblezo.android.infra.AppContext;
import com.oblezo.android.infra.intentservice.WakefulIntentService;
import com.oblezo.android.pico.FeatureFlags;
import com.oblezo.android.pico.gcm.GcmRegistrar;
import com.oblezo.android.pico.gcm.MissedCall.MissedCallHandler;
import com.oblezo.android.pico.genericlogin.AccountTypeProvider;
import com.oblezo.android.pico.genericlogin.AccountType;
import com.oblezo.android.pico.genericlogin.LoginState;
import com.oblezo.android.pico.PrefKeys;
import com.oblezo.android.pico.login.LoginHelper;
import com.oblezo.android.pico.login.LoginManager;
import com.oblezo.android.pico.peerless.PeerlessClient;
import com.oblezo.android.pico.policy.ConnectionPolicyStore;
import com.oblezo.android.pico.presence.PresenceManager;
import com.oblezo.android.pico.settings.ActiveProfile;
import com.oblezo.android.pico.settings.SettingsStore;
import com.oblezo.android.pico.settings.SettingKey;
import com.oblezo.android.pico.net.NetworkManager;
import com.oblezo.android.pico.state.StateNotifier;
import com.oblezo.logging.Logger;
import com.oblezo.logging.network.NetworkUtils;
import com.oblezo.ws.session.ServiceSession;
import com.oblezo.ws.hostlynx.services.distribution.DistributionEnums.ConnectionPolicy;

import java.util.ArrayList;

/**
 * Service that reacts to network connectivity changes.
 * Clears the engine's network when no network is connected.
 */
public class ConnectivityService extends WakefulIntentService {

    /**
     * Static list shared by the static helpers; the code here only reads its size and iterates
     * over it.
     */
    private static ArrayList dialogs = new ArrayList();

    /**
     * Creates an IntentService
     */
    public ConnectivityService() {
        super("ConnectivityService");
    }

    /**
     * Clears the engine status and running flag, then stops it; the non-allowed paths of
     * doWakefulWork call this.
     */
    private static void resetEngineState() {
        EngineController.setStatus(0);
        EngineController.setRunning(false);
        EngineController.stop();
    }

    /**
     * Returns true only when a network is connected, a policy name is stored and the policy
     * permits the active type. Mobile is allowed for any policy except WIFI_ONLY; Wi-Fi only for
     * WIFI_ONLY or USER_CONTROLLED; any other type gives false. Example: stored "WIFI_ONLY" on
     * mobile gives false. valueOf throws IllegalArgumentException if the stored name matches no
     * constant.
     */
    public static boolean isConnectionAllowed(ConnectivityManager cm) {
        boolean allowed = false;
        showWifiLossDialog(cm);
        Logger.debug("ConnectivityService", "Nr of closeDialog dialogs: " + dialogs.size());
        for (Object o : dialogs) {
            Logger.debug("ConnectivityService", "closeDialog");

        }
        if (NetworkUtils.isConnected(cm) && ConnectionPolicyStore.getConnectionPolicy() != null) {
            ConnectionPolicy policy = ConnectionPolicy.valueOf(ConnectionPolicyStore.getConnectionPolicy());
            switch (NetworkUtils.getNetworkType(cm)) {
                case ConnectivityManager.TYPE_MOBILE:
                    if (policy != ConnectionPolicy.WIFI_ONLY) {
                        allowed = true;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    if (policy == ConnectionPolicy.WIFI_ONLY || policy == ConnectionPolicy.USER_CONTROLLED) {
                        allowed = true;
                    }
                    break;
            }
        }
        return allowed;
    }

    /**
     * If the wifiLossPopup string is "0" nothing else happens. Otherwise, with no active connected
     * Wi-Fi network and a saved connection type of Wi-Fi, it logs the dialog count. The result is
     * false on every path.
     */
    private static boolean showWifiLossDialog(ConnectivityManager cm) {
        Logger.debug("ConnectivityService", "chack for wifi loss");
        if ("0".equals(AppContext.getContext().getString(PrefKeys.wifiLossPopup))) {
            Logger.debug("ConnectivityService", "no need to display wifi loss popup");

        }
        else {
            if (cm == null || cm.getActiveNetworkInfo() == null || !NetworkUtils.isConnected(cm) || cm.getActiveNetworkInfo().getType() != ConnectivityManager.TYPE_WIFI) {
                if (SettingsStore.getInt(SettingKey.CONNECTION_TYPE) == ConnectivityManager.TYPE_WIFI) {
                    Logger.debug("ConnectivityService", "Nr of createWifiLossDialog dialogs: " + dialogs.size());
                    for (Object o : dialogs) {

                    }
                }
            }
        }
        return false;
    }

    /**
     * Handles the intent that started the service after a connectivity change.
     */
    @Override
    public final void doWakefulWork(Intent intent)
    {
        // cm is used unchecked below; only showWifiLossDialog checks it for null.
        final ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = NetworkUtils.isConnected(cm);

        ServiceSession.getInstance();
        // The engine is initialised only when no service session is active.
        if (!ServiceSession.isActive()) {
            EngineController.init();
        }
        // These resets run for both connected and disconnected changes, before the state is
        // announced.
        EngineController.networkReady = false;
        Logger.debug("ConnectivityService", "connection changed state: " + connected);
        EngineController.setStatus(0);
        NetworkManager.getInstance().closeConnections();
        NetworkManager.getInstance().refreshConnections();
        StateNotifier.notifyConnectionChanged(connected);
        if (!connected) {
            // Called before CONNECTION_TYPE is overwritten, so the check still sees the previous
            // network type.
            showWifiLossDialog(cm);
            // -1 matches no ConnectivityManager type, so a later run will not treat the last
            // network as Wi-Fi.
            SettingsStore.putInt(SettingKey.CONNECTION_TYPE, -1);
            try {
                // Any exception from clearing the network is logged and swallowed.
                EngineController.setNet(null, null, null,
                        null);
                Logger.debug("ConnectivityService", "setNet null");
            } catch (Exception e) {
                Logger.error("ConnectivityService", "setNet error: e");
            }
        } else {
            PresenceManager.getInstance().onNetworkAvailable();

            // In legacy mode the engine is reset when the active profile is not logged in, but
            // execution still falls through to the login-state branch below. In the other mode a
            // disallowed connection resets the engine and returns early.
            if (LoginHelper.isLegacyLogin()) {
                if (!LoginHelper.isProfileLoggedIn(ActiveProfile
                        .current())) {
                    SettingsStore.putInt(SettingKey.CONNECTION_TYPE, NetworkUtils.getNetworkType(cm));
                    resetEngineState();
                }

            } else {
                if (!isConnectionAllowed(cm)) {
                    SettingsStore.putInt(SettingKey.CONNECTION_TYPE, NetworkUtils.getNetworkType(cm));
                    resetEngineState();
                    return;
                }
            }

            // Logged in: store the type, clear APP_OPEN and let FeatureFlags restore
            // connection-dependent features.
            if (LoginManager.state == LoginState.LOGGED_IN) {
                SettingsStore.putInt(SettingKey.CONNECTION_TYPE, NetworkUtils.getNetworkType(cm));
                SettingsStore.putBoolean(SettingKey.APP_OPEN, false);
                FeatureFlags.onConnectionRestored();

            } else {
                SettingsStore.putInt(SettingKey.CONNECTION_TYPE, NetworkUtils.getNetworkType(cm));
                Logger.debug("ConnectivityService", "updateAccount");
                LoginManager.updateAccount();
                if (FeatureFlags.isEnabled(PrefKeys.missedCallHandling)) {
                    MissedCallHandler.handle(AppContext.getContext());
                }
                if (FeatureFlags.isEnabled(PrefKeys.connectivityTask)) {
                      // Runs on a separate thread so the wakeful work is not blocked; the runnable
                      // receives this service.
                      new Thread(new ConnectivityRunnable(this)).start();
                }

                // Push registration happens only for PEERLESS accounts with no stored push token;
                // the registration id is stored and sent only when non-null.
                if (AccountTypeProvider
                        .getAccountType() == AccountType.PEERLESS
                        && (SettingsStore.getString(
                                SettingKey.PALTEL_PUSH_TOKEN) == null)) {
                    GcmRegistrar.init();
                    String rid = GcmRegistrar.getRegistrationId();
                    if (rid != null) {
                        SettingsStore.putString(
                                SettingKey.DEVICE_REGISTRATION_ID, rid);
                        PeerlessClient.getInstance().registerPushToken(rid);
                    }
                }

                Logger.debug("ConnectivityService", "done");
            }
        }
    }

    /**
     * These lifecycle overrides only log before delegating to the superclass.
     */
    @Override
    public void onDestroy() {
        Logger.debug("ConnectivityService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("ConnectivityService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onLowMemory() {
        Logger.debug("ConnectivityService", "onLowMemory");
        super.onLowMemory();
    }
}
