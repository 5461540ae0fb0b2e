package com.hb.pinti.widgets.firebase;

import com.google.firebase.crash.FirebaseCrash;
import com.hb.pinti.BuildConfig;

/**
 * Reports an uncaught throwable, then hands it to the handler that was the default before this one.
 */
public class FirebaseUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public FirebaseUncaughtExceptionHandler() {
        // Read once, at construction, so the handler passed on to is the one that was default at
        // that moment.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Reports only in builds whose REPORT_CRASHES is set.
        if (BuildConfig.REPORT_CRASHES) {
            FirebaseCrash.report(throwable);
        }
        // Passing the throwable on lets the previous handler end the process as usual; with none,
        // nothing more happens after the report.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
