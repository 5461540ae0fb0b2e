/*
 * Stand-in for Firebase Analytics, which the registries don't serve: each call is written to the
 * log.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String SEARCH_TERM = "search_term";
    }

    public static class Event {
        public static final String SEARCH = "search";
        public static final String VIEW_ITEM = "view_item";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    }

    /**
     * The context is ignored in this stub, while Firebase's getInstance uses it to set up
     * analytics for the app.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        Log.i(TAG, "setAnalyticsCollectionEnabled " + enabled);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "setCurrentScreen " + screenName);
    }
}
