/*
 * Turns the missed-call list kept in settings into one notification and then clears it. handle
 * reads the newline-separated callers, joins them with commas, shows them under a fixed id on the
 * missed_calls channel, and stores null in place of the list.
 */
package com.oblezo.android.pico.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.elladex.horizon.phone.R;
import com.oblezo.android.pico.settings.SettingKey;
import com.oblezo.android.pico.settings.SettingsStore;

/**
 * Calls missed while offline, kept as their callers, one a line, in SettingKey.MISSED_CALLS.
 */
public final class MissedCall {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL = "missed_calls";

    public static final class MissedCallHandler {

        /**
         * Shows one notification for the kept missed calls, if any, then clears them.
         */
        public static void handle(Context ctx) {
            String callers = SettingsStore.getString(SettingKey.MISSED_CALLS);
            // Nothing stored means no notification and nothing cleared.
            if (callers == null) {
                return;
            }
            // Example: "A\nB\nC" gives the text "A, B, C" and the number 3; an empty string still
            // yields one blank entry.
            String[] each = callers.split("\n");
            String title = ctx.getString(R.string.missed_calls_title);
            NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // Notification channels exist from API 26, where the builder needs one; creating it
            // with the same id on each call reuses the existing channel.
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(ctx, CHANNEL);
            } else {
                builder = new Notification.Builder(ctx);
            }
            // The fixed id 1 means a later call replaces this notification rather than adding a
            // second one.
            nm.notify(NOTIFICATION_ID, builder
                    .setSmallIcon(android.R.drawable.stat_notify_missed_call)
                    .setContentTitle(title)
                    .setContentText(String.join(", ", each))
                    .setNumber(each.length)
                    .build());
            // Cleared only after notify returns, so a failure above keeps the list for the next
            // run.
            SettingsStore.putString(SettingKey.MISSED_CALLS, null);
        }
    }
}
