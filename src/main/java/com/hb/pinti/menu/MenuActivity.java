/*
 * Main screen activity. It hosts SearchFragment in the fragment container, can add an ad banner at
 * the bottom of the container layout, and asks for confirmation before leaving on back press. The
 * banner exists only if the shared preference allows it at creation. showAdView and hideAdView,
 * called through BaseSearchFragment, reload and toggle it, and onDestroy releases it.
 */
package com.hb.pinti.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hb.pinti.AppAlertDialog;
import com.hb.pinti.BaseActivity;
import com.hb.pinti.BuildConfig;
import com.hb.pinti.R;

public class MenuActivity extends BaseActivity {
    RelativeLayout containerLayout;
    AdView mAdView;
    /**
     * Passed to the back-press confirmation dialog; any message it receives finishes the activity.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        setToolbar(getString(R.string.app_name), false);

        containerLayout = (RelativeLayout) findViewById(R.id.container);
        addFragment(new SearchFragment());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner is built only if the preference flag is on at creation; otherwise
                // mAdView stays null and the show and hide calls do nothing.
                if (sharedPreference.isAdViewShow()) {
                    createAdView();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setScreenName("Ana Sayfa");
    }

    @Override
    protected void onDestroy() {
        // Null when ads were never enabled.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never leaves directly; finishing happens only through
        // finishHandler.
        AppAlertDialog.showMessage(appCompatActivity, null, getString(R.string.ALERTDIALOG_Logout), true,
                getString(R.string.ALERTDIALOG_YESButton), getString(R.string.ALERTDIALOG_NOButton), finishHandler, null);
    }

    private void createAdView() {
        // Full width, wrapped height, pinned to the bottom of the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mAdView = new AdView(appCompatActivity);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(BuildConfig.ADMOB_BANNER_ID);
        containerLayout.addView(mAdView, params);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void showAdView() {
        if (mAdView != null) {
            // Each show requests a fresh ad before making the banner visible again.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the view, so showAdView can load into it again; it is destroyed with the activity.
     */
    public void hideAdView() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
