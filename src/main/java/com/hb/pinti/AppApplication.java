/*
 * Keeps the one Application object in a static field set in onCreate. It turns on Crashlytics
 * through Fabric, installs a Firebase default uncaught-exception handler, enables analytics
 * collection and sets Calligraphy's default font. The network API is built on the first
 * getNetworkApi call and cached for later callers.
 */
package com.hb.pinti;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hb.pinti.webservice.NetworkApi;
import com.hb.pinti.webservice.NetworkService;
import com.hb.pinti.widgets.firebase.FirebaseUncaughtExceptionHandler;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppApplication extends Application {

    private NetworkApi networkApi;
    private static AppApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of setup, so getInstance returns this object to any code run
        // from here on. Before onCreate it returns null.
        application = this;
        Fabric.with(this, new Crashlytics());
        Thread.setDefaultUncaughtExceptionHandler(new FirebaseUncaughtExceptionHandler());
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(true);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/DroidSerif_Regular.ttf")
                .setFontAttrId(R.attr.fontPath).build());
    }

    public static AppApplication getInstance() {
        return application;
    }

    public NetworkApi getNetworkApi() {
        if (networkApi == null) {
            networkApi = new NetworkService(this).getNetworkApi();
        }
        return networkApi;
    }
}
