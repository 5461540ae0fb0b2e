/*
 * Common AppCompatActivity for the app's screens. attachBaseContext wraps the context for
 * Calligraphy before any view is inflated. onCreate stores this activity and the SharedPreference
 * singleton in public fields for subclasses and fragments. setToolbar must follow setContentView,
 * because it looks the toolbar up in the inflated layout; the toolbar's home button then routes to
 * onBackPressed. addFragment places fragments in the container given by getFragmentContainerId.
 */
package com.hb.pinti;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hb.pinti.utils.FragmentTransactionUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every screen: applies the Calligraphy font, sets the toolbar and adds fragments.
 */
public class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Same object as this, set in onCreate, so it is null before onCreate runs.
     */
    public BaseActivity appCompatActivity;
    public SharedPreference sharedPreference;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCompatActivity = this;
        sharedPreference = SharedPreference.getInstance(this);
    }

    /**
     * Needs a layout holding R.id.toolbar, because the support action bar configured below is the
     * one made from that view.
     */
    public void setToolbar(String title, boolean showBack) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that showBack enables; returning true marks the item
        // as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setScreenName(String screenName) {
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, screenName, null);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Defaults to the activity's root content view; subclasses override it to put fragments into a
     * container of their own layout.
     */
    protected int getFragmentContainerId() {
        return android.R.id.content;
    }

    protected void addFragment(BaseFragment fragment) {
        FragmentTransactionUtil.addFragment(getSupportFragmentManager(), getFragmentContainerId(), fragment);
    }
}
