/*
 * Checks that AppApplication.onCreate wraps the default uncaught-exception handler. After
 * onCreate, a throwable sent to the default handler must be logged under the FirebaseCrash tag and
 * then passed on to the handler that was default before, here a lambda that collects it.
 */
package com.hb.pinti.widgets.firebase;

import static org.junit.Assert.assertSame;

import com.hb.pinti.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseUncaughtExceptionHandlerTest {

    @Test
    public void reportsTheThrowableAndHandsItOn() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
            AppApplication.getInstance().onCreate();

            RuntimeException crash = new RuntimeException("crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, handedOn.get(0));
            assertSame(crash, ShadowLog.getLogsForTag("FirebaseCrash").get(0).throwable);
        } finally {
            // Restored so the handler set up by onCreate does not outlive this test.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
