/*
 * Application class that starts Firebase Analytics and Crashlytics, exposes itself through a
 * static instance, stores the ANDROID_ID in AppConfig before calling AppConfig.init(), and holds
 * needsRefresh, which activities use to request a group reload.
 */
package com.dorrolor.amigoinvisible22;

import android.app.Application;
import android.provider.Settings;

import com.dorrolor.amigoinvisible22.api.AppConfig;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

public class AmigoApp extends Application {
    public static AmigoApp instance;
    public static boolean needsRefresh = false;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseAnalytics.getInstance(this);
        Fabric.with(this, new Crashlytics());
        instance = this;

        AppConfig.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppConfig.init();
    }
}
