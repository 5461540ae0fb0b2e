/*
 * Shows the HTML description from the EXTRA_DETAIL string extra in a TouchWebView. JavaScript is
 * on, the page is fitted to the screen width, and pinch zoom works without on-screen zoom buttons.
 */
package com.hb.pinti.detail;

import android.os.Bundle;

import com.hb.pinti.BaseActivity;
import com.hb.pinti.R;
import com.hb.pinti.widgets.webview.TouchWebView;

public class FullScreenDetailActivity extends BaseActivity {

    public static final String EXTRA_DETAIL = "detail";

    private TouchWebView descriptionWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreendetail);

        final String detail = getIntent().getExtras().getString(EXTRA_DETAIL);
        descriptionWebView = (TouchWebView) findViewById(R.id.wv_desc);
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        descriptionWebView.getSettings().setDefaultTextEncodingName("utf-8");
        descriptionWebView.getSettings().setLoadWithOverviewMode(true);
        descriptionWebView.getSettings().setUseWideViewPort(true);
        descriptionWebView.getSettings().setSupportZoom(true);
        descriptionWebView.getSettings().setBuiltInZoomControls(true);
        descriptionWebView.getSettings().setDisplayZoomControls(false);
        // With a null base URL the markup loads under about:blank, so relative image or link paths
        // in the description do not resolve. UTF-8 is given both in the MIME type and in the
        // encoding argument.
        descriptionWebView.loadDataWithBaseURL(null, detail, "text/html; charset=utf-8", "utf-8", null);
    }
}
