/*
 * Process-wide holder of the calling engine's state: every field is static and guarded by the
 * class lock, except networkReady, which is volatile. init opens the database and the audio
 * engine, and stop closes them; the database field marks whether the engine is started, so a
 * repeated init or stop returns early. The network description comes in through setNet, which
 * ConnectivityRunnable calls, and goes out through getNet as a copy.
 */
package com.oblezo.android.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixlator.android.media.auxiliary.EnumsAC.LogLevel;
import com.oblezo.android.engine.xmpp.db.XmppDatabaseHelper;
import com.oblezo.android.infra.AppContext;
import com.oblezo.android.media.AudioEngine;
import com.oblezo.android.media.AudioEngineACException;
import com.oblezo.logging.Logger;

/**
 * The calling engine: its database, the audio engine and the network it runs on.
 */
public final class EngineController {

    /** Set once the engine has been handed the connected network. */
    public static volatile boolean networkReady;

    private static int status;
    private static boolean running;
    /**
     * Null while stopped; both init and stop decide what to do by checking it.
     */
    private static SQLiteDatabase database;
    private static Object[] net;

    public static synchronized void setStatus(int value) {
        status = value;
    }

    public static synchronized void setRunning(boolean value) {
        running = value;
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    /**
     * The engine's open database, null while the engine is stopped.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Opens the database and the audio engine, unless they are open; running once both are.
     */
    public static synchronized void init() {
        // A non-null database means init has already run, so nothing is opened twice.
        if (database != null) {
            return;
        }
        Context ctx = AppContext.getContext();
        database = new XmppDatabaseHelper(ctx).getWritableDatabase();
        try {
            AudioEngine.init(ctx, LogLevel.AC_LOG_LEVEL_INFO.ordinal(), false);
            // running is set only after the audio engine has come up; a failed init is logged and
            // leaves running unchanged.
            running = true;
        } catch (AudioEngineACException e) {
            Logger.error("EngineController", "audio engine init failed: " + e.getMessage());
        }
    }

    /**
     * Closes the database and terminates the audio engine, if init opened them.
     */
    public static synchronized void stop() {
        if (database == null) {
            return;
        }
        database.close();
        // Cleared before terminate, so a later init opens both again even if terminate throws.
        database = null;
        try {
            AudioEngine.terminate();
        } catch (AudioEngineACException e) {
            Logger.error("EngineController", "audio engine terminate failed: " + e.getMessage());
        }
    }

    /**
     * Keeps the network the engine runs on; a null type (as when all are null) clears it.
     */
    public static synchronized void setNet(Integer type, String iface, String address, String dns) {
        // Only the type decides: a null type clears the net whatever the other three are, while a
        // non-null type is kept with any of the others that are null.
        net = type == null ? null : new Object[] {type, iface, address, dns};
        Logger.debug("EngineController", "net: " + (net == null ? "none" : type + " " + iface + " " + address + " " + dns));
    }

    /**
     * Type (ConnectivityManager.TYPE_*), interface, local address and DNS server of the engine's
     * network, null when none.
     */
    public static synchronized Object[] getNet() {
        // Returns a clone, so callers can't change the stored array; its elements are shared, but
        // they are Integer and String.
        return net == null ? null : net.clone();
    }
}
