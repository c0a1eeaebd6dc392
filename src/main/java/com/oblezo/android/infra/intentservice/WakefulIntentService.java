/*
 * Each intent is handled on the IntentService worker thread, one at a time, and doWakefulWork runs
 * between acquiring the wake lock and releasing it.
 */
package com.oblezo.android.infra.intentservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService that keeps the CPU awake, through a partial wake lock, while doWakefulWork runs.
 */
public abstract class WakefulIntentService extends IntentService {

    public WakefulIntentService(String name) {
        super(name);
    }

    public abstract void doWakefulWork(Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is tagged with the subclass's class name, so each service's lock shows under
        // its own name.
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        lock.acquire();
        try {
            doWakefulWork(intent);
        } finally {
            // Released in finally, so an exception from doWakefulWork doesn't leave the CPU held
            // awake.
            lock.release();
        }
    }
}
