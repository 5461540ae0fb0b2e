/*
 * Drives SplashActivity under Robolectric. On start it reads a configuration from the database,
 * stores the server address and ad flag in SharedPreference, and finishes so MenuActivity can
 * open. Without a network or a readable configuration, it shows the no-connection dialog instead,
 * and OK finishes it. The FirebaseDatabase used here reads the JSON file named by
 * FirebaseDatabase.FILE_PROPERTY, which startOn points at a temporary file. Its answer is posted
 * to the main looper, so assertions about the configuration come after idle().
 */
package com.hb.pinti.splash;

import static com.hb.pinti.AppDriver.idle;
import static com.hb.pinti.AppDriver.latestDialogMessage;
import static com.hb.pinti.AppDriver.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;
import com.hb.pinti.R;
import com.hb.pinti.SharedPreference;
import com.hb.pinti.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void readsTheConfigurationAndOpensTheMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        SharedPreference preference = SharedPreference.getInstance(splash);
        // This test sets no file property, so the address comes from the default database file.
        assertEquals("127.0.0.1:18089", preference.getServerIp());
        assertTrue(preference.isAdViewShow());
        assertTrue(splash.isFinishing());

        // The splash only asks for MenuActivity; here it is actually started, and its toolbar
        // title and search field are checked once its own start-up has run.
        MenuActivity menu = startNext(MenuActivity.class);
        idle();
        assertEquals("Pinti", ((Toolbar) menu.findViewById(R.id.toolbar)).getTitle());
        assertTrue(menu.findViewById(R.id.et_search).isShown());
    }

    @Test
    public void withoutConnectionTellsSoAndClosesOnOk() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The assertion below comes straight after setup with no idle(), so the missing network
        // must lead to the dialog during setup itself.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.ERROR_NOConnection), latestDialogMessage());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }

    /**
     * Starts the splash on a database file that holds json, or on a file that can't be read when
     * json is null.
     */
    private SplashActivity startOn(String json) throws Exception {
        // When json is null, the file is created only to get a fresh path and is then deleted. The
        // database read then fails with an IOException and reaches the listener's onCancelled
        // instead of onDataChange.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        if (json == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        // Must be set before setup, because getReference reads this property each time it is
        // called.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle();
            return splash;
        } finally {
            // Cleared even when setup throws, so later tests fall back to the default database
            // file.
            System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        }
    }

    @Test
    public void withoutAConfigurationTellsSoAndClosesOnOk() throws Exception {
        // One pass with an unreadable file and one with a JSON object holding no nodes; both must
        // end in the same dialog.
        for (String json : new String[]{null, "{}"}) {
            // Clears the dialog left by the previous pass, so the message checked belongs to this
            // round.
            ShadowDialog.reset();
            SplashActivity splash = startOn(json);
            assertEquals(splash.getString(R.string.ERROR_NOConnection), latestDialogMessage());

            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void configurationWithoutTheAdFlagOpensTheMenuWithoutAds() throws Exception {
        // Only serverIp is given, so the ad flag must come out false.
        SplashActivity splash = startOn("{\"config\": {\"serverIp\": \"127.0.0.1:18089\"}}");
        assertFalse(SharedPreference.getInstance(splash).isAdViewShow());
        // The test passes only if MenuActivity can start with ads turned off.
        startNext(MenuActivity.class);
    }
}
