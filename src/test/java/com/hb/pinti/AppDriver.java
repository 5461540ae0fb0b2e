/*
 * Robolectric helpers that move the main looper forward and step through the app's screens.
 * launchMenu sets up the splash and expects it to start MenuActivity. startNext checks the class
 * of the activity the last screen started, then builds that activity. waitFor polls a condition
 * while real background threads, such as the test BackendServer, deliver answers. idle advances
 * the main looper by 50 ms of fake time.
 */
package com.hb.pinti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hb.pinti.menu.MenuActivity;
import com.hb.pinti.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Drives the app as a person would: from the splash, through the screens the app starts.
 */
public final class AppDriver {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Idles the main looper until the condition holds, while background answers come in.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 200 rounds, each with 50 ms of looper time and a real 25 ms sleep,
        // about 5 s of wall clock in all, before the test fails. The real sleep gives network
        // threads time to answer, which idling alone does not.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met");
    }

    public static BackendServer startServer() throws Exception {
        // The node name comes from the app's resources and is passed to
        // BackendServer.configuredServerIp; its result is the address the server starts on.
        String node = RuntimeEnvironment.getApplication().getString(R.string.firebase_database_name);
        return BackendServer.start(BackendServer.configuredServerIp(node));
    }

    public static Intent nextStartedActivity() {
        // Each call takes the next started intent off Robolectric's queue, so a second call
        // returns a later intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStartedActivity();
        // Fails when the screen started some other activity; setup() then drives the expected
        // activity through creation to a resumed state with the original intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static MenuActivity launchMenu() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the splash's work on the main looper run; after it, the splash must have started
        // MenuActivity.
        idle();
        MenuActivity menu = startNext(MenuActivity.class);
        idle();
        return menu;
    }

    public static void search(Activity activity, String query) {
        EditText searchEditText = (EditText) activity.findViewById(R.id.et_search);
        searchEditText.setText(query);
        // Triggers the search editor action directly instead of typing the key.
        searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    public static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // AlertDialogs show their message in android.R.id.message, which this reads from the most
        // recent dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
