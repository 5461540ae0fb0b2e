package com.hb.pinti.splash;

import static com.hb.pinti.AppDriver.idle;
import static com.hb.pinti.AppDriver.latestDialogMessage;
import static com.hb.pinti.AppDriver.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.hb.pinti.R;
import com.hb.pinti.SharedPreference;
import com.hb.pinti.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void readsTheConfigurationAndOpensTheMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        SharedPreference preference = SharedPreference.getInstance(splash);
        assertEquals("127.0.0.1:18089", preference.getServerIp());
        assertTrue(preference.isAdViewShow());
        assertTrue(splash.isFinishing());

        MenuActivity menu = startNext(MenuActivity.class);
        idle();
        assertEquals("Pinti", ((Toolbar) menu.findViewById(R.id.toolbar)).getTitle());
        assertTrue(menu.findViewById(R.id.et_search).isShown());
    }

    @Test
    public void withoutConnectionTellsSoAndClosesOnOk() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.ERROR_NOConnection), latestDialogMessage());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }
}
