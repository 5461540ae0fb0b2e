/*
 * Robolectric tests of the menu screen. Each test starts from the splash through launchMenu. They
 * check that back asks for confirmation, that an empty search shows an alert, that the close icon
 * clears the field, and that a search adds the results fragment with the query. None of these
 * tests starts a BackendServer.
 */
package com.hb.pinti.menu;

import static com.hb.pinti.AppDriver.idle;
import static com.hb.pinti.AppDriver.latestDialogMessage;
import static com.hb.pinti.AppDriver.launchMenu;
import static com.hb.pinti.AppDriver.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.hb.pinti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private void pressBackAndAnswer(MenuActivity menu, int button) {
        // Back must show the logout confirmation instead of finishing. The dialog's message is
        // checked before a button is pressed.
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.ALERTDIALOG_Logout), latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the work posted by the click run before the assertion.
        idle();
    }

    @Test
    public void backAsksToConfirm() {
        MenuActivity menu = launchMenu();
        // Negative keeps the menu open; the positive answer below makes it finish.
        pressBackAndAnswer(menu, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());

        pressBackAndAnswer(menu, DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void emptySearchShowsTheAlert() {
        MenuActivity menu = launchMenu();
        // Clicking the search icon while the field is empty shows the ERROR_EmptySearch alert
        // instead of searching.
        menu.findViewById(R.id.iv_search).performClick();
        assertEquals(menu.getString(R.string.ERROR_EmptySearch), latestDialogMessage());
    }

    @Test
    public void closeIconClearsTheText() {
        MenuActivity menu = launchMenu();
        EditText searchEditText = (EditText) menu.findViewById(R.id.et_search);
        View closeImageView = menu.findViewById(R.id.iv_close);
        // The close icon stays hidden while the field is empty, shows once it has text, and hides
        // again after clearing.
        assertEquals(View.GONE, closeImageView.getVisibility());

        searchEditText.setText("kulaklık");
        assertEquals(View.VISIBLE, closeImageView.getVisibility());
        closeImageView.performClick();
        assertEquals("", searchEditText.getText().toString());
        assertEquals(View.GONE, closeImageView.getVisibility());
    }

    @Test
    public void queryOpensTheResultsWithIt() {
        MenuActivity menu = launchMenu();
        search(menu, "kulaklık");
        // The results fragment is found by the tag "SearchResultFragment". Its arguments carry the
        // query under BaseSearchFragment.QUERY, and its own search field shows the same text.
        SearchResultFragment results = (SearchResultFragment) menu.getSupportFragmentManager()
                .findFragmentByTag("SearchResultFragment");
        assertEquals("kulaklık", results.getArguments().getString(BaseSearchFragment.QUERY));
        assertEquals("kulaklık", ((EditText) results.getView().findViewById(R.id.et_search)).getText().toString());
        assertTrue(results.isVisible());
    }
}
