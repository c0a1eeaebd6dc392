/*
 * An Application subclass whose onCreate stores the instance in a static field; getContext returns
 * it, and returns null if called before onCreate has run.
 */
package com.oblezo.android.infra;

import android.app.Application;
import android.content.Context;

/**
 * The application, named in the manifest; it keeps itself so that code without a Context of its
 * own can reach the app's.
 */
public class AppContext extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
