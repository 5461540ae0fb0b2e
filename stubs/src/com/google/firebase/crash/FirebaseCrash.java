/*
 * Stand-in for Firebase crash reporting, which the registries don't serve: a report is written to
 * the log.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
