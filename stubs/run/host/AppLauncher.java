/*
 * Stand-in for the Android device that would run the app: starts the backend stand-in, then, under
 * Robolectric, starts the launcher activity from the manifest, runs the main looper, starts each
 * activity that the app asks for, and prints the screen it ends on. Not a test.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        String node = application.getString(application.getResources().getIdentifier(
                "firebase_database_name", "string", application.getPackageName()));
        BackendServer server = BackendServer.start(BackendServer.configuredServerIp(node));
        try {
            Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Activity activity = null;
            while (intent != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(application).getNextStartedActivity();
            }
            System.out.println("Screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " (empty)");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
