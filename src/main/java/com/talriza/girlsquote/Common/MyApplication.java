/*
 * Keeps a static reference to the running Application so static helpers such as MyPreference,
 * Utils.ShowToast and Utils.getCurrentAppVersion can reach a Context without one being passed in,
 * and turns on MultiDex and Crashlytics collection at startup.
 */
package com.talriza.girlsquote.Common;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MyApplication extends Application {
    public static MyApplication application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // be loaded when startup code needs them.
        MultiDex.install(this);
    }

    /**
     * Setting the static field in the constructor makes getInstance usable even before onCreate
     * runs.
     */
    public MyApplication() {
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);
    }

    public static synchronized MyApplication getInstance() {
        return application;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static MyApplication getApp() {
        if (application == null)
            application = new MyApplication();
        return application;
    }

    public static Context getAppContext() {
        if (application == null)
            application = new MyApplication();
        return application;
    }

}
